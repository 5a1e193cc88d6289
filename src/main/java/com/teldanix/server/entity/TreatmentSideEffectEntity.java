/*
 * Serializable side-effect record: a description and its id, a level and a type, a realization
 * date with its date type, an initial realization status and a symptom sync value. Every field is
 * boxed or String and null until set, and the plain getters and setters apply no range or null
 * checks.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class TreatmentSideEffectEntity implements Serializable {

    Integer initialRealizeStatus;
    /**
     * Boxed Long, so getRealizeDate can return null and unboxing that into a long would throw
     * NullPointerException.
     */
    Long realizeDate;
    Integer realizeDateType;
    String sideEffect;
    String sideEffectId;
    Integer sideEffectLevel;
    Integer sideEffectType;
    Integer symptomSync;

    @Override
    public String toString() {
        // realizeDate is wrapped in single quotes even though it is a Long, so a date of 123
        // prints as '123' and a missing one as 'null'.
        return "TreatmentSideEffectEntity{" +
                "initialRealizeStatus=" + initialRealizeStatus +
                ", realizeDate='" + realizeDate + '\'' +
                ", realizeDateType=" + realizeDateType +
                ", sideEffect='" + sideEffect + '\'' +
                ", sideEffectId='" + sideEffectId + '\'' +
                ", sideEffectLevel=" + sideEffectLevel +
                ", sideEffectType=" + sideEffectType +
                ", symptomSync=" + symptomSync +
                '}';
    }

    public Integer getInitialRealizeStatus() {
        return initialRealizeStatus;
    }

    public void setInitialRealizeStatus(Integer initialRealizeStatus) {
        this.initialRealizeStatus = initialRealizeStatus;
    }


    public Long getRealizeDate() {
        return realizeDate;
    }

    public void setRealizeDate(Long realizeDate) {
        this.realizeDate = realizeDate;
    }

    public Integer getRealizeDateType() {
        return realizeDateType;
    }

    public void setRealizeDateType(Integer realizeDateType) {
        this.realizeDateType = realizeDateType;
    }

    public String getSideEffect() {
        return sideEffect;
    }

    public void setSideEffect(String sideEffect) {
        this.sideEffect = sideEffect;
    }

    public String getSideEffectId() {
        return sideEffectId;
    }

    public void setSideEffectId(String sideEffectId) {
        this.sideEffectId = sideEffectId;
    }

    public Integer getSideEffectLevel() {
        return sideEffectLevel;
    }

    public void setSideEffectLevel(Integer sideEffectLevel) {
        this.sideEffectLevel = sideEffectLevel;
    }

    public Integer getSideEffectType() {
        return sideEffectType;
    }

    public void setSideEffectType(Integer sideEffectType) {
        this.sideEffectType = sideEffectType;
    }

    public Integer getSymptomSync() {
        return symptomSync;
    }

    public void setSymptomSync(Integer symptomSync) {
        this.symptomSync = symptomSync;
    }
}
