/*
 * Serializable card made of a source type, a suggestion code and name, and a treatment purpose
 * type, handled through plain getters and setters; every field is boxed or String and so null
 * until set.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class TreatmentPurposeCard implements Serializable {
    /**
     * Package-private fields, reachable directly from the same package as well as through the
     * accessors.
     */
    Integer sourceType;
    String suggestCode;
    String suggestName;
    Integer treatmentPurposeType;

    @Override
    public String toString() {
        // Strings are single-quoted and the Integer fields are not, so a null name prints as
        // 'null' while a null type prints as null.
        return "TreatmentPurposeCard{" +
                "sourceType=" + sourceType +
                ", suggestCode='" + suggestCode + '\'' +
                ", suggestName='" + suggestName + '\'' +
                ", treatmentPurposeType=" + treatmentPurposeType +
                '}';
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getSuggestCode() {
        return suggestCode;
    }

    public void setSuggestCode(String suggestCode) {
        this.suggestCode = suggestCode;
    }

    public String getSuggestName() {
        return suggestName;
    }

    public void setSuggestName(String suggestName) {
        this.suggestName = suggestName;
    }

    public Integer getTreatmentPurposeType() {
        return treatmentPurposeType;
    }

    public void setTreatmentPurposeType(Integer treatmentPurposeType) {
        this.treatmentPurposeType = treatmentPurposeType;
    }
}
