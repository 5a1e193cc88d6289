/*
 * Flat request body for creating a profession record, with address, organisation, department,
 * title and practice period fields.
 */
package com.teldanix.server.entity;

public class ProfessionCreateReqEntity {
    public String address;
    public String city;
    public String cityName;
    /**
     * Primitive ints, like orgId, titleId, practiceLevel and the times, default to 0, so an unset
     * value cannot be told from a real 0.
     */
    public int deptId;
    public String deptName;
    public String deptPhone;
    public String district;
    public String districtName;
    public String duties;
    public int endTime;
    public int orgId;
    public String orgName;
    public int practiceLevel;
    public String province;
    public String provinceName;
    public int startTime;
    public String street;
    public String streetName;
    public int titleId;
    public String titleName;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are bare; a null string prints as
        // 'null', so address null and deptId 5 give address='null', deptId=5. The label reads
        // ProfessionCreateReq, not the class name.
        return "ProfessionCreateReq{" +
                "address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", deptPhone='" + deptPhone + '\'' +
                ", district='" + district + '\'' +
                ", districtName='" + districtName + '\'' +
                ", duties='" + duties + '\'' +
                ", endTime=" + endTime +
                ", orgId=" + orgId +
                ", orgName='" + orgName + '\'' +
                ", practiceLevel=" + practiceLevel +
                ", province='" + province + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", startTime=" + startTime +
                ", street='" + street + '\'' +
                ", streetName='" + streetName + '\'' +
                ", titleId=" + titleId +
                ", titleName='" + titleName + '\'' +
                '}';
    }
}
