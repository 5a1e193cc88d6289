// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase): a chart on an x axis and a left
// and a right y axis: grid lines, axis lines, labels, then the data, clipped to the plot area. The view is never
// zoomed or panned, so the drag, scale and double-tap flags are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF content = new RectF();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        highlightPerDrag = true;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    /** Space added to the data's x extent: {below, above}. */
    protected abstract float[] xSpace();

    protected YAxis axisOf(IDataSet<? extends Entry> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    public float xPx(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (range <= 0 ? 0.5f : (x - xAxis.getAxisMinimum()) / range) * content.width();
    }

    public float yPx(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (range <= 0 ? 0.5f : (y - axis.getAxisMinimum()) / range) * content.height();
    }

    private void calculate() {
        float[] all = data.extent(null);
        float[] space = xSpace();
        xAxis.calculate(all[0], all[1], space[0], space[1]);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            float[] e = data.extent(axis.getAxisDependency());
            float range = Math.abs(e[3] - e[2]);
            axis.calculate(e[2], e[3], range * 0.1f, range * 0.1f);
        }
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(YAxis axis) {
        if (!showsLabels(axis)) return 0f;
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.labelValues()) {
            width = Math.max(width, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + dp(6f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculate();
        float xLabels = showsLabels(xAxis) ? dp(xAxis.getTextSize()) * 1.6f : 0f;
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(dp(extraLeft) + labelWidth(axisLeft) + dp(4f),
                dp(extraTop) + (bottom ? 0f : xLabels) + dp(12f),
                getWidth() - dp(extraRight) - labelWidth(axisRight) - dp(4f),
                getHeight() - dp(extraBottom) - legendHeight() - (bottom ? xLabels : 0f) - dp(4f));
        if (content.width() <= 0 || content.height() <= 0) return;

        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            gridPaint(xAxis);
            for (float v : xAxis.labelValues()) canvas.drawLine(xPx(v), content.top, xPx(v), content.bottom, paint);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            gridPaint(axis);
            for (float v : axis.labelValues()) canvas.drawLine(content.left, yPx(v, axis), content.right, yPx(v, axis), paint);
        }
        paint.setPathEffect(null);

        canvas.save();
        canvas.clipRect(content.left, content.top - dp(8f), content.right, content.bottom);
        drawData(canvas);
        canvas.restore();
        if (highlighted != null) drawHighlight(canvas, highlighted);
        drawValues(canvas);

        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            axisPaint(xAxis);
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            axisPaint(axisLeft);
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            axisPaint(axisRight);
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }

        if (showsLabels(xAxis)) {
            labelPaint(xAxis, Paint.Align.CENTER);
            float y = bottom ? content.bottom + dp(xAxis.getTextSize()) * 1.3f : content.top - dp(xAxis.getTextSize()) * 0.5f;
            for (float v : xAxis.labelValues()) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), xPx(v), y, textPaint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!showsLabels(axis)) continue;
            boolean left = axis == axisLeft;
            labelPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? content.left - dp(4f) : content.right + dp(4f);
            for (float v : axis.labelValues()) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x,
                        yPx(v, axis) + dp(axis.getTextSize()) * 0.35f, textPaint);
            }
        }
    }

    private void gridPaint(AxisBase axis) {
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(dp(axis.getGridLineWidth()));
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void axisPaint(AxisBase axis) {
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
    }

    private void labelPaint(AxisBase axis, Paint.Align align) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
    }

    /** Where an entry of the set is drawn: {x px, y px}. */
    protected float[] pointOf(IDataSet<? extends Entry> set, Entry entry) {
        return new float[]{xPx(entry.getX()), yPx(entry.getY() * phaseY, axisOf(set))};
    }

    /**
     * Values are drawn for every enabled set, however many entries there are. MPAndroidChart stops
     * drawing them once the entry count reaches the chart's maximum visible count, which is 100 by
     * default.
     */
    private void drawValues(Canvas canvas) {
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float[] p = pointOf(set, entry);
                if (p[0] < content.left - 1 || p[0] > content.right + 1) continue;
                canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY()), p[0], p[1] - dp(5f), textPaint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        // No distance limit applies here, so any touch picks the point nearest in x, then in y.
        // MPAndroidChart ignores points farther away than the chart's maximum highlight distance.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float[] p = pointOf(set, entry);
                float dx = Math.abs(p[0] - x), dy = Math.abs(p[1] - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(entry.getX(), entry.getY(), s);
                    best.setDraw(p[0], p[1]);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= data.getDataSetCount()) return null;
        IDataSet<? extends Entry> set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            if (entry.getX() == h.getX() && entry.getY() == h.getY()) return entry;
        }
        return null;
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas, Highlight h);
}
