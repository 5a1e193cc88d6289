/*
 * TextView that centers its text together with a left compound drawable by shifting the canvas
 * horizontally before the usual drawing.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            // Without a left drawable the canvas is not shifted and drawing is unchanged.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts by half the free width: a width of 300, text of 100, drawable of 24 and
                // padding of 8 give a body of 132 and a shift of 84 px; only the left drawable and
                // the text measured as one line are counted.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        // The shift is applied before super.onDraw, so everything the TextView draws moves with
        // it.
        super.onDraw(canvas);
    }
}
