/*
 * Carries one online prescription: patient, department, hospital, diagnosis, the drug list, and
 * the status and payment flags. The outer fields are private and readable only through getters,
 * with no setters. The nested drug class uses public fields instead, which RpRvAdapter reads
 * directly. Diagnosis is one comma-separated string, so it must be split before DiagnosisRvAdapter
 * can show it as tags.
 */
package com.jk.libbase.prescription;

import java.util.List;

/**
 * 线上处方详情（health/prescription/online/infoByCode）。
 * prescriptionStatus：2 待购买，3 审核不通过，4 已失效，5 已作废，6 已使用，8 订单已取消。
 * 时间均为毫秒时间戳。
 */
public class PrescriptionDetailEntity {

    private long createTime;
    private String prescriptionCode;
    private String patientName;
    /**
     * A primitive int, so an absent gender reads as 0.
     */
    private int patientGender;
    private String patientAge;
    private String deptName;
    private String patientOnlineHospitalCode;
    private String onlineHospitalCode;
    private String onlineHospitalName;
    /** 诊断，多个以英文逗号分隔 */
    private String diagnosis;
    /**
     * May be null; RpRvAdapter accepts a null list and then shows no rows.
     */
    private List<PrescriptionOnlineDrugInfo> prescriptionOnlineDrugInfoList;
    private String partnerName;
    private String checkNameUrl;
    private String deployNameUrl;
    private String offerNameUrl;
    /**
     * Integer rather than int, so a missing status stays null; unboxing it without a null check
     * throws a NullPointerException.
     */
    private Integer prescriptionStatus;
    /** 审核通过时间，之后 24 小时内有效 */
    private long approveTime;
    /** 0 不可支付 */
    private int isPay;

    public long getCreateTime() {
        return createTime;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getPatientGender() {
        return patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPatientOnlineHospitalCode() {
        return patientOnlineHospitalCode;
    }

    public String getOnlineHospitalCode() {
        return onlineHospitalCode;
    }

    public String getOnlineHospitalName() {
        return onlineHospitalName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public List<PrescriptionOnlineDrugInfo> getPrescriptionOnlineDrugInfoList() {
        return prescriptionOnlineDrugInfoList;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getCheckNameUrl() {
        return checkNameUrl;
    }

    public String getDeployNameUrl() {
        return deployNameUrl;
    }

    public String getOfferNameUrl() {
        return offerNameUrl;
    }

    public Integer getPrescriptionStatus() {
        return prescriptionStatus;
    }

    /**
     * Expiry is this value plus 24 hours: approveTime + 86,400,000 ms.
     */
    public long getApproveTime() {
        return approveTime;
    }

    public int getIsPay() {
        return isPay;
    }

    /**
     * 处方中的一种药品；编码、厂家、单位、价格与用法编码随之带回，修改处方时原样再开。
     */
    public static class PrescriptionOnlineDrugInfo {
        /**
         * Every drug field is a String, numbers included, so amounts such as drugNum and drugPrice
         * need parsing before any arithmetic.
         */
        public String drugCode;
        public String drugFactory;
        public String drugUnit;
        public String drugPrice;
        public String drugRouteCode;
        public String medicationFrequencyCode;
        public String doseTime;
        public String drugName;
        public String drugSpecification;
        public String drugNum;
        public String drugRouteName;
        public String medicationFrequencyName;
        /**
         * RpRvAdapter joins onceDose and onceUnit with no space, so dose 2 and unit 粒 show as 2粒.
         */
        public String onceDose;
        public String onceUnit;
        public String remark;
    }
}
