package com.teldanix.server.entity;

/**
 * 病历列表
 */
public class MedicalRecordsDetailEntity {

    /**
     * Boxed types let absent values stay null rather than 0.
     */
    public Integer recordId; //病历Id
    public Integer recordType; //0 门诊病历 1 待产日记 2 产检记录 3 分娩记录 4 其他
    public Integer source;//主被动
    public String patientId;
}
