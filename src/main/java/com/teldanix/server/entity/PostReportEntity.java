/*
 * Parcelable report photo entry: a name and photo set by the constructor, plus photoId, photoName
 * and examinationType set afterwards through the public fields.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostReportEntity implements Parcelable {
    public PostReportEntity(String name,String photo){
        this.name=name;
        this.photo=photo;
    }

    public String name;
    public String photo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five fields go out in this order, and the Parcel constructor reads them back in the
        // same order; a field added here must be read at the same position there.
        dest.writeString(this.name);
        dest.writeString(this.photo);
        dest.writeString(this.photoId);
        dest.writeString(this.photoName);
        dest.writeInt(this.examinationType);
    }

    protected PostReportEntity(Parcel in) {
        this.name = in.readString();
        this.photo = in.readString();
        this.photoId = in.readString();
        this.photoName = in.readString();
        this.examinationType=in.readInt();
    }

    public static final Creator<PostReportEntity> CREATOR = new Creator<PostReportEntity>() {
        @Override
        public PostReportEntity createFromParcel(Parcel source) {
            return new PostReportEntity(source);
        }

        @Override
        public PostReportEntity[] newArray(int size) {
            return new PostReportEntity[size];
        }
    };

    public String photoId;

    public String photoName;

    /**
     * Defaults to 0 when never assigned.
     */
    public int examinationType;

}
