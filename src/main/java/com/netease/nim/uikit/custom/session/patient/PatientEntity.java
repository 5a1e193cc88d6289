/*
 * Plain holder for a consulting person's id, name and avatar. The no-arg constructor leaves the id
 * at 0 and the strings null.
 */
package com.netease.nim.uikit.custom.session.patient;

/**
 * 功能描述:    咨询人信息
 */
public class PatientEntity {
    public long patientId;
    public String name;
    public String avatar;

    public PatientEntity(long patientId, String name) {
        this.patientId = patientId;
        this.name = name;
    }

    public PatientEntity() {
    }
}
