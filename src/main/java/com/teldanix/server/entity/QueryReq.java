package com.teldanix.server.entity;

/**
 * Body of the query for a patient's medicines (partner/query/patient).
 */
public class QueryReq {
    private String patientId;
    private int size;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
