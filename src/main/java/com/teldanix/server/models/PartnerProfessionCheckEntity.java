/*
 * Holds seven Integer results, one for each profile item: adept disease, department, detailed and
 * general organization address, organization, organization phone and professional title. Each has
 * a plain getter and setter. The same seven item stems appear with a NotEmpty suffix in
 * PartnerProfessionInitEntity.
 */
package com.teldanix.server.models;

import java.io.Serializable;

public class PartnerProfessionCheckEntity implements Serializable {
    /**
     * All seven are boxed Integers left null until set, so a caller comparing them or unboxing one
     * into int must handle null first. What each number means is not fixed here.
     */
    private Integer isAdeptDiseasePass;
    private Integer isDeptPass;
    private Integer isDetailOrgAddressPass;
    private Integer isOrgAddressPass;
    private Integer isOrgPass;
    private Integer isOrgPhonePass;
    private Integer isProfessionTitlePass;

    public Integer getIsAdeptDiseasePass() {
        return isAdeptDiseasePass;
    }

    public void setIsAdeptDiseasePass(Integer isAdeptDiseasePass) {
        this.isAdeptDiseasePass = isAdeptDiseasePass;
    }

    public Integer getIsDeptPass() {
        return isDeptPass;
    }

    public void setIsDeptPass(Integer isDeptPass) {
        this.isDeptPass = isDeptPass;
    }

    public Integer getIsDetailOrgAddressPass() {
        return isDetailOrgAddressPass;
    }

    public void setIsDetailOrgAddressPass(Integer isDetailOrgAddressPass) {
        this.isDetailOrgAddressPass = isDetailOrgAddressPass;
    }

    public Integer getIsOrgAddressPass() {
        return isOrgAddressPass;
    }

    public void setIsOrgAddressPass(Integer isOrgAddressPass) {
        this.isOrgAddressPass = isOrgAddressPass;
    }

    public Integer getIsOrgPass() {
        return isOrgPass;
    }

    public void setIsOrgPass(Integer isOrgPass) {
        this.isOrgPass = isOrgPass;
    }

    public Integer getIsOrgPhonePass() {
        return isOrgPhonePass;
    }

    public void setIsOrgPhonePass(Integer isOrgPhonePass) {
        this.isOrgPhonePass = isOrgPhonePass;
    }

    public Integer getIsProfessionTitlePass() {
        return isProfessionTitlePass;
    }

    public void setIsProfessionTitlePass(Integer isProfessionTitlePass) {
        this.isProfessionTitlePass = isProfessionTitlePass;
    }
}
