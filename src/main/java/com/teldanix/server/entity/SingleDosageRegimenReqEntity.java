/*
 * Serializable holder of four boxed identifiers for a dosage regimen, a medicine, a patient and an
 * SKU, read and written through plain getters and setters. Every field is a wrapper type or
 * String, so each is null until set and toString prints it as the text null.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class SingleDosageRegimenReqEntity implements Serializable {

    /**
     * Fields are package-private, so code in the same package can reach them directly as well as
     * through the accessors.
     */
    Integer dosageRegimenId;

    Integer medicineId;

    Long patientId;

    String skuId;

    @Override
    public String toString() {
        // skuId is printed without quotes, so an empty SKU shows as nothing after the equals sign.
        return "SingleDosageRegimenReqEntity{" +
                "dosageRegimenId=" + dosageRegimenId +
                ", medicineId=" + medicineId +
                ", patientId=" + patientId +
                ", skuId=" + skuId +
                "}";
    }
    public Integer getDosageRegimenId() {
        return dosageRegimenId;
    }

    public void setDosageRegimenId(Integer dosageRegimenId) {
        this.dosageRegimenId = dosageRegimenId;
    }
    public Integer getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(Integer medicineId) {
        this.medicineId = medicineId;
    }
    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }
    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
