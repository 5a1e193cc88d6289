// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): an axis's range, labels, axis line
// and grid lines. The chart sets the range from its data unless a minimum or maximum is given.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100f) / 100f);
        }
    };

    private ValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDash;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customMin, customMax;
    private float min, max;

    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    /** In dp. */
    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** In dp. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    /** Grid lines drawn as dashes: lineLength and spaceLength in pixels, then the dash phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from the minimum to the maximum; else about count at round steps. */
    public void setLabelCount(int count, boolean force) {
        // The library clamps the count to 2..25; this stub lets 0 and 1 through, so labelValues
        // then gives no labels for 0 and only the minimum for 1.
        this.labelCount = Math.max(0, Math.min(count, 25));
        this.forceLabels = force;
    }

    public float getAxisMinimum() {
        return min;
    }

    public void setAxisMinimum(float min) {
        this.customMin = true;
        this.min = min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public void setAxisMaximum(float max) {
        this.customMax = true;
        this.max = max;
    }

    /** Sets the range from the data's extent (plus the given space) where no minimum or maximum was given. */
    public void calculate(float dataMin, float dataMax, float spaceBelow, float spaceAbove) {
        if (!customMin) min = dataMin - spaceBelow;
        if (!customMax) max = dataMax + spaceAbove;
        if (max - min == 0f) {
            if (!customMax) max += 1f;
            if (!customMin) min -= 1f;
        }
    }

    /** The values that get a label (and a grid line). */
    public float[] labelValues() {
        float range = max - min;
        if (labelCount == 0 || range < 0) return new float[0];
        if (range == 0f || labelCount == 1) return new float[]{min};
        List<Float> values = new ArrayList<>();
        if (forceLabels) {
            float step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) values.add(min + i * step);
        } else {
            double step = range / labelCount;
            if (granularityEnabled && step < granularity) step = granularity;
            double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
            double leading = step / magnitude;
            step = (leading > 5 ? 10 : leading > 2 ? 5 : leading >= 1.5 ? 2 : 1) * magnitude;
            for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
                values.add((float) (Math.abs(v) < step * 1e-6 ? 0 : v));
            }
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i);
        return out;
    }
}
