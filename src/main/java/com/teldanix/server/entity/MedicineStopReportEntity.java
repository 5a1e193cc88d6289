/*
 * A Serializable report about stopping a medicine: when it was created, which medicine it
 * concerns, whether it was changed, any replacement plans, the stop date and the reason. It uses
 * boxed types, so each value reads as null when it is missing. Its getters and setters pass values
 * through without checks, and toString lists every field.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also needs the elements of replacePlanList to be serializable, or writing the
 * object throws NotSerializableException.
 */
public class MedicineStopReportEntity  implements Serializable{

    /**
     * These fields have package-level access, so code in the same package can bypass the
     * accessors.
     */
    String createTime;
    Integer id;
    /**
     * A boxed Integer, so a missing value is null rather than 0; unboxing it without checking
     * throws NullPointerException.
     */
    Integer isChange;//0否1是
    Integer medicineId;
    List<ReplacePlanEntity> replacePlanList;
    /**
     * Boxed Long; it is null when no stop time was set.
     */
    Long stopDate;//停止时间
    String stopReason;

    @Override
    public String toString() {
        // Builds the string from every field in declaration order. The list prints through its own
        // toString, and null values print as the word null.
        return "MedicineStopReportEntity{" +
                "createTime='" + createTime + '\'' +
                ", id=" + id +
                ", isChange=" + isChange +
                ", medicineId=" + medicineId +
                ", replacePlanList=" + replacePlanList +
                ", stopDate=" + stopDate +
                ", stopReason='" + stopReason + '\'' +
                '}';
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsChange() {
        return isChange;
    }

    public void setIsChange(Integer isChange) {
        this.isChange = isChange;
    }

    public Integer getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(Integer medicineId) {
        this.medicineId = medicineId;
    }

    public List<ReplacePlanEntity> getReplacePlanList() {
        return replacePlanList;
    }

    public void setReplacePlanList(List<ReplacePlanEntity> replacePlanList) {
        this.replacePlanList = replacePlanList;
    }

    public Long getStopDate() {
        return stopDate;
    }

    public void setStopDate(Long stopDate) {
        this.stopDate = stopDate;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }
}
