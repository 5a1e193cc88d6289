/*
 * Request body built in one step from a patient id string, a symptom code and an int type, all
 * kept in public fields.
 */
package com.teldanix.server.entity;

public class SymptomDetailRequestEntity {
    public String patientId;
    public String symptomCode;
    public int type;

    public SymptomDetailRequestEntity(String patientId, String symptomCode,int type) {
        this.patientId = patientId;
        this.symptomCode = symptomCode;
        this.type=type;
    }
}
