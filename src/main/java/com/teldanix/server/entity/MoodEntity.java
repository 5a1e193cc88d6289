/*
 * Holds one selectable mood icon: its type code, the drawable ids for its normal and selected
 * states, and a public isSelect flag that starts false.
 */
package com.teldanix.server.entity;

/**
 * 心情
 */

public class MoodEntity {
    public MoodEntity(int type, int moodIcResId,int moodIcSelectResId) {
        this.type = type;
        this.moodIcResId = moodIcResId;
        this.moodIcSelectResId = moodIcSelectResId;
    }

    public int moodIcSelectResId;
    public int moodIcResId;
    public int type;
    public boolean isSelect;
}
