/*
 * Parcelable pair of disease code and disease name, built either directly or from a parcel.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PeriodSimpleEntity implements Parcelable {
    public String diseaseCode;
    public String diseaseName;

    public PeriodSimpleEntity(String diseaseCode, String diseaseName) {
        this.diseaseCode = diseaseCode;
        this.diseaseName = diseaseName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both strings go out code first, name second, and the Parcel constructor reads them in
        // that order; swapping either side would exchange the two values on the copy. Null strings
        // come back as null.
        dest.writeString(this.diseaseCode);
        dest.writeString(this.diseaseName);
    }

    protected PeriodSimpleEntity(Parcel in) {
        this.diseaseCode = in.readString();
        this.diseaseName = in.readString();
    }

    public static final Parcelable.Creator<PeriodSimpleEntity> CREATOR = new Parcelable.Creator<PeriodSimpleEntity>() {
        @Override
        public PeriodSimpleEntity createFromParcel(Parcel source) {
            return new PeriodSimpleEntity(source);
        }

        @Override
        public PeriodSimpleEntity[] newArray(int size) {
            return new PeriodSimpleEntity[size];
        }
    };
}
