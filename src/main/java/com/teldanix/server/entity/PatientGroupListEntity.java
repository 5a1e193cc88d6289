/*
 * Models one patient row for a patient list: plain public fields filled from data, list-adapter
 * hooks that mark it as a leaf, non-header row, and Parcelable support so a row can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, including the nested ChronicDiseasesBean list, which travels inside through
 * writeList and its own CREATOR. isChecked is the one field that is not parceled, so a copy
 * rebuilt from a parcel always starts unchecked.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PatientGroupListEntity extends BaseNode implements SectionEntity, Parcelable {
    public String teamId;
    public int partnerId;
    public int patientId;
    public String name;
    public int isAttention;
    public String remark;
    public int relationship;
    public int gender;
    public long birthday;
    public String provinceName;
    public String cityName;
    public String avatar;
    public int isNeedAuth;
    public int isViewArchive;
    public long updateTime;
    public int sessionId;
    public List<ChronicDiseasesBean> chronicDiseases;
    public String ageDesc;

    /**
     * Unlike isChecked, this flag is parceled, as one byte.
     */
    public boolean inSourceGroup;

    public boolean isChecked;

    @Override
    public boolean isHeader() {
        return false;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null marks the row as a leaf with no child nodes.
        return null;
    }

    @Override
    public int getItemType() {
        // -100 keeps this row's type apart from the -99 that PyTitleTypeEntity header rows report.
        return -100;
    }

    public static class ChronicDiseasesBean implements Parcelable {
        /**
         * diagnosisTime : 1574954193000
         * diseaseCode : BCB74411693837536445A92FDE293B77
         * id : 1
         * diseaseName: ""
         * stageName: ""
         * diseaseId: 1
         * diseasePeriodDesc : 一期
         */

        public long diagnosisTime;
        public String diseaseCode;
        public int diseaseId;
        public String diseaseName;
        public int id;
        public String stageName;
        // not written to the parcel
        public String diseasePeriodDesc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor exactly; a long comes first, so
            // reading an int first would misalign every later field.
            dest.writeLong(this.diagnosisTime);
            dest.writeString(this.diseaseCode);
            dest.writeInt(this.diseaseId);
            dest.writeString(this.diseaseName);
            dest.writeInt(this.id);
            dest.writeString(this.stageName);
        }

        public ChronicDiseasesBean() {
        }

        /**
         * diseasePeriodDesc is not read, so it stays null on the copy.
         */
        protected ChronicDiseasesBean(Parcel in) {
            this.diagnosisTime = in.readLong();
            this.diseaseCode = in.readString();
            this.diseaseId = in.readInt();
            this.diseaseName = in.readString();
            this.id = in.readInt();
            this.stageName = in.readString();
        }

        public static final Creator<ChronicDiseasesBean> CREATOR = new Creator<ChronicDiseasesBean>() {
            @Override
            public ChronicDiseasesBean createFromParcel(Parcel source) {
                return new ChronicDiseasesBean(source);
            }

            @Override
            public ChronicDiseasesBean[] newArray(int size) {
                return new ChronicDiseasesBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamId);
        dest.writeInt(this.partnerId);
        dest.writeInt(this.patientId);
        dest.writeString(this.name);
        dest.writeInt(this.isAttention);
        dest.writeString(this.remark);
        dest.writeInt(this.relationship);
        dest.writeInt(this.gender);
        dest.writeLong(this.birthday);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.avatar);
        dest.writeInt(this.isNeedAuth);
        dest.writeInt(this.isViewArchive);
        dest.writeLong(this.updateTime);
        // Sits between updateTime and sessionId rather than in declaration order, and the
        // constructor reads it at the same point. Each element is written with its class name,
        // which is why the reader passes ChronicDiseasesBean's class loader.
        dest.writeList(this.chronicDiseases);
        dest.writeInt(this.sessionId);
        // A boolean goes out as one byte, 1 for true, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.inSourceGroup ? (byte) 1 : (byte) 0);
        dest.writeString(this.ageDesc);
    }

    public PatientGroupListEntity() {
    }

    protected PatientGroupListEntity(Parcel in) {
        this.teamId = in.readString();
        this.partnerId = in.readInt();
        this.patientId = in.readInt();
        this.name = in.readString();
        this.isAttention = in.readInt();
        this.remark = in.readString();
        this.relationship = in.readInt();
        this.gender = in.readInt();
        this.birthday = in.readLong();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.avatar = in.readString();
        this.isNeedAuth = in.readInt();
        this.isViewArchive = in.readInt();
        this.updateTime = in.readLong();
        // The list is created before readList because readList only appends to it; if a null list
        // was written, it comes back empty rather than null.
        this.chronicDiseases = new ArrayList<>();
        in.readList(this.chronicDiseases, ChronicDiseasesBean.class.getClassLoader());
        this.sessionId = in.readInt();
        this.inSourceGroup = in.readByte() != 0;
        this.ageDesc = in.readString();
    }

    public static final Parcelable.Creator<PatientGroupListEntity> CREATOR = new Parcelable.Creator<PatientGroupListEntity>() {
        @Override
        public PatientGroupListEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, so the read order lives in one place.
            return new PatientGroupListEntity(source);
        }

        @Override
        public PatientGroupListEntity[] newArray(int size) {
            return new PatientGroupListEntity[size];
        }
    };
}
