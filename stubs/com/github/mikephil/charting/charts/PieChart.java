// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): slices sized by their share of the total,
// clockwise from the rotation angle, with an optional hole (and a faded ring around it), centre text, entry labels and
// values; a drag turns the pie while rotation is enabled, and a tap selects a slice, drawn pulled out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private final RectF oval = new RectF();
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float lastTouchAngle = Float.NaN;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    private PieDataSet set() {
        return data.getDataSets().get(0);
    }

    private float total() {
        float total = 0f;
        for (int i = 0; i < set().getEntryCount(); i++) total += Math.abs(set().getEntryForIndex(i).getValue());
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float left = dp(extraLeft), top = dp(extraTop);
        float width = getWidth() - left - dp(extraRight), height = getHeight() - top - dp(extraBottom) - legendHeight();
        float radius = Math.min(width, height) / 2f - dp(8f);
        if (radius <= 0) return;
        float cx = left + width / 2f, cy = top + height / 2f;
        PieDataSet set = set();
        float total = total();
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            // The selected slice is moved 6dp outward along its middle. MPAndroidChart instead
            // draws it larger, by the data set's selection shift.
            float shift = highlighted != null && (int) highlighted.getX() == i ? dp(6f) : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        drawSliceTexts(canvas, cx, cy, radius, total);
        if (drawCenterText && centerText.length() > 0) {
            centerPaint.setTextSize(dp(12f));
            centerPaint.setColor(Color.BLACK);
            int textWidth = (int) Math.max(1f, radius * (drawHole ? holeRadius / 100f : 1f) * 1.4f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - textWidth / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawSliceTexts(Canvas canvas, float cx, float cy, float radius, float total) {
        PieDataSet set = set();
        if (!drawEntryLabels && !set.isDrawValuesEnabled()) return;
        float at = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        float angle = rotationAngle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : Math.abs(entry.getValue()) / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * at, y = cy + (float) Math.sin(mid) * at;
            angle += sweep;
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setTextSize(dp(10f));
                textPaint.setColor(Color.WHITE);
                canvas.drawText(entry.getLabel(), x, y, textPaint);
                y += dp(12f);
            }
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && total != 0 ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setColor(set.getValueTextColor());
                canvas.drawText(set.getValueFormatter().getFormattedValue(value), x, y, textPaint);
            }
        }
    }

    /** Angle of a point around the pie's centre, in degrees clockwise from 3 o'clock, and its distance. */
    private float[] polar(float x, float y) {
        float cx = dp(extraLeft) + (getWidth() - dp(extraLeft) - dp(extraRight)) / 2f;
        float cy = dp(extraTop) + (getHeight() - dp(extraTop) - dp(extraBottom) - legendHeight()) / 2f;
        float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        return new float[]{(angle + 360f) % 360f, (float) Math.hypot(x - cx, y - cy)};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchEnabled() && rotationEnabled && hasData()) {
            float angle = polar(event.getX(), event.getY())[0];
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastTouchAngle)) {
                setRotationAngle((rotationAngle + angle - lastTouchAngle + 360f) % 360f);
            }
            lastTouchAngle = event.getActionMasked() == MotionEvent.ACTION_UP ? Float.NaN : angle;
        }
        // Every event still reaches the chart's tap handling, so lifting the finger after turning
        // the pie also selects the slice under it. MPAndroidChart does not select after a
        // rotation.
        return super.onTouchEvent(event);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float[] p = polar(x, y);
        float radius = Math.min(getWidth() - dp(extraLeft) - dp(extraRight),
                getHeight() - dp(extraTop) - dp(extraBottom) - legendHeight()) / 2f - dp(8f);
        if (p[1] > radius || (drawHole && p[1] < radius * holeRadius / 100f)) return null;
        float total = total();
        float start = (p[0] - rotationAngle % 360f + 720f) % 360f;
        float angle = 0f;
        for (int i = 0; i < set().getEntryCount(); i++) {
            angle += total == 0 ? 0 : Math.abs(set().getEntryForIndex(i).getValue()) / total * 360f;
            if (start < angle) {
                Highlight h = new Highlight(i, set().getEntryForIndex(i).getValue(), 0);
                h.setDraw(x, y);
                return h;
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        int index = (int) h.getX();
        return index >= 0 && index < set().getEntryCount() ? set().getEntryForIndex(index) : null;
    }
}
