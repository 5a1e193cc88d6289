/*
 * Five symptom levels, each pairing a type code with a color resource and a label, plus a lookup
 * by code and a builder for legend entries.
 */
package com.teldanix.server.entity;

import com.teldanix.server.R;

import java.util.ArrayList;
import java.util.List;

public enum SymptomEnumEntity {
    NOTHING(0, R.color.c_00000000, ""),
    SERIOUSNESS(1, R.color.c_D34747, "严重"),
    MEDIUM(2, R.color.c_F99179, "中等"),
    LESS(3, R.color.c_F9DA79, "较少"),
    NONE(4, R.color.c_C3C3C3, "没有");

    public int colorResId;
    public String moodDes;
    public int type;

    SymptomEnumEntity(int type, int colorResId, String moodDes) {
        this.type = type;
        this.colorResId = colorResId;
        this.moodDes = moodDes;
    }

    /**
     * Linear scan over values() by type; a code matching no constant, such as 7, returns NONE
     * rather than null.
     */
    public static SymptomEnumEntity getStateColorResId(int type) {
        for (SymptomEnumEntity value : values()) {
            if (type == value.type) {
                return value;
            }

        }
        return NONE;
    }

    /**
     * Walks values() from last to first, so the legend runs NONE, LESS, MEDIUM, SERIOUSNESS, then
     * NOTHING with its empty label; reordering the constants reorders the legend.
     */
    public static List<CircleStateEntity> getCircleStateData() {
        List<CircleStateEntity> list = new ArrayList<>();
        for (int i = SymptomEnumEntity.values().length - 1; i >= 0; i--) {
            SymptomEnumEntity symptomEnumEntity = SymptomEnumEntity.values()[i];
            list.add(new CircleStateEntity(symptomEnumEntity.colorResId, symptomEnumEntity.moodDes));
        }
        return list;
    }
}
