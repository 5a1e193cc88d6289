/*
 * Labels chart x-axis values as a day number, truncating the float, so 3.9 shows day 3.
 */
package com.jk.libbase.utils;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public class DayXAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.CHINA,"%d日", Float.valueOf(value).intValue());
    }

}
