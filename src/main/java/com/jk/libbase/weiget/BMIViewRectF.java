/*
 * Draws fixed BMI bands across the padded width and, once a positive BMI is set, a marker line at
 * that value; xOf maps a BMI linearly onto the x axis.
 */
package com.jk.libbase.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A BMI scale: four coloured bands (underweight below 18.5, normal to 24, overweight to 28,
 * obese above, on a 10 to 40 axis) with a marker at the person's BMI.
 */
public class BMIViewRectF extends View {

    private static final float MIN = 10f;
    private static final float MAX = 40f;
    /**
     * Five edges bound the four bands, so band i spans BOUNDS[i] to BOUNDS[i + 1].
     */
    private static final float[] BOUNDS = {MIN, 18.5f, 24f, 28f, MAX};
    private static final int[] COLORS = {Color.parseColor("#5AB4F5"), Color.parseColor("#44CC77"),
            Color.parseColor("#FFB026"), Color.parseColor("#FF5A5A")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float bmi;

    public BMIViewRectF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The bar starts a third of the view height below the top padding and is a sixth of the
        // height tall.
        float barTop = getPaddingTop() + getHeight() / 3f;
        float barBottom = barTop + getHeight() / 6f;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            rect.set(xOf(BOUNDS[i], width), barTop, xOf(BOUNDS[i + 1], width), barBottom);
            canvas.drawRect(rect, paint);
        }
        // The default bmi of 0 draws no marker; values outside 10 to 40 are pinned to the ends of
        // the scale.
        if (bmi > 0) {
            float x = xOf(Math.max(MIN, Math.min(MAX, bmi)), width);
            paint.setColor(Color.DKGRAY);
            rect.set(x - 2, getPaddingTop(), x + 2, getHeight() - getPaddingBottom());
            canvas.drawRect(rect, paint);
        }
    }

    private float xOf(float value, float width) {
        // With a width of 300 px, 24 maps to the left padding plus 14 / 30 × 300 = 140 px.
        return getPaddingLeft() + (value - MIN) / (MAX - MIN) * width;
    }
}
