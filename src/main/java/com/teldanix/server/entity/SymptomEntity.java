/*
 * Symptom summary holding per-level counts, a time span and a list of detail records, with two
 * derived views of that list. getFullRespList lines the records up against the day list from
 * SymptomTimeEntity, filling days that have no record with placeholders, and getChartCommonList
 * turns each record into a chart point colored through SymptomEnumEntity. Both read respList as
 * set by setRespList and build new lists, leaving the stored list untouched.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.http.response.SymptomTimeEntity;
import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SymptomEntity {
    public int configId;

    private String content;
    private String endTime;
    private int mediumCount;
    private int noCount;
    private int openStatus;
    private int seriousCount;
    private int slightCount;
    private String startTime;
    private String symptomCode;
    private String symptomName;
    public String symptomDescription;

    private List<SymptomDetailEntity> respList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMediumCount() {
        return mediumCount;
    }

    public void setMediumCount(int mediumCount) {
        this.mediumCount = mediumCount;
    }

    public int getNoCount() {
        return noCount;
    }

    public void setNoCount(int noCount) {
        this.noCount = noCount;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getSeriousCount() {
        return seriousCount;
    }

    public void setSeriousCount(int seriousCount) {
        this.seriousCount = seriousCount;
    }

    public int getSlightCount() {
        return slightCount;
    }

    public void setSlightCount(int slightCount) {
        this.slightCount = slightCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSymptomCode() {
        return symptomCode;
    }

    public void setSymptomCode(String symptomCode) {
        this.symptomCode = symptomCode;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }

    public List<SymptomDetailEntity> getRespList() {
        return respList;
    }

    /**
     * Walks the day list in order and, for each day, scans respList for the first record whose
     * createTime, formatted by DateUtil.getDateTimeStrByDay, equals that day's string. A match is
     * taken as is; if no record matches, the last pass leaves a new SymptomDetailEntity built from
     * that day's time. With days D1 and D2 and one record dated D2, the result is a placeholder
     * for D1 followed by the real D2 record. A null respList adds nothing, so the result is empty.
     */
    public List<SymptomDetailEntity> getFullRespList() {
        List<SymptomTimeEntity> list = SymptomTimeEntity.getSymptomTimeList();
        List<SymptomDetailEntity> realList = new ArrayList<>();

        for (SymptomTimeEntity entity : list) {
            if (NotNull.isNotNull(respList)) {
                SymptomDetailEntity detailEntity = null;
                for (SymptomDetailEntity detail : respList) {
                    String time = DateUtil.getDateTimeStrByDay(detail.getCreateTime());
                    // break stops at the first match, so a later record on the same day is ignored
                    // and the match is not overwritten by a placeholder.
                    if (entity.day.equals(time)) {
                        detailEntity = detail;
                        break;
                    } else {
                        // no record on this day: placeholder with only the day's time
                        detailEntity = new SymptomDetailEntity(entity.time);
                    }
                }
                realList.add(detailEntity);
            }
        }

        return realList;
    }


    public void setRespList(List<SymptomDetailEntity> respList) {
        this.respList = respList;
    }


    /**
     * Maps each record, in list order, to a chart point made of its level, the color
     * SymptomEnumEntity.getStateColorResId gives for that level, and its createTime; a null
     * respList gives an empty list. A level of 2 takes MEDIUM's color, and an unknown level such
     * as 9 takes NONE's.
     */
    public List<ChartCommonEntity> getChartCommonList() {
        List<ChartCommonEntity> list = new ArrayList<>();
        if (NotNull.isNotNull(respList)) {
            for (SymptomDetailEntity symptomDetailEntity : respList) {
                int value = symptomDetailEntity.getSymptomLevel();
                int colorRes = SymptomEnumEntity.getStateColorResId(value).colorResId;
                list.add(new ChartCommonEntity(value, colorRes, symptomDetailEntity.getCreateTime()));
            }
        }
        return list;
    }
}
