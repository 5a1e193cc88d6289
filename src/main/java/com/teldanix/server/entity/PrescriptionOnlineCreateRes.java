/*
 * Result object for a created prescription, readable through getters; prescriptionCode has only a
 * getter in this class.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

/**
 * Serializable result holding the created prescriptionId, its prescriptionCode and yiWangUniqueId.
 */
public class PrescriptionOnlineCreateRes implements Serializable{

    /**
     * A primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int prescriptionId;
    private String prescriptionCode;
    private String yiWangUniqueId;

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public String getYiWangUniqueId() {
        return yiWangUniqueId;
    }

    public void setYiWangUniqueId(String yiWangUniqueId) {
        this.yiWangUniqueId = yiWangUniqueId;
    }
}
