/*
 * Plain holder of three public fields with no behavior; earnings is a double while the other two
 * stay strings.
 */
package com.teldanix.server.entity;

public class SummaryEntity {
    public String starAvg; //评分
    public String ipHeat; // 人气指数
    public double accumulatedEarnings; // 累计收益
}
