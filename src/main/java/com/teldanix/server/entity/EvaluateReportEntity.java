/*
 * Serializable record of one drug evaluation report: ids, dates, dose and usage text, several
 * integer status codes, a suggestion and two nested lists. Each field is package-private with a
 * getter and setter, and toString prints them all. Every number is boxed, so any of them can be
 * null, and unboxing a missing one throws. Times come in two forms: createTime and evaluationDate
 * are Long, while updateTime and the usage start and end times are String.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes the elements of both lists, so their entries must be
 * serializable or writing throws NotSerializableException.
 */
public class EvaluateReportEntity implements Serializable {

    /**
     * brandName
     */
    String brandName;
    /**
     * createTime
     */
    Long createTime;
    /**
     * customerUserId
     */
    Long customerUserId;
    /**
     * evaluationDate
     */
    Long evaluationDate;
    /**
     * extraDose
     */
    String extraDose;
    /**
     * extraDoseUnit
     */
    String extraDoseUnit;
    /**
     * extraEffectStatus
     */
    Integer extraEffectStatus;
    /**
     * followDoctorDifficulty
     */
    Integer followDoctorDifficulty;
    /**
     * followDoctorStatus
     */
    Integer followDoctorStatus;
    /**
     * genericName
     */
    String genericName;
    /**
     * id
     */
    Integer id;
    /**
     * medicineId
     */
    Integer medicineId;
    /**
     * patientId
     */
    Integer patientId;
    /**
     * sideEffectStatus
     */
    Integer sideEffectStatus;
    /**
     * skuId
     */
    String skuId;
    /**
     * suggest
     */
    String suggest;
    /**
     * treatmentCost
     */
    Integer treatmentCost;
    /**
     * treatmentEffect
     */
    Integer treatmentEffect;
    /**
     * treatmentPurposeCardVos
     */
    List<TreatmentPurposeCardVoEntity> treatmentPurposeCardVos;
    /**
     * treatmentSideEffectVos
     */
    List<TreatmentSideEffectEntity> treatmentSideEffectVos;
    /**
     * updateTime
     */
    String updateTime;
    /**
     * usageDose
     */
    String usageDose;
    /**
     * usageDoseUnit
     */
    String usageDoseUnit;
    /**
     * usageEndTime
     */
    String usageEndTime;
    /**
     * usageFrequency
     */
    String usageFrequency;
    /**
     * usageStartTime
     */
    String usageStartTime;
    /**
     * usageTimes
     */
    String usageTimes;

    @Override
    public String toString() {
        // Strings print in quotes, numbers and lists without; nulls print as null. The side-effect
        // list is labelled treatmentSideEffectEntity, not by its field name
        // treatmentSideEffectVos.
        return "EvaluateReportEntity{" +
                "brandName='" + brandName + '\'' +
                ", createTime=" + createTime +
                ", customerUserId=" + customerUserId +
                ", evaluationDate=" + evaluationDate +
                ", extraDose='" + extraDose + '\'' +
                ", extraDoseUnit='" + extraDoseUnit + '\'' +
                ", extraEffectStatus=" + extraEffectStatus +
                ", followDoctorDifficulty=" + followDoctorDifficulty +
                ", followDoctorStatus=" + followDoctorStatus +
                ", genericName='" + genericName + '\'' +
                ", id=" + id +
                ", medicineId=" + medicineId +
                ", patientId=" + patientId +
                ", sideEffectStatus=" + sideEffectStatus +
                ", skuId='" + skuId + '\'' +
                ", suggest='" + suggest + '\'' +
                ", treatmentCost=" + treatmentCost +
                ", treatmentEffect=" + treatmentEffect +
                ", treatmentPurposeCardVos=" + treatmentPurposeCardVos +
                ", treatmentSideEffectEntity=" + treatmentSideEffectVos +
                ", updateTime='" + updateTime + '\'' +
                ", usageDose='" + usageDose + '\'' +
                ", usageDoseUnit='" + usageDoseUnit + '\'' +
                ", usageEndTime='" + usageEndTime + '\'' +
                ", usageFrequency='" + usageFrequency + '\'' +
                ", usageStartTime='" + usageStartTime + '\'' +
                ", usageTimes='" + usageTimes + '\'' +
                '}';
    }

