package com.teldanix.server.entity;

public class ElectronicPatientEntity {
    public int answerId;
    public String paperId;
    public String paperName;
    public int paperSendItemId;
    public String patientName;
}
