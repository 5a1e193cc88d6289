/*
 * Request bean carrying a new professional qualification to be checked before it is submitted. It
 * holds the profession code; the organization, department and title; the province, city and
 * district codes with their display names; a street address; and the diseases the doctor is good
 * at. Every field has a getter and a setter. The ids are boxed Integers, so an id that was never
 * set stays null instead of 0. Most field names match ProfessionQueryRespList's. The differences
 * are that the title goes as titleCode where that class has titleId, and deptCode is added beside
 * deptId.
 */
package com.teldanix.server.models;

import com.teldanix.server.entity.CodedDiseaseEntity;

import java.util.List;

/**
 * Body of the check of a new professional qualification before it is submitted: where and as what the doctor practises, and the diseases he is good at.
 */
public class AddPartnerProfessionCheckReq {
    /**
     * The profession is named by a String code, not a numeric id.
     */
    private String professionCode;
    /**
     * The organization is sent both as an id and as a name. The id is boxed, so null means no
     * organization was picked.
     */
    private Integer orgId;
    private String orgName;
    /**
     * The department is sent three ways, as a string code, a numeric id and a display name,
     * together with its phone number.
     */
    private String deptCode;
    private Integer deptId;
    private String deptName;
    private String deptPhone;
    /**
     * The title is sent as a string code and a name, with no numeric id.
     */
    private String titleCode;
    private String titleName;
    /**
     * Each region level pairs a code field with a matching *Name field that holds its display
     * text.
     */
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String district;
    private String districtName;
    private String address;
    /**
     * setAdeptDiseaseList stores the list it is given without copying it, so later changes to the
     * caller's list show up here. The field stays null until it is set.
     */
    private List<AdeptDiseaseListBean> adeptDiseaseList;

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<AdeptDiseaseListBean> getAdeptDiseaseList() {
        return adeptDiseaseList;
    }

    public void setAdeptDiseaseList(List<AdeptDiseaseListBean> adeptDiseaseList) {
        this.adeptDiseaseList = adeptDiseaseList;
    }

    /**
     * A disease the doctor is good at.
     */
    public static class AdeptDiseaseListBean extends CodedDiseaseEntity {
    }
}
