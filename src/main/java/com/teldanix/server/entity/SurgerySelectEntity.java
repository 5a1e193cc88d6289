/*
 * Parcelable pair of a surgery name and a date, able to cross Android component boundaries through
 * CREATOR. It also reports whether both parts are filled in and renders the time since the date as
 * a whole number of years.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.utils.DateUtil;

import java.util.Locale;

public class SurgerySelectEntity implements Parcelable {
    public static final Creator<SurgerySelectEntity> CREATOR = new Creator<SurgerySelectEntity>() {
        @Override
        public SurgerySelectEntity createFromParcel(Parcel in) {
            return new SurgerySelectEntity(in);
        }

        @Override
        public SurgerySelectEntity[] newArray(int size) {
            return new SurgerySelectEntity[size];
        }
    };
    public String name;
    public long date;

    /**
     * Reads name then date, the same order writeToParcel writes them; changing one order without
     * the other would misread the parcel.
     */
    protected SurgerySelectEntity(Parcel in) {
        name = in.readString();
        date = in.readLong();
    }

    /**
     * True only when name passes NotNull.isNotNull and date is positive; a zero or negative date
     * counts as unconfirmed.
     */
    public boolean isSurgeryConfirm() {
        return NotNull.isNotNull(name) && date > 0;
    }

    public SurgerySelectEntity() {
    }

    public SurgerySelectEntity(String name, long date) {
        this.name = name;
        this.date = date;
    }

    /**
     * Only a date of exactly zero yields the empty string; any other value, negative ones
     * included, goes to DateUtil.getAgeFromBirthTime and is formatted as that number followed by
     * 年.
     */
    public String getSurgeryAge() {
        return date != 0 ? String.format(Locale.CHINA, "%d 年", DateUtil.getAgeFromBirthTime(date)) : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeLong(date);
    }
}
