/*
 * Serializable card carrying a source type, a treatment code, a treatment purpose text and a
 * purpose type, read and written through plain getters and setters. Each field is boxed or String,
 * so any of them is null until set and unboxing a null Integer would throw NullPointerException.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class TreatmentPurposeCardVoEntity implements Serializable {

    Integer sourceType;
    String treatmentCode;
    String treatmentPurpose;
    Integer treatmentPurposeType;

    @Override
    public String toString() {
        // Built on one line with the same layout as the other cards: strings in single quotes,
        // Integers bare, so a null code prints as 'null' and a null type as null.
        return "TreatmentPurposeCardVoEntity{" + "sourceType=" + sourceType + ", treatmentCode='" + treatmentCode + '\'' + ", treatmentPurpose='" + treatmentPurpose + '\'' + ", treatmentPurposeType=" + treatmentPurposeType + '}';
    }
    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }
    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }
    public String getTreatmentPurpose() {
        return treatmentPurpose;
    }

    public void setTreatmentPurpose(String treatmentPurpose) {
        this.treatmentPurpose = treatmentPurpose;
    }
    public Integer getTreatmentPurposeType() {
        return treatmentPurposeType;
    }

    public void setTreatmentPurposeType(Integer treatmentPurposeType) {
        this.treatmentPurposeType = treatmentPurposeType;
    }
}
