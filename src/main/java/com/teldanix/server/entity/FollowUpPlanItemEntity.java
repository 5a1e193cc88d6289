/*
 * Holds one follow-up plan record: patient, channel, diagnosis, status and time range. It serves
 * as view type 1 in a multi-item adapter. It can also be passed through an Android Parcel:
 * writeToParcel writes all sixteen fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR is the entry point the framework calls to rebuild instances and
 * arrays.
 */
package com.teldanix.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FollowUpPlanItemEntity implements MultiItemEntity, Parcelable {
    /**
     * id
     */
    public int id;
    /**
     * 记录id
     */
    public int templateId;
    /**
     * 随访渠道id
     */
    public int partnerId;
    /**
     * 随访渠道名称
     */
    public String partnerName;
    /**
     * 随访客服id
     */
    public long customerUserId;
    /**
     * 病患id
     */
    public int patientId;
    /**
     * 病患姓名
     */
    public String patientName;
    /**
     * 病患图片
     */
    public String patientAvatar;
    /**
     * 病患性别
     */
    public int patientGender;
    /**
     * 病患生日
     */
    public long patientBirthday;
    /**
     * 病患年龄
     */
    public String patientAge;
    /**
     * 随访姓名
     */
    public String followName;
    /**
     * 主要诊断
     */
    public String mainDiagnosis;
    /**
     * 随访状态0未开始1随访中2已终止3已完成
     */
    public int followStatus;
    /**
     * 随访开始时间
     */
    public long startTime;
    /**
     * 随访结束时间
     */
    public long endTime;

    @Override
    public int getItemType() {
        // View type 1 tells the multi-item adapter to draw this object as a plan row, separate
        // from title rows (0) and more rows (2).
        return 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written, with no file descriptors.
        return 0;
    }

    // 实际的打包，将成员变量全部写入Parcel....当然你可能有一些成员变量是不需要写入的（是不需要或无法序列化的），比如说一些引用对象和不改变的成员变量
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence here must match the read sequence in the Parcel constructor exactly,
        // field for field and type for type; adding a field means adding it at the same position
        // in both places.
        dest.writeInt(this.id);
        dest.writeInt(this.templateId);
        dest.writeInt(this.partnerId);
        dest.writeString(this.partnerName);
        // The three long fields use writeLong and must be read with readLong; reading one with
        // readInt would misalign every field that follows.
        dest.writeLong(this.customerUserId);
        dest.writeInt(this.patientId);
        dest.writeString(this.patientName);
        dest.writeString(this.patientAvatar);
        dest.writeInt(this.patientGender);
        dest.writeLong(this.patientBirthday);
        dest.writeString(this.patientAge);
        dest.writeString(this.followName);
        dest.writeString(this.mainDiagnosis);
        dest.writeInt(this.followStatus);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    /**
     * Leaves every field at its Java default, so ints and longs are 0 and strings are null, until
     * they are assigned.
     */
    public FollowUpPlanItemEntity() {
    }

    // 用来取出Parcel中对象的函数，顺序要对应写入的顺序
    protected FollowUpPlanItemEntity(Parcel in) {
        // Reads in the same order as writeToParcel; any mismatch silently puts values into the
        // wrong fields instead of failing.
        this.id = in.readInt();
        this.templateId = in.readInt();
        this.partnerId = in.readInt();
        this.partnerName = in.readString();
        this.customerUserId = in.readLong();
        this.patientId = in.readInt();
        this.patientName = in.readString();
        this.patientAvatar = in.readString();
        this.patientGender = in.readInt();
        this.patientBirthday = in.readLong();
        this.patientAge = in.readString();
        this.followName = in.readString();
        this.mainDiagnosis = in.readString();
        this.followStatus = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type, so the name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<FollowUpPlanItemEntity> CREATOR =
            new Parcelable.Creator<FollowUpPlanItemEntity>() {
                // 创建对象，参数Parcel就是上面被写入的Parcel对象
                @Override
                public FollowUpPlanItemEntity createFromParcel(Parcel source) {
                    return new FollowUpPlanItemEntity(source);
                }

                // 创建指定长度的原始对象数组
                @Override
                public FollowUpPlanItemEntity[] newArray(int size) {
                    // Only allocates the array; every slot is null until filled.
                    return new FollowUpPlanItemEntity[size];
                }
            };

}
