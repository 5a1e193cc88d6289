/*
 * Holds the settings that OptionsPickerView's constructor reads once; each setter stores one value
 * and returns this for chaining, and build creates the view from the current values, so later
 * changes to the builder do not alter a view already built.
 */
package com.jk.libbase.weiget.pickerOptions;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Collects the look of an OptionsPickerView and the listener that gets the picked indexes.
 */
public class OptionsPickerBuilder {

    public interface OnOptionsSelectListener {
        /**
         * The indexes picked in the three columns (0 for a column without items) and the
         * submit button.
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Used to create the dialog and its views and to convert dp to pixels.
     */
    final Context context;
    /**
     * May be null; submit then only closes the dialog.
     */
    final OnOptionsSelectListener listener;
    /**
     * Empty by default, so the title, cancel and submit labels show no text until set.
     */
    String titleText = "";
    String cancelText = "";
    String submitText = "";
    int dividerColor = Color.parseColor("#D6D6D6");
    int textColorCenter = Color.parseColor("#2A2A2A");
    int cancelColor = Color.parseColor("#858585");
    int submitColor = Color.parseColor("#44CC77");
    /**
     * Multiplies the font height to give each wheel row's height.
     */
    float lineSpacingMultiplier = 1.6f;
    /**
     * An even count is raised by one in WheelView, so 4 shows 5 rows.
     */
    int itemVisibleCount = 5;
    /**
     * In sp; WheelView scales it by the display's scaledDensity.
     */
    int contentTextSize = 18;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int itemVisibleCount) {
        this.itemVisibleCount = itemVisibleCount;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
