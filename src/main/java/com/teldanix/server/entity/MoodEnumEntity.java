/*
 * Defines the fixed set of moods, each tying a type score to its normal and selected icons, a
 * color and a label. The two list builders walk values() in declaration order. One turns each
 * constant into a MoodEntity, the other into a CircleStateEntity of color and label.
 * getStateColorResId maps a stored type back to its constant. All three read the same constants,
 * so adding, removing or reordering one changes every list and lookup together.
 */
package com.teldanix.server.entity;

import com.teldanix.server.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情
 * 5:很好 4:好 3:一般 2:差 1:很差
 */

public enum MoodEnumEntity {

    /**
     * Declaration order is the order values() returns, so every list built below runs from type 5
     * down to type 1.
     */
    LAUGH(5, R.drawable.ic_mood_lauch_normal,R.drawable.ic_mood_lauch_select,R.color.c_1CBD4E, "很好"),
    SMILE(4, R.drawable.ic_mood_smile_normal,R.drawable.ic_mood_smile_select,R.color.c_76F3B8, "好"),
    AMAZED(3, R.drawable.ic_mood_amazed_normal,R.drawable.ic_mood_amazed_select,R.color.c_F9DA79, "一般"),
    NORMAL(2, R.drawable.ic_mood_normal_normal,R.drawable.ic_mood_normal_select,R.color.c_F99179, "差"),
    INDIGNATION(1, R.drawable.ic_mood_indignation_normal,R.drawable.ic_mood_indignation_select,R.color.c_D34747, "很差");

    public int type;
    //状态
    public int colorResId;
    public int moodIcResId;
    public int moodSelectIcResId;
    public String moodDes;

    /**
     * The parameter order differs from the field order: both icon ids come before the color id,
     * matching the constant arguments above.
     */
    MoodEnumEntity(int type, int moodIcResId,int moodSelectIcResId, int colorResId, String moodDes) {
        this.type = type;
        this.colorResId = colorResId;
        this.moodIcResId = moodIcResId;
        this.moodSelectIcResId = moodSelectIcResId;
        this.moodDes = moodDes;
    }

    /**
     * Builds a fresh list of new MoodEntity objects on each call, so setting isSelect on one
     * result never touches the enum or an earlier list; color and label are not carried over.
     */
    public static List<MoodEntity> getMoodList() {
        List<MoodEntity> moodEntities = new ArrayList<>();
        for (MoodEnumEntity moodEnumEntity : values()) {
            moodEntities.add(new MoodEntity(moodEnumEntity.type, moodEnumEntity.moodIcResId,moodEnumEntity.moodSelectIcResId));
        }
        return moodEntities;
    }

    /**
     * Same walk as getMoodList but keeps only color and label, so index i in both lists refers to
     * the same mood.
     */
    public static List<CircleStateEntity> getCircleStateData() {
        List<CircleStateEntity> circleStateEntities = new ArrayList<>();
        for (MoodEnumEntity moodEnumEntity : values()) {
            CircleStateEntity circleStateEntity = new CircleStateEntity(moodEnumEntity.colorResId, moodEnumEntity.moodDes);
            circleStateEntities.add(circleStateEntity);
        }
        return circleStateEntities;
    }

    /**
     * Linear search by type that returns the whole constant; any unmatched type falls back to
     * LAUGH, so type 3 yields AMAZED while 0 or 6 yield LAUGH rather than null.
     */
    public static MoodEnumEntity getStateColorResId(int type) {
        for (MoodEnumEntity moodEnumEntity : values()) {
            if (type == moodEnumEntity.type) {
                return moodEnumEntity;
            }
        }
        return LAUGH;
    }
}
