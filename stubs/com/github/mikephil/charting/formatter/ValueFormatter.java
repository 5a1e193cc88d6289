// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter): turns a chart value into its
// label text; subclasses override getFormattedValue. Only what com.jk.libbase calls so far.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.0").format(value);
    }
}
