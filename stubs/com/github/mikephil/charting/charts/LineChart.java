// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): each data set drawn as straight lines
// between its points with a circle on each point; the selected point gets a vertical (and optionally horizontal) line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float[] xSpace() {
        return new float[]{0f, 0f};
    }

    @Override
    protected void drawData(Canvas canvas) {
        Path path = new Path();
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] p = pointOf(set, set.getEntryForIndex(i));
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] p = pointOf(set, set.getEntryForIndex(i));
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(p[0], p[1], radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    // Always white at half the radius, which are MPAndroidChart's defaults. A data
                    // set's own hole colour and hole radius are not used here.
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(p[0], p[1], radius / 2f, paint);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSetCount()) return;
        ILineDataSet set = data.getDataSets().get(h.getDataSetIndex());
        float[] p = pointOf(set, new Entry(h.getX(), h.getY()));
        h.setDraw(p[0], p[1]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        // Always drawn here. MPAndroidChart draws it only while the set's vertical highlight
        // indicator is on, which it is by default.
        canvas.drawLine(p[0], content.top, p[0], content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, p[1], content.right, p[1], paint);
    }
}
