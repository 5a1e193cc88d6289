/*
 * Holds the items, the index shown at zero scroll (initPosition), the scroll distance
 * (totalScrollY) and the row height; the middle item is computed from these, not stored. A drag
 * adds finger movement to the scroll and clamps it; a release without a fling settles at once, and
 * after a fling the timer task's message settles it. Settling snaps to a whole row and reports a
 * changed index, while setItems and setCurrentItem reset the scroll without reporting.
 */
package com.jk.libbase.weiget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.interfaces.IPickerViewData;
import com.jk.libbase.weiget.wheel.listener.OnItemSelectedListener;
import com.jk.libbase.weiget.wheel.timer.InertiaTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text items: drag or fling it, and it settles on the item in the middle band
 * between the two divider lines, then reports that index to its OnItemSelectedListener.
 * totalScrollY is the scroll in pixels from the initial item (initPosition); a fling runs an
 * InertiaTimerTask on a timer thread, which moves totalScrollY and asks this view's handler to
 * redraw (1000) or to settle (2000).
 */
public class WheelView extends View {

    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;

    /**
     * Bound to the main looper, so redraw and settle requests posted from the timer thread run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };
    /** One daemon timer thread runs the fling tasks of all wheels. */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The last fling task scheduled by this wheel; cancelFuture clears it.
     */
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final List<Object> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    private int textColorCenter = Color.parseColor("#2A2A2A");
    private int textColorOut = Color.parseColor("#A8A8A8");
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 5;
    private boolean loop;
    private int initPosition;
    /**
     * Volatile because the fling task moves it from the timer thread while drawing reads it on the
     * UI thread.
     */
    private volatile float totalScrollY;
    private float itemHeight;
    private float lastY;
    /**
     * The index last reported or set; settle reports only a different one. Before any setItems or
     * setCurrentItem it is -1, so a first settle then reports even index 0.
     */
    private int reportedIndex = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(Color.parseColor("#D6D6D6"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Also gives itemHeight its first non-zero value; while it is 0 nothing but the dividers
        // is drawn.
        setTextSize(18);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Each fling replaces the previous task with a new one that starts at once and
                // reruns 5 ms after each run ends, given the vertical velocity.
                future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5,
                        TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setItems(List<?> newItems) {
        cancelFuture();
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        initPosition = 0;
        totalScrollY = 0;
        // Resetting to 0 makes a later settle on the first item silent; no selection is reported
        // here.
        reportedIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        // Clamped to the list: 7 with 5 items gives 4, and negatives or an empty list give 0.
        initPosition = Math.max(0, Math.min(index, Math.max(0, items.size() - 1)));
        totalScrollY = 0;
        // A position set in code is treated as already reported.
        reportedIndex = initPosition;
        invalidate();
    }

    /**
     * The index of the item in the middle band.
     */
    public int getCurrentItem() {
        int count = items.size();
        if (count == 0 || itemHeight <= 0) {
            return 0;
        }
        // With itemHeight 40, initPosition 2 and totalScrollY 70, round(1.75) = 2 gives 4; in loop
        // mode with 5 items -1 wraps to 4, otherwise indexes are clamped to the list.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        updateItemHeight();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        updateItemHeight();
    }

    public void setItemsVisibleCount(int count) {
        // an odd count keeps one item in the middle
        itemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // A 25 px font height with the 1.6 default gives 40 px rows.
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    /**
     * Neither clamps nor redraws; the caller must request a redraw.
     */
    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * The handler that the fling task posts its redraw and settle messages to.
     */
    @Override
    public Handler getHandler() {
        // Returns this wheel's own main-looper handler in place of View's, which is null while the
        // view is detached.
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Snaps to the nearest item and reports it when it changed.
     */
    private void settle() {
        cancelFuture();
        int index = getCurrentItem();
        // Rewrites the scroll as a whole number of rows from initPosition; in loop mode the
        // wrapped index can shorten it by whole rounds without changing what is shown, e.g. 5
        // items, row 40, scroll 240 becomes 40.
        totalScrollY = (index - initPosition) * itemHeight;
        invalidate();
        // Settling on the already reported item stays silent.
        if (index != reportedIndex) {
            reportedIndex = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    private void clampScroll() {
        if (loop || items.isEmpty()) {
            return;
        }
        // Limits the scroll to between the first and last item: 5 items, initPosition 2 and row
        // height 40 give -80 to 80.
        float top = -initPosition * itemHeight;
        float bottom = (items.size() - 1 - initPosition) * itemHeight;
        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sees every event first; on release it is true when onFling ran, whose task then settles
        // the wheel.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers rawY and raises totalScrollY, bringing later items
                // to the middle.
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The dividers lie one row apart around the centre and are drawn even for an empty list.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = items.size();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // floor keeps offset within [0, itemHeight) for negative scrolls too: -10 with row 40
        // gives steps -1 and offset 30.
        int steps = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's vertical centre sits on the row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row on each side fills the partly shown edges while scrolling; 5 visible rows
        // draw rows -3 to 3.
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + steps + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only the row within half a row of the centre, between the dividers, gets the centre
            // colour.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? textColorCenter : textColorOut);
            canvas.drawText(textOf(items.get(index)), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling task so it no longer posts to a detached view.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