    /**
     * @return brandName
     */
    public String getBrandName() {
        // Returns the stored value; the setter accepts null.
        return brandName;
    }

    /**
     * @param brandName
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * @return createTime
     */
    public Long getCreateTime() {
        // A Long, unlike updateTime, which is a String, so the two need different handling when
        // compared or shown.
        return createTime;
    }

    /**
     * @param createTime
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * @return customerUserId
     */
    public Long getCustomerUserId() {
        // The only id held as Long; id, medicineId and patientId are Integer, so comparing across
        // them needs conversion.
        return customerUserId;
    }

    /**
     * @param customerUserId
     */
    public void setCustomerUserId(Long customerUserId) {
        this.customerUserId = customerUserId;
    }

    /**
     * @return evaluationDate
     */
    public Long getEvaluationDate() {
        // A Long like createTime; null until set.
        return evaluationDate;
    }

    /**
     * @param evaluationDate
     */
    public void setEvaluationDate(Long evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    /**
     * @return extraDose
     */
    public String getExtraDose() {
        // extraDose and extraDoseUnit are separate text fields, and nothing keeps them consistent.
        return extraDose;
    }

    /**
     * @param extraDose
     */
    public void setExtraDose(String extraDose) {
        this.extraDose = extraDose;
    }

    /**
     * @return extraDoseUnit
     */
    public String getExtraDoseUnit() {
        return extraDoseUnit;
    }

    /**
     * @param extraDoseUnit
     */
    public void setExtraDoseUnit(String extraDoseUnit) {
        this.extraDoseUnit = extraDoseUnit;
    }

    /**
     * @return extraEffectStatus
     */
    public Integer getExtraEffectStatus() {
        // Status and difficulty codes come back boxed and uninterpreted; the class defines no
        // constants for their values.
        return extraEffectStatus;
    }

    /**
     * @param extraEffectStatus
     */
    public void setExtraEffectStatus(Integer extraEffectStatus) {
        this.extraEffectStatus = extraEffectStatus;
    }

    /**
     * @return followDoctorDifficulty
     */
    public Integer getFollowDoctorDifficulty() {
        // Null when absent; unboxing into an int throws.
        return followDoctorDifficulty;
    }

    /**
     * @param followDoctorDifficulty
     */
    public void setFollowDoctorDifficulty(Integer followDoctorDifficulty) {
        this.followDoctorDifficulty = followDoctorDifficulty;
    }

    /**
     * @return followDoctorStatus
     */
    public Integer getFollowDoctorStatus() {
        return followDoctorStatus;
    }

    /**
     * @param followDoctorStatus
     */
    public void setFollowDoctorStatus(Integer followDoctorStatus) {
        this.followDoctorStatus = followDoctorStatus;
    }

    /**
     * @return genericName
     */
    public String getGenericName() {
        // genericName and brandName are independent; either may be set without the other.
        return genericName;
    }

    /**
     * @param genericName
     */
    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    /**
     * @return id
     */
    public Integer getId() {
        // The report's own id, distinct from medicineId and patientId.
        return id;
    }

    /**
     * @param id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return medicineId
     */
    public Integer getMedicineId() {
        return medicineId;
    }

    /**
     * @param medicineId
     */
    public void setMedicineId(Integer medicineId) {
        this.medicineId = medicineId;
    }

    /**
     * @return patientId
     */
    public Integer getPatientId() {
        return patientId;
    }

    /**
     * @param patientId
     */
    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    /**
     * @return sideEffectStatus
     */
    public Integer getSideEffectStatus() {
        return sideEffectStatus;
    }

    /**
     * @param sideEffectStatus
     */
    public void setSideEffectStatus(Integer sideEffectStatus) {
        this.sideEffectStatus = sideEffectStatus;
    }

    /**
     * @return skuId
     */
    public String getSkuId() {
        // Text, while medicineId is an Integer.
        return skuId;
    }

    /**
     * @param skuId
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * @return suggest
     */
    public String getSuggest() {
        return suggest;
    }

    /**
     * @param suggest
     */
    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    /**
     * @return treatmentCost
     */
    public Integer getTreatmentCost() {
        // A plain Integer; the class gives it no unit or scale.
        return treatmentCost;
    }

    /**
     * @param treatmentCost
     */
    public void setTreatmentCost(Integer treatmentCost) {
        this.treatmentCost = treatmentCost;
    }

    /**
     * @return treatmentEffect
     */
    public Integer getTreatmentEffect() {
        // Uninterpreted code, like the other status fields; null when not set.
        return treatmentEffect;
    }

    /**
     * @param treatmentEffect
     */
    public void setTreatmentEffect(Integer treatmentEffect) {
        this.treatmentEffect = treatmentEffect;
    }

    /**
     * @return treatmentPurposeCardVos
     */
    public List<TreatmentPurposeCardVoEntity> getTreatmentPurposeCardVos() {
        // Returns the stored list itself, not a copy, so edits through it change this object.
        return treatmentPurposeCardVos;
    }

    /**
     * @param treatmentPurposeCardVos
     */
    public void setTreatmentPurposeCardVos(List<TreatmentPurposeCardVoEntity> treatmentPurposeCardVos) {
        this.treatmentPurposeCardVos = treatmentPurposeCardVos;
    }

    /**
     * @return treatmentSideEffectVos
     */
    public List<TreatmentSideEffectEntity> getTreatmentSideEffectEntity() {
        // These accessors are named after TreatmentSideEffectEntity but read and write
        // treatmentSideEffectVos, so tools that map by accessor name see a property named
        // treatmentSideEffectEntity, while mapping by field name sees treatmentSideEffectVos.
        return treatmentSideEffectVos;
    }

    /**
     * @param treatmentSideEffectVos
     */
    public void setTreatmentSideEffectEntity(List<TreatmentSideEffectEntity> treatmentSideEffectVos) {
        // Stores the given list reference; later edits to that list show up here.
        this.treatmentSideEffectVos = treatmentSideEffectVos;
    }

    /**
     * @return updateTime
     */
    public String getUpdateTime() {
        // Text, unlike createTime; no parsing happens here.
        return updateTime;
    }

    /**
     * @param updateTime
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return usageDose
     */
    public String getUsageDose() {
        // Dose, unit, frequency and times per use are all free text, with no validation or
        // parsing.
        return usageDose;
    }

    /**
     * @param usageDose
     */
    public void setUsageDose(String usageDose) {
        this.usageDose = usageDose;
    }

    /**
     * @return usageDoseUnit
     */
    public String getUsageDoseUnit() {
        return usageDoseUnit;
    }

    /**
     * @param usageDoseUnit
     */
    public void setUsageDoseUnit(String usageDoseUnit) {
        this.usageDoseUnit = usageDoseUnit;
    }

    /**
     * @return usageEndTime
     */
    public String getUsageEndTime() {
        // usageStartTime and usageEndTime are text; nothing checks that the end comes after the
        // start.
        return usageEndTime;
    }

    /**
     * @param usageEndTime
     */
    public void setUsageEndTime(String usageEndTime) {
        this.usageEndTime = usageEndTime;
    }

    /**
     * @return usageFrequency
     */
    public String getUsageFrequency() {
        return usageFrequency;
    }

    /**
     * @param usageFrequency
     */
    public void setUsageFrequency(String usageFrequency) {
        this.usageFrequency = usageFrequency;
    }

    /**
     * @return usageStartTime
     */
    public String getUsageStartTime() {
        return usageStartTime;
    }

    /**
     * @param usageStartTime
     */
    public void setUsageStartTime(String usageStartTime) {
        this.usageStartTime = usageStartTime;
    }

    /**
     * @return usageTimes
     */
    public String getUsageTimes() {
        return usageTimes;
    }

    /**
     * @param usageTimes
     */
    public void setUsageTimes(String usageTimes) {
        // Stores the value as given, including null.
        this.usageTimes = usageTimes;
    }
}
