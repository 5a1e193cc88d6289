/*
 * Read-only bean for where the doctor practises. Organization, department and title each come as a
 * numeric id plus a name. Province, city and district each come as a code plus a display name, and
 * there is a department phone and a street address. It has getters only, so values come from
 * outside the class.
 */
package com.teldanix.server.entity;

/**
 * Where and as what the doctor practises, as his information reports it.
 */
public class ProfessionQueryRespList {
    /**
     * The ids are primitive ints, so an id that was never filled reads 0 and cannot be told apart
     * from a real 0.
     */
    private int orgId;
    private String orgName;
    private int deptId;
    private String deptName;
    private String deptPhone;
    private int titleId;
    private String titleName;
    /**
     * The region fields come in pairs: province, city and district hold codes, and the matching
     * *Name fields hold their display text.
     */
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String district;
    private String districtName;
    private String address;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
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
