/*
 * Counts down by rerunning one Runnable on the view's message queue each second; setData and
 * reattaching restart it, and detaching stops it.
 */
package com.jk.libbase.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left until a deadline as HH:mm:ss, ticking every second; 00:00:00 once it has
 * passed.
 */
public class DsCountDownView extends AppCompatTextView {

    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A passed deadline clamps to zero.
            long left = Math.max(0, endTime - System.currentTimeMillis());
            long seconds = left / 1000;
            // 3,725,000 ms left gives 3725 s and shows 01:02:05; hours are not capped, so a
            // hundred hours shows 100.
            setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public DsCountDownView(Context context) {
        this(context, null);
    }

    public DsCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param endTime the deadline in epoch milliseconds
     */
    public void setData(long endTime) {
        this.endTime = endTime;
        // Removing the pending tick first keeps only one chain of ticks running.
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An endTime of 0 means no deadline was set, so nothing restarts.
        if (endTime > 0) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
