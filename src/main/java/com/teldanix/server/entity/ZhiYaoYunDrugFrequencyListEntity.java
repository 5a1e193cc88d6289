/*
 * Holds a drug frequency as a code and a display name, both private strings with plain accessors.
 * Nothing here links the two or checks that either is set.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class ZhiYaoYunDrugFrequencyListEntity implements Serializable {
    private String drugFrequencyCode;// 频次编码
    private String drugFrequencyName;// 频次名称

    public String getDrugFrequencyCode() {
        return drugFrequencyCode;
    }

    public void setDrugFrequencyCode(String drugFrequencyCode) {
        this.drugFrequencyCode = drugFrequencyCode;
    }

    public String getDrugFrequencyName() {
        return drugFrequencyName;
    }

    public void setDrugFrequencyName(String drugFrequencyName) {
        this.drugFrequencyName = drugFrequencyName;
    }
}
