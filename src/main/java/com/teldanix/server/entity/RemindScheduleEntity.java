/*
 * Groups reminder schedule entries under a time string. Each RemindSchedule is Parcelable, so
 * single entries can be passed between Android components, while the outer holder is not.
 * writeToParcel and the Parcel constructor mirror each other field by field, and the Creator
 * rebuilds entries through that constructor.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @depict： DoctorRemindSchedule
 */
public class RemindScheduleEntity {

    public String time;

    public List<RemindSchedule> remindSchedules;

    /**
     * Fourteen fields are parceled in declaration order, so the field list and both parcel methods
     * must change together.
     */
    public static class RemindSchedule implements Parcelable {
        /**
         * id ,id
         * remindContent  日程内容
         * remindTime  日程提醒时间
         * patientId  患者id
         * patientName  patientName
         * partnerId  partnerId
         * partnerName  partnerName
         * doctorTeamId  doctorTeamId
         * <p>
         * beforeRemindType  提前多长时间提醒
         * beforeRemindTime  beforeRemindTime
         * isRemind  是否提醒
         * <p>
         * isRemindPartner  提醒医生
         * isRemindPatient  提醒患者
         */
        public long beforeRemindTime;
        public long remindTime;
        public int beforeRemindType;
        public long customerUserId;
        public int id;
        public boolean isRemind;
        public boolean isRemindPartner;
        public boolean isRemindPatient;
        public int partnerId;
        public int patientId;
        public String remindContent;
        public String partnerName;
        public String patientName;
        public String doctorTeamId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order matters: the reader consumes two longs, an int, a long, an int, three bytes,
            // two ints and four strings in exactly this sequence, so reordering one side shifts
            // every later value.
            dest.writeLong(this.beforeRemindTime);
            dest.writeLong(this.remindTime);
            dest.writeInt(this.beforeRemindType);
            dest.writeLong(this.customerUserId);
            dest.writeInt(this.id);
            // Each boolean is stored as a byte, 1 for true and 0 for false, and the reader turns
            // any non-zero byte into true.
            dest.writeByte(this.isRemind ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isRemindPartner ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isRemindPatient ? (byte) 1 : (byte) 0);
            dest.writeInt(this.partnerId);
            dest.writeInt(this.patientId);
            dest.writeString(this.remindContent);
            dest.writeString(this.partnerName);
            dest.writeString(this.patientName);
            dest.writeString(this.doctorTeamId);
        }

        /**
         * Empty constructor for building entries directly; fields keep Java defaults until set.
         */
        public RemindSchedule() {
        }

        protected RemindSchedule(Parcel in) {
            this.beforeRemindTime = in.readLong();
            this.remindTime = in.readLong();
            this.beforeRemindType = in.readInt();
            this.customerUserId = in.readLong();
            this.id = in.readInt();
            this.isRemind = in.readByte() != 0;
            this.isRemindPartner = in.readByte() != 0;
            this.isRemindPatient = in.readByte() != 0;
            this.partnerId = in.readInt();
            this.patientId = in.readInt();
            this.remindContent = in.readString();
            this.partnerName = in.readString();
            this.patientName = in.readString();
            this.doctorTeamId = in.readString();
        }

       public static final Creator<RemindSchedule> CREATOR = new Creator<RemindSchedule>() {
            @Override
            public RemindSchedule createFromParcel(Parcel source) {
                // Delegates to the protected reader so the read order stays in one place.
                return new RemindSchedule(source);
            }

            @Override
            public RemindSchedule[] newArray(int size) {
                return new RemindSchedule[size];
            }
        };
    }


}
