/*
 * Serializable dosage regimen for one medicine, with names, ids, specification, a modify time and
 * nested lists of treatment purposes and usage plans, read and written through getters and
 * setters. Fields have package access and boxed types, so any of them can be null. Serialization
 * succeeds only if the list elements are themselves serializable.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

public class SingleDosageRegimenEntity implements Serializable {

    String brandName;
    Long dosageModifyTime;
    Integer dosageRegimenId;


    String genericName;
    Integer medicineId;
    String skuId;
    String specification;
    List<TreatmentPurposeCardVoEntity> treatmentPurposeCardVoList;
    /**
     * Accessors call this usagePlanEntityVoList, so tools that read fields see usagePlanVoList
     * while tools using getters and setters see usagePlanEntityVoList.
     */
    List<UsagePlanEntity> usagePlanVoList;
    Integer usingType;

    @Override
    public String toString() {
        // dosageModifyTime is printed in quotes although it is a Long, and the usage plan list is
        // labelled usagePlanEntityVoList; lists print through their own toString.
        return "SingleDosageRegimenEntity{" +
                "brandName='" + brandName + '\'' +
                ", dosageModifyTime='" + dosageModifyTime + '\'' +
                ", dosageRegimenId=" + dosageRegimenId +
                ", genericName='" + genericName + '\'' +
                ", medicineId=" + medicineId +
                ", skuId='" + skuId + '\'' +
                ", specification='" + specification + '\'' +
                ", treatmentPurposeCardVoList=" + treatmentPurposeCardVoList +
                ", usagePlanEntityVoList=" + usagePlanVoList +
                ", usingType=" + usingType +
                '}';
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Returns the boxed Long as stored, so a caller unboxing it to long gets a
     * NullPointerException when no time was set.
     */
    public Long getDosageModifyTime() {
        return dosageModifyTime;
    }

    public void setDosageModifyTime(Long dosageModifyTime) {
        this.dosageModifyTime = dosageModifyTime;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public List<TreatmentPurposeCardVoEntity> getTreatmentPurposeCardVoList() {
        return treatmentPurposeCardVoList;
    }

    public void setTreatmentPurposeCardVoList(List<TreatmentPurposeCardVoEntity> treatmentPurposeCardVoList) {
        this.treatmentPurposeCardVoList = treatmentPurposeCardVoList;
    }

    public List<UsagePlanEntity> getUsagePlanEntityVoList() {
        return usagePlanVoList;
    }

    public void setUsagePlanEntityVoList(List<UsagePlanEntity> usagePlanEntityVoList) {
        usagePlanVoList = usagePlanEntityVoList;
    }

    /**
     * May return null; check for null before unboxing.
     */
    public Integer getUsingType() {
        return usingType;
    }

    public void setUsingType(Integer usingType) {
        this.usingType = usingType;
    }
}
