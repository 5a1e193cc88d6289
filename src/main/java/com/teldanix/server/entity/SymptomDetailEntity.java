/*
 * Symptom record with private fields, each behind a getter and setter. The only constructor takes
 * createTime, so every other field starts at zero or null until set; SymptomEntity uses this
 * constructor to build placeholder records that carry nothing but a time.
 */
package com.teldanix.server.entity;

public class SymptomDetailEntity {
    /**
     * createTime is the one value fixed at construction; there is no no-argument constructor, so
     * any code creating an instance must supply it.
     */
    public SymptomDetailEntity(long createTime) {
        this.createTime = createTime;
    }

    private int id;
    private int patientId;
    /**
     * Stored as a long; SymptomEntity formats it into a day string in getFullRespList and passes
     * it to each chart point in getChartCommonList.
     */
    private long createTime;
    private long updateTime;
    private String symptomName;
    /**
     * Level code that SymptomEnumEntity.getStateColorResId maps to a color; a value other than 0
     * to 4 falls back to NONE.
     */
    private int symptomLevel;
    private long customerUserId;
    private String symptomCode;
    private String symptomLevelName;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(long customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getSymptomCode() {
        return symptomCode;
    }

    public void setSymptomCode(String symptomCode) {
        this.symptomCode = symptomCode;
    }

    public int getSymptomLevel() {
        return symptomLevel;
    }

    public void setSymptomLevel(int symptomLevel) {
        this.symptomLevel = symptomLevel;
    }

    public String getSymptomLevelName() {
        return symptomLevelName;
    }

    public void setSymptomLevelName(String symptomLevelName) {
        this.symptomLevelName = symptomLevelName;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
