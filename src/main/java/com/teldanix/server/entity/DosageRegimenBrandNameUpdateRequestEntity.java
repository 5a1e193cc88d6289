package com.teldanix.server.entity;

/**
 * Body of the update of a medicine's brand name in a patient's dosage regimen.
 */
public class DosageRegimenBrandNameUpdateRequestEntity {
    private String brandName;
    private Integer id;
    private Integer patientId;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }
}
