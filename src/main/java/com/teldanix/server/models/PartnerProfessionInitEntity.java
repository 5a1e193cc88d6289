/*
 * Carries seven Integer flags for one professionCode, one per profile item: adept disease,
 * department, detailed and general organization address, organization, organization phone and
 * professional title. Each flag has a plain getter and setter. The flag stems match the pass
 * results in PartnerProfessionCheckEntity, and professionCode matches the one field sent in
 * PartnerProfessionTitleQueryReq.
 */
package com.teldanix.server.models;

import java.io.Serializable;

//  请求初始化所需数据实体(选填或必填)
public class PartnerProfessionInitEntity implements Serializable {
    /**
     * Flags are boxed and default to null, so a missing flag differs from every number and has to
     * be checked before unboxing into int.
     */
    private Integer isAdeptDiseaseNotEmpty;
    private Integer isDeptNotEmpty;
    private Integer isDetailOrgAddressNotEmpty;
    private Integer isOrgAddressNotEmpty;
    private Integer isOrgNotEmpty;
    private Integer isOrgPhoneNotEmpty;
    private Integer isProfessionTitleNotEmpty;
    /**
     * The only String field here, kept as text with no format check. A null code is stored as is.
     */
    private String professionCode;

    public Integer getIsAdeptDiseaseNotEmpty() {
        return isAdeptDiseaseNotEmpty;
    }

    public void setIsAdeptDiseaseNotEmpty(Integer isAdeptDiseaseNotEmpty) {
        this.isAdeptDiseaseNotEmpty = isAdeptDiseaseNotEmpty;
    }

    public Integer getIsDeptNotEmpty() {
        return isDeptNotEmpty;
    }

    public void setIsDeptNotEmpty(Integer isDeptNotEmpty) {
        this.isDeptNotEmpty = isDeptNotEmpty;
    }

    public Integer getIsDetailOrgAddressNotEmpty() {
        return isDetailOrgAddressNotEmpty;
    }

    public void setIsDetailOrgAddressNotEmpty(Integer isDetailOrgAddressNotEmpty) {
        this.isDetailOrgAddressNotEmpty = isDetailOrgAddressNotEmpty;
    }

    public Integer getIsOrgAddressNotEmpty() {
        return isOrgAddressNotEmpty;
    }

    public void setIsOrgAddressNotEmpty(Integer isOrgAddressNotEmpty) {
        this.isOrgAddressNotEmpty = isOrgAddressNotEmpty;
    }

    public Integer getIsOrgNotEmpty() {
        return isOrgNotEmpty;
    }

    public void setIsOrgNotEmpty(Integer isOrgNotEmpty) {
        this.isOrgNotEmpty = isOrgNotEmpty;
    }

    public Integer getIsOrgPhoneNotEmpty() {
        return isOrgPhoneNotEmpty;
    }

    public void setIsOrgPhoneNotEmpty(Integer isOrgPhoneNotEmpty) {
        this.isOrgPhoneNotEmpty = isOrgPhoneNotEmpty;
    }

    public Integer getIsProfessionTitleNotEmpty() {
        return isProfessionTitleNotEmpty;
    }

    public void setIsProfessionTitleNotEmpty(Integer isProfessionTitleNotEmpty) {
        this.isProfessionTitleNotEmpty = isProfessionTitleNotEmpty;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }
}
