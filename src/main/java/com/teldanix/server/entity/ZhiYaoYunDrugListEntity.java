/*
 * Serializable bean for one drug from the prescription platform's drug search. It holds the code,
 * name, maker, specification, units and unit price as strings, and the id as a boxed Integer.
 * Because it is Serializable, it can travel in an Intent extra between screens. Most fields have
 * setters, but id and drugBaseUnit can only be read here.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

/**
 * A drug found by the prescription platform's drug search; id is set when the doctor has collected it.
 */
public class ZhiYaoYunDrugListEntity implements Serializable {
    /**
     * The id is boxed so it can be null; test it against null rather than 0.
     */
    private Integer id;
    private String drugCode;
    private String drugName;
    private String companyName;
    private String specification;
    private String drugUnit;
    /**
     * drugBaseUnit has no setter, unlike drugUnit, so it keeps whatever value was filled from
     * outside the class.
     */
    private String drugBaseUnit;
    /**
     * The price is a String, so any arithmetic on it needs parsing first.
     */
    private String drugUnitPrice;

    public Integer getId() {
        return id;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(String drugUnit) {
        this.drugUnit = drugUnit;
    }

    public String getDrugBaseUnit() {
        return drugBaseUnit;
    }

    public String getDrugUnitPrice() {
        return drugUnitPrice;
    }

    public void setDrugUnitPrice(String drugUnitPrice) {
        this.drugUnitPrice = drugUnitPrice;
    }
}
