/*
 * Flat set of public drug and dosage fields with no constructor or logic. drugPrice is the only
 * double and drugType the only int. Every other field is a string that stays null until assigned.
 */
package com.teldanix.server.entity;

public class AddMedicineCollectRequestBody {
    public String drugName;
    public String drugCode;
    public int drugType;
    public String drugImageUrl;
    public double drugPrice;
    public String drugFactory;
    public String drugSpecification;
    public String drugUnit;
    public String drugRouteName;
    public String drugRouteCode;
    public String onceDose;
    public String onceUnit;
    public String doseTime;
    public String medicationFrequencyName;
    public String medicationFrequencyCode;
    public String remark;

}
