package com.teldanix.server.entity;

/**
 * Body of the request for what a new condition summary starts from (the patient in a team).
 */
public class SummaryInitReq {
    private String patientId;
    private String teamId;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public SummaryInitReq() {
    }

    public SummaryInitReq(String patientId, String teamId) {
        this.patientId = patientId;
        this.teamId = teamId;
    }
}
