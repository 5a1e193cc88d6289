/*
 * Holds inquiry statistics: total consultations, service rank, an average rating kept as a string,
 * the accumulated amount, and earnings for each of the last seven days.
 */
package com.teldanix.server.entity;

import java.util.List;

public class InquiryStatisticsEntity {

    public int totalConsultation;
    public int serviceRanking;
    public String starAvg;
    public double accumulated;
    public List<NearlySevenDaysEarningsEntity> nearlySevenDaysEarnings;

    public static class NearlySevenDaysEarningsEntity {

        public String dayOfMonth;
        public float earnings;
    }
}
