/*
 * onDraw splits the height into 27 equal rows, one per entry, and draws each letter centered in
 * its row; onTouchEvent maps the touch y to a row the same way. The touched field links the two:
 * it picks the highlighted row in onDraw and keeps the listener from firing again until the finger
 * reaches another row.
 */
package com.teldanix.server.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a list: touching or sliding over a letter reports its position
 * in INDEX_STRING and shows the letter in the TextView given to setTextView while the finger is
 * down.
 */
public class SideBarView extends View {

    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is touched; any other value is an index into INDEX_STRING.
     */
    private int touched = -1;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp is converted to pixels with the display metrics, so the letters follow screen
        // density and the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 px gives rows of 20 px, and C at index 2 is centered at y 50.
        float cell = (float) getHeight() / INDEX_STRING.length;
        for (int i = 0; i < INDEX_STRING.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#2DBE8C") : Color.parseColor("#666666"));
            // Subtracting half of ascent plus descent shifts the baseline so the glyph's vertical
            // middle lands on the row center.
            canvas.drawText(INDEX_STRING[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with height 540, y 105 gives 105 / 540 * 27 = 5.25, truncated to 5, the letter
        // F.
        int position = (int) (event.getY() / getHeight() * INDEX_STRING.length);
        // Clamping keeps drags above or below the view on the first or last entry instead of
        // indexing out of range.
        position = Math.max(0, Math.min(INDEX_STRING.length - 1, position));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and hides the letter popup without
                // calling the listener.
                touched = -1;
                if (textView != null) {
                    textView.setVisibility(GONE);
                }
                break;
            default:
                // Reporting only on change means sliding within one row calls the listener once.
                if (position != touched) {
                    touched = position;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(position);
                    }
                    if (textView != null) {
                        textView.setText(INDEX_STRING[position]);
                        textView.setVisibility(VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true claims the gesture from ACTION_DOWN, so the move and up events keep
        // arriving here.
        return true;
    }
}
