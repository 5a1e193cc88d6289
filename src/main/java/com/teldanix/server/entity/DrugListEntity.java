/*
 * Serializable bean for one drug entry, every field private with a plain getter and setter. Count,
 * price, dose and time are kept as text, so callers parse them before any arithmetic. drugType is
 * the only primitive and id the only boxed number.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

/**
 * Serialization works as is because every field is a String, an int or an Integer.
 */
public class DrugListEntity implements Serializable {
    private String checkMessage;
    private String doseTime;
    private String drugCode;
    private String drugFactory;
    private String drugImageUrl;
    private String drugName;
    /**
     * Held as text here, while DrugInfosEntity keeps its drug count as an int.
     */
    private String drugNum;
    /**
     * drugPrice is text, as the drug catalogue's unit price is.
     */
    private String drugPrice;
    /**
     * Route and frequency each keep a code next to a display name; the setters change them
     * separately, so a code and its name can disagree.
     */
    private String drugRouteCode;
    private String drugRouteName;
    private String drugSpecification;
    /**
     * drugType is a primitive and reads 0 when never set; id (the collection's id) is null when the drug is not collected.
     */
    private int drugType;
    private String drugUnit;
    private Integer id;
    private String medicationFrequencyCode;
    private String medicationFrequencyName;
    private String onceDose;
    /**
     * Pairs with onceDose; both are free text with no checks.
     */
    private String onceUnit;
    private String remark;

    public String getCheckMessage() {
        return checkMessage;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    public String getDoseTime() {
        return doseTime;
    }

    public void setDoseTime(String doseTime) {
        this.doseTime = doseTime;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getDrugFactory() {
        return drugFactory;
    }

    public void setDrugFactory(String drugFactory) {
        this.drugFactory = drugFactory;
    }

    public String getDrugImageUrl() {
        return drugImageUrl;
    }

    public void setDrugImageUrl(String drugImageUrl) {
        this.drugImageUrl = drugImageUrl;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    /**
     * Returns the stored text unchanged; empty or non-numeric values are not checked.
     */
    public String getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(String drugNum) {
        this.drugNum = drugNum;
    }

    /**
     * Returns the price text as stored, with no formatting or rounding.
     */
    public String getDrugPrice() {
        return drugPrice;
    }

    public void setDrugPrice(String drugPrice) {
        this.drugPrice = drugPrice;
    }

    public String getDrugRouteCode() {
        return drugRouteCode;
    }

    public void setDrugRouteCode(String drugRouteCode) {
        this.drugRouteCode = drugRouteCode;
    }

    public String getDrugRouteName() {
        return drugRouteName;
    }

    public void setDrugRouteName(String drugRouteName) {
        this.drugRouteName = drugRouteName;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public int getDrugType() {
        return drugType;
    }

    /**
     * Accepts any int; no range check.
     */
    public void setDrugType(int drugType) {
        this.drugType = drugType;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    /**
     * May return null, so unboxing the result into an int throws a NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Passing null clears the id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getMedicationFrequencyCode() {
        return medicationFrequencyCode;
    }

    public void setMedicationFrequencyCode(String medicationFrequencyCode) {
        this.medicationFrequencyCode = medicationFrequencyCode;
    }

    public String getMedicationFrequencyName() {
        return medicationFrequencyName;
    }

    public void setMedicationFrequencyName(String medicationFrequencyName) {
        this.medicationFrequencyName = medicationFrequencyName;
    }

    public String getOnceDose() {
        return onceDose;
    }

    public void setOnceDose(String onceDose) {
        this.onceDose = onceDose;
    }

    public String getOnceUnit() {
        return onceUnit;
    }

    public void setOnceUnit(String onceUnit) {
        this.onceUnit = onceUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
