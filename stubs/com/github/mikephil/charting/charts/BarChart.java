// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): each entry drawn as a bar of the data's
// bar width, from zero up to its value; the selected bar is shaded.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With fitBars the x range ends half a bar beyond the outer bars; without, half a unit. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        invalidate();
    }

    @Override
    protected float[] xSpace() {
        // Without fitBars MPAndroidChart adds no x space and cuts the outer bars in half; this
        // stub still adds half a unit.
        float space = fitBars ? data.getBarWidth() / 2f : 0.5f;
        return new float[]{space, space};
    }

    private float[] barRect(IBarDataSet set, float x, float y) {
        YAxis axis = axisOf(set);
        float base = Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum()));
        float half = data.getBarWidth() / 2f;
        float top = yPx(base + (y - base) * phaseY, axis), bottom = yPx(base, axis);
        return new float[]{xPx(x - half), Math.min(top, bottom), xPx(x + half), Math.max(top, bottom)};
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float[] r = barRect(set, entry.getX(), entry.getY());
                paint.setColor(set.getColor(i));
                canvas.drawRect(r[0], r[1], r[2], r[3], paint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) return;
        float[] r = barRect(data.getDataSets().get(h.getDataSetIndex()), h.getX(), h.getY());
        h.setDraw((r[0] + r[2]) / 2f, r[1]);
        paint.setStyle(Paint.Style.FILL);
        // Fixed black at alpha 120. MPAndroidChart uses the data set's own highlight colour and
        // alpha instead, and these values are only its defaults.
        paint.setColor(0x78000000);
        canvas.drawRect(r[0], r[1], r[2], r[3], paint);
    }
}
