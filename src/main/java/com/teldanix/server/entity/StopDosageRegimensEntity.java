/*
 * Serializable record naming a dosage regimen and its medicine by ids, brand name, generic name
 * and SKU, handled through plain getters and setters. The Integer ids are null until set, so
 * unboxing one into an int would throw NullPointerException.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class StopDosageRegimensEntity implements Serializable {
    String brandName;
    Integer dosageRegimenId;
    String genericName;
    Integer medicineId;
    String skuId;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the Integer ids are not, so a null name
        // prints as 'null' while a null id prints as null.
        return "StopDosageRegimensEntity{" +
                "brandName='" + brandName + '\'' +
                ", dosageRegimenId=" + dosageRegimenId +
                ", genericName='" + genericName + '\'' +
                ", medicineId=" + medicineId +
                ", skuId='" + skuId + '\'' +
                '}';
    }
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    public Integer getDosageRegimenId() {
        return dosageRegimenId;
    }

    public void setDosageRegimenId(Integer dosageRegimenId) {
        this.dosageRegimenId = dosageRegimenId;
    }
    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }
    public Integer getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(Integer medicineId) {
        this.medicineId = medicineId;
    }
    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
