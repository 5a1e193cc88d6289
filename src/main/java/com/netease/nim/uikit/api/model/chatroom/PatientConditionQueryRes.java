/*
 * Carries one condition summary with its author, time, disease and patient fields, and can travel
 * as either a Parcelable or a Serializable. writeToParcel and CREATOR must list the ten fields in
 * the same order with matching types, because a Parcel is read back by position. Only four fields
 * have getters; the rest are read directly.
 */
package com.netease.nim.uikit.api.model.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 患者的一条病情概述（SummaryOfConsultationDialogActivity 以 Serializable 列表收取）。
 */
public class PatientConditionQueryRes implements Parcelable, Serializable {
    public long id;
    public String name;
    public String avatar;
    public long createTime;
    public String content;
    public String diseaseCode;
    public String diseaseName;
    public String patientName;
    public String patientAgeDesc;
    public int patientGender;

    /**
     * The no-argument constructor lets createFromParcel build an empty instance and fill it field
     * by field.
     */
    public PatientConditionQueryRes() {
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format. Adding or moving a field needs the same change in
        // createFromParcel, or every later field is read from the wrong position.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeLong(createTime);
        dest.writeString(content);
        dest.writeString(diseaseCode);
        dest.writeString(diseaseName);
        dest.writeString(patientName);
        dest.writeString(patientAgeDesc);
        dest.writeInt(patientGender);
    }

    public static final Creator<PatientConditionQueryRes> CREATOR = new Creator<PatientConditionQueryRes>() {
        @Override
        public PatientConditionQueryRes createFromParcel(Parcel in) {
            PatientConditionQueryRes res = new PatientConditionQueryRes();
            res.id = in.readLong();
            res.name = in.readString();
            res.avatar = in.readString();
            res.createTime = in.readLong();
            res.content = in.readString();
            res.diseaseCode = in.readString();
            res.diseaseName = in.readString();
            res.patientName = in.readString();
            res.patientAgeDesc = in.readString();
            // patientGender is read last as an int, matching the final writeInt.
            res.patientGender = in.readInt();
            return res;
        }

        @Override
        public PatientConditionQueryRes[] newArray(int size) {
            return new PatientConditionQueryRes[size];
        }
    };
}
