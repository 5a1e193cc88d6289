/*
 * Request body pairing a patient id with a doctor-team id. Both public fields are set once by the
 * constructor.
 */
package com.netease.nim.uikit.api.model.chatroom;

/**
 * 查询患者病情概述的请求。
 */
public class PatientConditionQueryReq {
    public String patientId;
    public String doctorTeamId;

    public PatientConditionQueryReq(String patientId, String doctorTeamId) {
        this.patientId = patientId;
        this.doctorTeamId = doctorTeamId;
    }
}
