/*
 * Holds one user's identity and certification review data as plain mutable fields, each with a
 * getter and setter, and has no logic of its own. Statuses are ints and image references are
 * strings, so an unset status reads as 0 and an unset name or image reads as null. Nothing here
 * checks that the per-step statuses, the final status and the image URLs agree with each other;
 * callers read the fields and decide what to show or submit.
 */
package com.jk.libbase.model;

public class CertifyInfoModel {

    /**
     * idNumber : string
     * fullName : string
     * faceCertStatus : 0
     * cardCertStatus : 0
     * practiceCertStatus : 0
     * qualificationCertStatus : 0
     * titleCertStatus : 0
     * certFinalStatus : 0
     * certFinalReason : string
     */

    private String idNumber;
    /**
     * fullName and idNumber hold the person's identity as strings and stay null until set.
     */
    private String fullName;
    /**
     * Per-step review statuses; their codes are not defined here, and each reads 0 when never
     * assigned.
     */
    private int faceCertStatus;
    private int cardCertStatus;
    private int practiceCertStatus;
    private int qualificationCertStatus;
    private int titleCertStatus;
    /**
     * Overall outcome, kept as its own field; nothing here computes it from the per-step statuses
     * above.
     */
    private int certFinalStatus;
    /**
     * Text that goes with certFinalStatus; stays null unless set.
     */
    private String certFinalReason;

    /**
     * Certificate image references are stored as given, with no format or presence check, so null
     * or empty values pass through unchanged.
     */
    private String practiceFrontImg;    //执业证照正面url
    private String practiceBackImg;     //执业证照反面url
    private String qualificationFrontImg; //职业资格证书正面url
    private String qualificationBackImg; //职业资格证书反面url
    private String titleFrontImg;       //职称证书正面url
    /**
     * Held as one String; any array encoding it carries is left to whoever sets or reads it.
     */
    private String professionCode;       //证书数组类型
    /**
     * Reads 0 when never set, which is outside the listed codes.
     */
    private int professionType;         //1医师2护师3药师

    /**
     * Reads 0 when never set, which matches the not-submitted code.
     */
    private int signNameStatus;         //签名提交状态 0未提交1审核通过2未通过3审核中
    private String workCardFrontImg;    //证件采集工卡正面
    /**
     * Reads 0 when never set; its required and optional codes are not spelled out here.
     */
    private int workCardStatus;         //工卡状态 必填vs非必填（只有护士有）

    /**
     * These accessors are pure pass-throughs with no validation, so any int or string, including
     * null, is stored and returned as given.
     */
    public int getCardCertStatus() {
        return cardCertStatus;
    }

    public void setCardCertStatus(int cardCertStatus) {
        this.cardCertStatus = cardCertStatus;
    }

    public String getCertFinalReason() {
        return certFinalReason;
    }

    public void setCertFinalReason(String certFinalReason) {
        this.certFinalReason = certFinalReason;
    }

    public int getCertFinalStatus() {
        return certFinalStatus;
    }

    public void setCertFinalStatus(int certFinalStatus) {
        this.certFinalStatus = certFinalStatus;
    }

    public int getFaceCertStatus() {
        return faceCertStatus;
    }

    public void setFaceCertStatus(int faceCertStatus) {
        this.faceCertStatus = faceCertStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getPracticeCertStatus() {
        return practiceCertStatus;
    }

    public void setPracticeCertStatus(int practiceCertStatus) {
        this.practiceCertStatus = practiceCertStatus;
    }

    public int getQualificationCertStatus() {
        return qualificationCertStatus;
    }

    public void setQualificationCertStatus(int qualificationCertStatus) {
        this.qualificationCertStatus = qualificationCertStatus;
    }

    public int getTitleCertStatus() {
        return titleCertStatus;
    }

    public void setTitleCertStatus(int titleCertStatus) {
        this.titleCertStatus = titleCertStatus;
    }

    public String getPracticeFrontImg() {
        return practiceFrontImg;
    }

    public void setPracticeFrontImg(String practiceFrontImg) {
        this.practiceFrontImg = practiceFrontImg;
    }

    public String getPracticeBackImg() {
        return practiceBackImg;
    }

    public void setPracticeBackImg(String practiceBackImg) {
        this.practiceBackImg = practiceBackImg;
    }

    public String getQualificationFrontImg() {
        return qualificationFrontImg;
    }

    public void setQualificationFrontImg(String qualificationFrontImg) {
        this.qualificationFrontImg = qualificationFrontImg;
    }

    public String getQualificationBackImg() {
        return qualificationBackImg;
    }

    public void setQualificationBackImg(String qualificationBackImg) {
        this.qualificationBackImg = qualificationBackImg;
    }

    public String getTitleFrontImg() {
        return titleFrontImg;
    }

    public void setTitleFrontImg(String titleFrontImg) {
        this.titleFrontImg = titleFrontImg;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public int getProfessionType() {
        return professionType;
    }

    public void setProfessionType(int professionType) {
        this.professionType = professionType;
    }

    public int getSignNameStatus() {
        return signNameStatus;
    }

    public void setSignNameStatus(int signNameStatus) {
        this.signNameStatus = signNameStatus;
    }

    public String getWorkCardFrontImg() {
        return workCardFrontImg;
    }

    public void setWorkCardFrontImg(String workCardFrontImg) {
        this.workCardFrontImg = workCardFrontImg;
    }

    public int getWorkCardStatus() {
        return workCardStatus;
    }

    public void setWorkCardStatus(int workCardStatus) {
        this.workCardStatus = workCardStatus;
    }
}
