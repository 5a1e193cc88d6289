/*
 * Holds a disease's code and name as a plain bean; PatientConditionSummaryCreateReq,
 * SummaryInitEntity and AddPartnerProfessionCheckReq.AdeptDiseaseListBean inherit both fields and
 * their accessors from it.
 */
package com.teldanix.server.entity;

/**
 * A disease by its code and name.
 */
public class CodedDiseaseEntity {
    private String diseaseName;
    private String diseaseCode;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getDiseaseCode() {
        return diseaseCode;
    }

    public void setDiseaseCode(String diseaseCode) {
        this.diseaseCode = diseaseCode;
    }
}
