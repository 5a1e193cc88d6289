/*
 * Holds hospital prescription statistics: prescription count, hospital name, total price and a
 * pass rate kept as a string.
 */
package com.teldanix.server.entity;

public class InternetHospitalStatisticsEntity {

    public int prescriptionCount;
    public String hospitalName;
    public double totalPrice;
    public String passRate;
}
