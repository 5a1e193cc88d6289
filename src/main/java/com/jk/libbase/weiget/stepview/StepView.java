/*
 * Draws a row of steps, each centred in an equal slot of the padded width, with a filled dot, a
 * line to the next dot and its name beneath. The height is 48 dp plus padding unless the parent's
 * spec forces or caps it.
 */
package com.jk.libbase.weiget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal progress of steps: a dot per step joined by lines, with the step's name below;
 * steps marked isFull are drawn in the main colour, the others in grey.
 */
public class StepView extends View {

    private static final int DONE_COLOR = Color.parseColor("#44CC77");
    private static final int TODO_COLOR = Color.parseColor("#D6D6D6");

    private final List<StepEntity> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    /**
     * Keeps its own list, so later changes to the caller's list show only after another call; null
     * clears the steps.
     */
    public void setSteps(List<StepEntity> steps) {
        this.steps.clear();
        if (steps != null) {
            this.steps.addAll(steps);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        // With 300 px of content and 3 steps, each slot is 100 px and the dots sit at 50, 150 and
        // 250.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float cy = getPaddingTop() + 12 * density;
        float radius = 5 * density;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < count; i++) {
            StepEntity step = steps.get(i);
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            paint.setColor(step.isFull ? DONE_COLOR : TODO_COLOR);
            if (i < count - 1) {
                // The joining line takes the next step's colour, so it is DONE_COLOR when the step
                // it leads into is full.
                int next = steps.get(i + 1).isFull ? DONE_COLOR : TODO_COLOR;
                paint.setColor(next);
                // Runs from this dot's edge to the next dot's edge, one slot to the right.
                canvas.drawLine(cx + radius, cy, cx + slot - radius, cy, paint);
                // Restored so the dot and the name use this step's own colour.
                paint.setColor(step.isFull ? DONE_COLOR : TODO_COLOR);
            }
            canvas.drawCircle(cx, cy, radius, paint);
            if (step.stepName != null) {
                // The paint is centre-aligned, so the name is centred under the dot, with its
                // baseline 18 dp below the dot's bottom.
                canvas.drawText(step.stepName, cx, cy + radius + 18 * density, paint);
            }
        }
    }
}
