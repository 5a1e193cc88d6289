/*
 * Check-result record with private fields behind accessors and a set of public fields, plus
 * helpers for charting and display. getHealthData filters a list by the type field,
 * getShowEntities turns numeric parameters into chart points, getShowEx joins parameters of
 * another kind into one string, and isToday tests checkTime. The parameter list
 * checkParamAndValues feeds both getShowEntities and getShowEx, which split it by paramType 1 and
 * 2.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;

import java.util.ArrayList;
import java.util.List;

public class TrackCheckValuesEntity {

    private int checkDay;
    private String checkItemCode;
    private int checkMonth;
    private String checkResultName;
    private long checkTime;
    private int checkYear;
    private String createTime;
    private long customerUserId;
    private int deleteStatus;
    private int id;
    private int patientId;
    private String showName;
    private boolean isPublic;
    public ItemExtentListEntity itemExtent;

    public List<ChartShowEntity> showEntities;


    public int openStatus;
    public float bmi;
    public int updateStatus;

    /**
     * Starts at 2, the value getHealthData keeps, so a record whose type is never changed passes
     * that filter.
     */
    public int type = 2;
    public boolean isSelect = false;
    public String checkItemName;

    public List<CheckParamAndValues> checkParamAndValues;
    public String unit;

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public int getCheckDay() {
        return checkDay;
    }

    public void setCheckDay(int checkDay) {
        this.checkDay = checkDay;
    }

    public String getCheckItemCode() {
        return checkItemCode;
    }

    public void setCheckItemCode(String checkItemCode) {
        this.checkItemCode = checkItemCode;
    }

    public int getCheckMonth() {
        return checkMonth;
    }

    public void setCheckMonth(int checkMonth) {
        this.checkMonth = checkMonth;
    }

    public String getCheckResultName() {
        return checkResultName;
    }

    public void setCheckResultName(String checkResultName) {
        this.checkResultName = checkResultName;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public int getCheckYear() {
        return checkYear;
    }

    public void setCheckYear(int checkYear) {
        this.checkYear = checkYear;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(long customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }


    /**
     * Returns a new list holding, in input order, only the records whose type is 2; records with
     * any other type are left out and the input list is not changed.
     */
    public static List<TrackCheckValuesEntity> getHealthData(List<TrackCheckValuesEntity> data) {
        List<TrackCheckValuesEntity> list = new ArrayList<>();
        for (TrackCheckValuesEntity trackCheckValuesEntity : data) {
            if (trackCheckValuesEntity.type == 2) {
                list.add(trackCheckValuesEntity);
            }
        }
        return list;
    }

    /**
     * Builds a fresh list on every call and neither reads nor fills the showEntities field. Each
     * parameter with paramType 1 becomes one chart point, so its value must parse as a float:
     * "5.6" gives 5.6f, while a non-numeric value makes Float.parseFloat throw
     * NumberFormatException.
     */
    public List<ChartShowEntity> getShowEntities() {
        List<ChartShowEntity> entities = new ArrayList<>();
        for (CheckParamAndValues checkParamAndValues : this.checkParamAndValues) {
            if (checkParamAndValues.paramType == 1) {
                entities.add(new ChartShowEntity(Float.parseFloat(checkParamAndValues.value)));
            }
        }
        return entities;
    }

    /**
     * Concatenates, with no separator and in list order, the value of every parameter with
     * paramType 2, so values "a" and "b" give "ab". The result stays empty when
     * checkParamAndValues fails NotNull.isNotNull, when the item code equals C3628, or when no
     * parameter has paramType 2.
     */
    public String getShowEx() {
        String value="";
        if (NotNull.isNotNull(checkParamAndValues)&&!getCheckItemCode().equals("C3628")) {
            for (CheckParamAndValues checkParamAndValue : this.checkParamAndValues) {
                if (checkParamAndValue.paramType == 2) {
                    value = String.format("%s%s", value, checkParamAndValue.value);
                }
            }

        }
        return value;
    }

    public boolean isToday(){
     return    DateUtil.isToday(this.checkTime);
    }

}
