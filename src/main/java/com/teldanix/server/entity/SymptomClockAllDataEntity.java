/*
 * Response holder for a time label, a total count and a list of symptom records, each record
 * usable as an item in a sectioned list.
 */
package com.teldanix.server.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class SymptomClockAllDataEntity {
    public String time;
    public int totalNumber;
    public List<RespListDTO> respList;

    public static class RespListDTO implements SectionEntity {
        public int id;
        public int yearTime;
        public int monthTime;
        public int patientId;
        public long createTime;
        public long updateTime;
        public String symptomName;
        public int symptomLevel;
        public long customerUserId;
        public String symptomCode;
        public String symptomLevelName;

        public boolean isChecked;

        @Override
        public boolean isHeader() {
            return false;
        }

        @Override
        public int getItemType() {
            return -100;
        }
    }
}
