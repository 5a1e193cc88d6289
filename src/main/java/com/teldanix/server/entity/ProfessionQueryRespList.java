package com.teldanix.server.entity;

/**
 * Where and as what the doctor practises, as his information reports it.
 */
public class ProfessionQueryRespList {
    private String orgName;
    private String deptName;
    private String deptPhone;
    private String titleName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String address;

    public String getOrgName() {
        return orgName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }
}
