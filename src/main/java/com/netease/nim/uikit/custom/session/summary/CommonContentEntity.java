/*
 * Holds the summary's title and four text sections as public fields, which fastjson fills when
 * SummaryInfo is parsed and reads when it is packed; the getters only return them.
 */
package com.netease.nim.uikit.custom.session.summary;

/**
 * The four sections of a consultation summary under its title.
 */
public class CommonContentEntity {

    public String title;
    public String illnessState;
    public String symptom;
    public String diagnosisMessage;
    public String medicalOrder;

    public String getTitle() {
        return title;
    }

    public String getIllnessState() {
        return illnessState;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getDiagnosisMessage() {
        return diagnosisMessage;
    }

    public String getMedicalOrder() {
        return medicalOrder;
    }
}
