/*
 * The pull gesture is handled in two stages. onInterceptTouchEvent watches the moves and takes
 * over the gesture once startDragIfPulled decides it is a pull. onTouchEvent then resizes the
 * header or footer label and, on release, either starts a refresh or collapses the label. Both
 * handlers share the drag state (the initial point, beingDragged and pullingStart). The refreshing
 * flag turns both off until onRefreshComplete.
 */
package com.jk.libbase.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk.libbase.R;

/**
 * A LinearLayout around one scrolling view (made by createRefreshableView) that starts a refresh
 * when the user pulls past the view's start (or end, as getMode allows) and releases beyond a
 * threshold. A label row grows with the pull and stays out while refreshing, until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull needed to refresh, in dp; the label row travels half the finger's distance. */
    private static final int REFRESH_THRESHOLD_DP = 56;
    /**
     * Divides the finger's travel before it becomes label size. At density 3 the threshold is 168
     * px, so the finger must move 336 px.
     */
    private static final float FRICTION = 2f;

    public enum Mode {
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean allowsStart() {
            return this != PULL_FROM_END;
        }

        boolean allowsEnd() {
            return this != PULL_FROM_START;
        }
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    /** The side being pulled while dragging: the start (true) or the end (false). */
    private boolean pullingStart;
    private float initialMotion;
    private float initialOpposite;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This abstract method runs inside the constructor, before any subclass field is assigned.
        // The orientation has to be set before createLabel, which reads it to choose which side of
        // each label stays 0.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (REFRESH_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        headerView = createLabel(context);
        footerView = createLabel(context);
        // The child order is header, scrolling view, footer. The labels start at size 0, so only
        // the scrolling view shows until a pull.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView);
        addView(refreshableView);
        addView(footerView);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the refresh started by a pull and hides the label row.
     */
    public void onRefreshComplete() {
        // This resets both labels, so the end that was refreshing does not matter. Their text is
        // set again by the next drag.
        refreshing = false;
        setLabelSize(headerView, 0);
        setLabelSize(footerView, 0);
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText(R.string.pull_to_refresh_pull);
        boolean vertical = getOrientation() == VERTICAL;
        // The label fills the cross axis and has 0 along the scroll axis. setLabelSize later
        // changes only the scroll-axis side.
        label.setLayoutParams(new LinearLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                vertical ? 0 : ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    private void setLabelSize(TextView label, int size) {
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        if (getOrientation() == VERTICAL) {
            lp.height = size;
        } else {
            lp.width = size;
        }
        label.setLayoutParams(lp);
    }

    private float motion(MotionEvent ev) {
        return getOrientation() == VERTICAL ? ev.getY() : ev.getX();
    }

    private float opposite(MotionEvent ev) {
        return getOrientation() == VERTICAL ? ev.getX() : ev.getY();
    }

    private boolean readyForPull() {
        return (mode.allowsStart() && isReadyForPullStart()) || (mode.allowsEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, every gesture goes to the scrolling view and no new pull can
        // start.
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a fresh drag state recorded at the touch-down point.
                beingDragged = false;
                initialMotion = motion(ev);
                initialOpposite = opposite(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true steals the rest of the gesture from the child, so the following events
        // arrive at onTouchEvent.
        return beingDragged;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float diff = motion(ev) - initialMotion;
        // A pull must pass the touch slop and move more along the scroll axis than across it.
        // Mostly sideways swipes are left to the child.
        if (Math.abs(diff) <= touchSlop || Math.abs(diff) <= Math.abs(opposite(ev) - initialOpposite)) {
            return;
        }
        // A positive diff means the finger moves down or right, which pulls the start. The end is
        // pulled only with a negative diff while the view sits at its end.
        if (diff > 0 && mode.allowsStart() && isReadyForPullStart()) {
            beingDragged = true;
            pullingStart = true;
        } else if (diff < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
            beingDragged = true;
            pullingStart = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = motion(ev);
                initialOpposite = opposite(ev);
                // This only runs when no child took the touch-down. It claims the gesture only if
                // a pull could begin from here.
                return readyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(ev);
                }
                if (beingDragged) {
                    // Distance counts from the touch-down point, so the slop travel is included. A
                    // 200 px finger move gives a 100 px label.
                    float distance = (motion(ev) - initialMotion) / FRICTION;
                    // Moving back past the start point clamps at 0 instead of growing the other
                    // label.
                    int size = (int) Math.max(0, pullingStart ? distance : -distance);
                    TextView label = pullingStart ? headerView : footerView;
                    // The text switches to the release prompt once the label reaches the
                    // threshold, at the same point where release starts a refresh.
                    label.setText(size >= threshold ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
                    setLabelSize(label, size);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A cancel is released the same way as a lift, so a cancelled pull past the
                    // threshold still refreshes.
                    release(pullingStart ? headerView : footerView);
                    return true;
                }
                break;
        }
        return false;
    }

    private void release(TextView label) {
        // The label's current size is what the last move left, which is the finger distance
        // divided by FRICTION.
        int size = getOrientation() == VERTICAL ? label.getLayoutParams().height : label.getLayoutParams().width;
        if (size >= threshold) {
            refreshing = true;
            label.setText(R.string.pull_to_refresh_refreshing);
            // The label is held at exactly the threshold size until onRefreshComplete, whatever
            // distance the finger pulled.
            setLabelSize(label, threshold);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else {
            // Below the threshold the label simply snaps back to 0, and no listener is called.
            setLabelSize(label, 0);
        }
    }
}
