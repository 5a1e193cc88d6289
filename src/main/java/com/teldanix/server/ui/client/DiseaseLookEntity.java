/*
 * Plain holder for a disease diagnosis. The constructor sets only time, disease id and name, so
 * id, stageName and patientId start out null.
 */
package com.teldanix.server.ui.client;

public class DiseaseLookEntity {
    public long diagnosisTime;
    public String diseaseId;
    public String diseaseName;
    public String id;
    public String stageName;
    public String patientId;

    public DiseaseLookEntity(long diagnosisTime, String diseaseId, String diseaseName) {
        this.diagnosisTime = diagnosisTime;
        this.diseaseId = diseaseId;
        this.diseaseName = diseaseName;
    }
}
