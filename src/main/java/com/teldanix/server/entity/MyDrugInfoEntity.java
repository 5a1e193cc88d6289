/*
 * Flat public-field holder for one drug line: code, name, specification, route, dose, frequency,
 * factory and price. Count and dose values are Strings, and only drugPrice is numeric.
 */
package com.teldanix.server.entity;

public class MyDrugInfoEntity {

    public int id;
    public int drugType;
    public String drugCode;
    public String drugName;
    public String drugSpecification;
    public String drugUnit;
    public String drugImageUrl;
    public String drugNum;
    public String drugRouteCode;
    public String drugRouteName;
    public String onceDose;
    public String onceUnit;
    public String medicationFrequencyCode;
    public String medicationFrequencyName;
    public String doseTime;
    public String drugFactory;
    public String remark;
    public double drugPrice;
    public String checkMessage;

}
