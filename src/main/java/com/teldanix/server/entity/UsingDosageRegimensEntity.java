/*
 * Describes one medicine entry in a dosage regimen list. It holds product identity (brand, generic
 * name, sku, specification, packaging, front picture), usage instructions as text, evaluation and
 * use timestamps, linked treatment purposes and a selection flag. All values are set and read
 * through plain accessors with no validation, and only isCheck has a starting value. toString
 * reports the core fields but leaves out packaging, frontPic and isCheck, so logged output does
 * not show selection state.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

public class UsingDosageRegimensEntity implements Serializable {
    String brandName;//品牌名称
    /**
     * Stored as an Integer, not a Boolean, and stays null when never set.
     */
    Integer doctorSuggest;//是否是医生建议
    Integer dosageRegimenId;
    Integer evaluationCounts;//评价人数
    Long evaluationTime;//去评价的时间戳
    String genericName;//通用名称（商品名）
    Integer medicineId;
    String skuId;//商品sku
    String specification;//规格
    /**
     * The setter keeps the caller's list object itself, so later changes made through either
     * reference show up here and in toString.
     */
    List<TreatmentPurposeCardVoEntity> treatmentPurposeCardVoList;//治疗目的
    String usageDose;// 用药量
    String usageDoseUnit;// 单位
    String usageFrequency;// 用药频次
    String usageTimes;// 用药时间
    /**
     * Both this and evaluationTime are Longs, and this class fixes no unit for either.
     */
    Long useTime;//去用药的时间戳
    /**
     * Starts as false rather than null, so getCheck returns false on a new object. setCheck(null)
     * still makes it null, and an unboxing test such as if (getCheck()) would then throw
     * NullPointerException.
     */
    Boolean isCheck=false;//是否选中

    @Override
    public String toString() {
        // evaluationTime is printed inside single quotes like the String fields, while useTime,
        // also a Long, is printed bare. For example, both set to 5 give evaluationTime='5' and
        // useTime=5.
        return "UsingDosageRegimensEntity{" +
                "brandName='" + brandName + '\'' +
                ", doctorSuggest=" + doctorSuggest +
                ", dosageRegimenId=" + dosageRegimenId +
                ", evaluationCounts=" + evaluationCounts +
                ", evaluationTime='" + evaluationTime + '\'' +
                ", genericName='" + genericName + '\'' +
                ", medicineId=" + medicineId +
                ", skuId='" + skuId + '\'' +
                ", specification='" + specification + '\'' +
                ", treatmentPurposeCardVoList=" + treatmentPurposeCardVoList +
                ", usageDose='" + usageDose + '\'' +
                ", usageDoseUnit='" + usageDoseUnit + '\'' +
                ", usageFrequency='" + usageFrequency + '\'' +
                ", usageTimes='" + usageTimes + '\'' +
                ", useTime=" + useTime +
                '}';
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    /**
     * Declared private and after its accessors. Unlike the package-private fields above, other
     * code in the package must go through getPackaging and setPackaging.
     */
    private String packaging;// 包装


    public String getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    private String frontPic;// 正面图片

    /**
     * The accessor names drop the field's is prefix, so they read getCheck and setCheck rather
     * than getIsCheck.
     */
    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getDoctorSuggest() {
        return doctorSuggest;
    }

    public void setDoctorSuggest(Integer doctorSuggest) {
        this.doctorSuggest = doctorSuggest;
    }

    public Integer getDosageRegimenId() {
        return dosageRegimenId;
    }

    public void setDosageRegimenId(Integer dosageRegimenId) {
        this.dosageRegimenId = dosageRegimenId;
    }

    public Integer getEvaluationCounts() {
        return evaluationCounts;
    }

    public void setEvaluationCounts(Integer evaluationCounts) {
        this.evaluationCounts = evaluationCounts;
    }

    public Long getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(Long evaluationTime) {
        this.evaluationTime = evaluationTime;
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

    public String getUsageDose() {
        return usageDose;
    }

    public void setUsageDose(String usageDose) {
        this.usageDose = usageDose;
    }

    public String getUsageDoseUnit() {
        return usageDoseUnit;
    }

    public void setUsageDoseUnit(String usageDoseUnit) {
        this.usageDoseUnit = usageDoseUnit;
    }

    public String getUsageFrequency() {
        return usageFrequency;
    }

    public void setUsageFrequency(String usageFrequency) {
        this.usageFrequency = usageFrequency;
    }

    public String getUsageTimes() {
        return usageTimes;
    }

    public void setUsageTimes(String usageTimes) {
        this.usageTimes = usageTimes;
    }

    public Long getUseTime() {
        return useTime;
    }

    public void setUseTime(Long useTime) {
        this.useTime = useTime;
    }
}
