/*
 * A Serializable holder for patient and hospital details used in instant messaging. It has private
 * fields, each with a plain getter and setter. Because of Java serialization, it can be passed as
 * one object, for example in an Intent extra. All fields are strings except gender, which is an
 * int. Any string that is never set reads as null, while gender reads as 0. The setters store
 * values without validation, and the getters return them unchanged.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

/**
 * It declares no serialVersionUID, so the JVM computes one from the class shape; changing the
 * fields can make previously serialized data unreadable.
 */
public class ImPatientInfoEntity implements Serializable {

    private String onlineHospitalCode;
    private String onlineDeptName;
    private String partnerName;
    private String patientAge;
    /**
     * A primitive int, so an unset gender is 0 and cannot be told apart from a real code of 0.
     */
    private int patientGender;
    private String patientName;
    /**
     * Kept separate from onlineHospitalCode; one is the patient's code and the other is not tied
     * to the patient, and the two are never merged here.
     */
    private String patientOnlineHospitalCode;

    public String getOnlineHospitalCode() {
        return onlineHospitalCode;
    }

    public void setOnlineHospitalCode(String onlineHospitalCode) {
        this.onlineHospitalCode = onlineHospitalCode;
    }

    public String getOnlineDeptName() {
        return onlineDeptName;
    }

    public void setOnlineDeptName(String onlineDeptName) {
        this.onlineDeptName = onlineDeptName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(int patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientName() {
        return patientName;
    }

    /**
     * Stores the value as given; null is accepted.
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientOnlineHospitalCode() {
        return patientOnlineHospitalCode;
    }

    public void setPatientOnlineHospitalCode(String patientOnlineHospitalCode) {
        this.patientOnlineHospitalCode = patientOnlineHospitalCode;
    }
}
