/*
 * Carries one medication plan as seven nullable fields: dose, unit, frequency, times of use,
 * start, end and id. Each field has a plain getter and setter, and nothing checks the fields
 * against each other, so a start after the end or a dose without a unit is kept as given.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

//用药计划
public class UsagePlanEntity implements Serializable {
    /**
     * Dose is kept as text, not a number, so any arithmetic on it needs parsing first, and it
     * reads only together with usageDoseUnit.
     */
    String usageDose;// 用药量
    String usageDoseUnit;// 单位
    Long endTime;//结束用药时间
    String usageFrequency;// 用药频次
    Long startTime;// 开始用药时间
    String usageTimes;// 用药时间
    Integer id;

    @Override
    public String toString() {
        // Strings print in single quotes and numbers bare, so a null dose shows as
        // usageDose='null' while a null endTime shows as endTime=null.
        return "UsagePlanEntity{" +
                "usageDose='" + usageDose + '\'' +
                ", usageDoseUnit='" + usageDoseUnit + '\'' +
                ", endTime=" + endTime +
                ", usageFrequency='" + usageFrequency + '\'' +
                ", startTime=" + startTime +
                ", usageTimes='" + usageTimes + '\'' +
                ", id=" + id +
                '}';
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

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getUsageFrequency() {
        return usageFrequency;
    }

    public void setUsageFrequency(String usageFrequency) {
        this.usageFrequency = usageFrequency;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public String getUsageTimes() {
        return usageTimes;
    }

    public void setUsageTimes(String usageTimes) {
        this.usageTimes = usageTimes;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
