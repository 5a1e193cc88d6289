/*
 * A Parcelable holder of a robot's icon and description, so it can travel in an Intent. Both
 * fields are written and read in the same order: icon, then desc.
 */
package com.netease.nim.uikit.business.session.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问诊机器人的头像和介绍。
 */
public class RobotIconEntity implements Parcelable {
    public String icon;
    public String desc;

    /**
     * The no-argument constructor lets CREATOR build an empty object and fill the fields after
     * construction.
     */
    public RobotIconEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(desc);
    }

    public static final Creator<RobotIconEntity> CREATOR = new Creator<RobotIconEntity>() {
        @Override
        public RobotIconEntity createFromParcel(Parcel in) {
            RobotIconEntity entity = new RobotIconEntity();
            // The read order must match writeToParcel; swapping these lines would swap icon and
            // desc.
            entity.icon = in.readString();
            entity.desc = in.readString();
            return entity;
        }

        @Override
        public RobotIconEntity[] newArray(int size) {
            return new RobotIconEntity[size];
        }
    };
}
