/*
 * Carries one doctor input in a multi-doctor consultation as a Parcelable, so it can travel in an
 * Intent or Bundle. The six fields are written and read in one fixed order, and both sides must
 * change together.
 */
package com.netease.nim.uikit.business.session.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 多医生问诊中医生的一次输入：类型（"1" 文字，"2" 选择）、流程编码和选中的值。
 */
public class MultipleInputEntity implements Parcelable {
    public String type;
    public String processCode;
    public String strategyCode;
    public String wordSoltCode;
    public List<String> values;
    /** 选择页返回的、作为聊天文字发出的内容 */
    public String inputValue;

    public MultipleInputEntity(String type, String processCode, String strategyCode, String wordSoltCode, List<String> values) {
        this.type = type;
        this.processCode = processCode;
        this.strategyCode = strategyCode;
        this.wordSoltCode = wordSoltCode;
        this.values = values;
    }

    /**
     * A short form for inputs that carry only a type and values; the three codes stay null.
     */
    public MultipleInputEntity(String type, List<String> values) {
        this(type, null, null, null, values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, the three codes, values, then inputValue. createFromParcel
        // reads in exactly this order, so a new field must go in the same place on both sides.
        dest.writeString(type);
        dest.writeString(processCode);
        dest.writeString(strategyCode);
        dest.writeString(wordSoltCode);
        dest.writeStringList(values);
        dest.writeString(inputValue);
    }

    public static final Creator<MultipleInputEntity> CREATOR = new Creator<MultipleInputEntity>() {
        @Override
        public MultipleInputEntity createFromParcel(Parcel in) {
            // Java evaluates constructor arguments from left to right, so the four readString
            // calls consume type, processCode, strategyCode and wordSoltCode in their written
            // order.
            MultipleInputEntity entity = new MultipleInputEntity(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.createStringArrayList());
            // inputValue is not a constructor parameter. It is read last, after the list, which
            // matches its position in writeToParcel.
            entity.inputValue = in.readString();
            return entity;
        }

        @Override
        public MultipleInputEntity[] newArray(int size) {
            return new MultipleInputEntity[size];
        }
    };
}
