/*
 * Request bean for creating a patient condition summary. The disease code and name come from
 * CodedDiseaseEntity. This class adds the team id, the patient's id, name, gender and age, the
 * summary text and a send flag.
 */
package com.teldanix.server.entity;

/**
 * Body of a new patient condition summary; once created it carries the new id and is posted on the EventBus.
 */
public class PatientConditionSummaryCreateReq extends CodedDiseaseEntity {
    private String teamId;
    private String patientId;
    private String patientName;
    /**
     * Gender is a boxed Integer, so null means not set rather than a default 0. Age is kept as a
     * String, so it can hold free text.
     */
    private Integer patientGender;
    private String patientAge;
    private String content;
    /**
     * sendFlag has a setter but no getter, so nothing in this class reads it back. Its value only
     * leaves through whatever serializes the request.
     */
    private Integer sendFlag;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(Integer patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendFlag(Integer sendFlag) {
        this.sendFlag = sendFlag;
    }

    /**
     * The id the server gave the created summary.
     */
    public Long id;
}
