package com.teldanix.server.entity;

/**
 * What a new condition summary starts from: the patient and his disease.
 */
public class SummaryInitEntity extends CodedDiseaseEntity {
    private String name;
    private String age;
    private Integer gender;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public Integer getGender() {
        return gender;
    }
}
