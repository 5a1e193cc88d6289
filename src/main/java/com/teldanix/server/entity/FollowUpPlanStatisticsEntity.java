/*
 * Holds aggregated follow-up statistics: a count array, per-disease and per-config breakdowns, the
 * plan items themselves, and two totals. The outer class is a plain holder, while its two nested
 * row types implement Parcelable. Each nested type writes its fields in one order and reads them
 * back in the same order through a protected Parcel constructor, and exposes a CREATOR that the
 * framework uses to rebuild it. The plan list reuses FollowUpPlanItemEntity, so those rows can be
 * drawn with the same multi-item adapter types.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FollowUpPlanStatisticsEntity {

    /**
     * Stays null if absent from the source data; check it before indexing.
     */
    public int[] count;
    public List<DiseaseListEntity> diseaseList;
    public List<ConfigListEntity> configList;
    /**
     * Uses the same Parcelable item type as the follow-up plan list.
     */
    public List<FollowUpPlanItemEntity> followPlanRespList;
    public int maxConfigCount;
    public int peopleCount;

    /**
     * One disease row: name, count and a float share, which can be sent through a Parcel.
     */
    public static class DiseaseListEntity implements Parcelable {

        public String configName;
        public int number;
        public float proportion;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is string, int, float; the Parcel constructor below must read in exactly this
            // order.
            dest.writeString(this.configName);
            dest.writeInt(this.number);
            dest.writeFloat(this.proportion);
        }

        public DiseaseListEntity() {
        }

        /**
         * Reads configName, number and proportion in the order writeToParcel wrote them.
         */
        protected DiseaseListEntity(Parcel in) {
            this.configName = in.readString();
            this.number = in.readInt();
            this.proportion = in.readFloat();
        }

        /**
         * The framework finds this field by the name CREATOR, so it must stay public static final.
         */
        public static final Parcelable.Creator<DiseaseListEntity> CREATOR = new Parcelable.Creator<DiseaseListEntity>() {
            @Override
            public DiseaseListEntity createFromParcel(Parcel source) {
                return new DiseaseListEntity(source);
            }

            @Override
            public DiseaseListEntity[] newArray(int size) {
                return new DiseaseListEntity[size];
            }
        };
    }


    /**
     * One config row with a name and a count; it follows the same Parcel pattern as the disease
     * row, but has no proportion.
     */
    public static class ConfigListEntity implements Parcelable {

        public String configName;
        public int number;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the string first, then the int; the Parcel constructor reads them in this
            // same order.
            dest.writeString(this.configName);
            dest.writeInt(this.number);

        }


        public ConfigListEntity() {
        }

        protected ConfigListEntity(Parcel in) {
            this.configName = in.readString();
            this.number = in.readInt();

        }

        /**
         * The framework finds this field by the name CREATOR to rebuild instances and arrays.
         */
        public static final Parcelable.Creator<ConfigListEntity> CREATOR = new Parcelable.Creator<ConfigListEntity>() {
            @Override
            public ConfigListEntity createFromParcel(Parcel source) {
                return new ConfigListEntity(source);
            }

            @Override
            public ConfigListEntity[] newArray(int size) {
                return new ConfigListEntity[size];
            }
        };
    }
}
