/*
 * Pairs a route of administration code with its name, both private strings read and written
 * through accessors, with no checks on either value.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

/**
 * 给药途径
 */
public class ZhiYaoYunDrugRouteListEntity implements Serializable {
    private String drugRouteCode;// 途径编码
    private String drugRouteName;// 途径名称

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
}
