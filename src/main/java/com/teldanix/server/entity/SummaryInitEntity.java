package com.teldanix.server.entity;

/**
 * What a new condition summary starts from: the patient and his disease.
 */
public class SummaryInitEntity {
    private String name;
    private String age;
    private Integer gender;
    private String diseaseName;
    private String diseaseCode;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public Integer getGender() {
        return gender;
    }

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
