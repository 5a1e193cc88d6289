/*
 * A linear layout manager that adds pager behaviour: a PagerSnapHelper snaps each scroll to one
 * item, and listener callbacks report page lifecycle events. The scroll overrides record the last
 * scroll delta in mDrift. The child-detach listener reads mDrift to tell onPageRelease whether the
 * released page was passed going forward or back. When scrolling goes idle, the snapped position
 * is compared with oldPosition so that onPageSelected fires only on a real page change. Set the
 * listener before the RecyclerView is attached, because onInitComplete fires from the first child
 * attach.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";

    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    //位移，用来判断移动方向
    private int mDrift;
    //旧位置
    private int oldPosition = 0;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        init();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init();
    }

    private void init() {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached each time the manager joins a window.
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removes the attach listener from any earlier RecyclerView, so events from a view this
        // manager no longer serves are not reported.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }
        mRecyclerView = view;
        //设置子view Attach监听
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                //当切换到新的item后，把老位置重置，方便对比是否滑动
                View view = mPagerSnapHelper.findSnapView(this);
                // The snap view is null when there is nothing to snap, for example an empty list,
                // and then no selection is reported.
                if (view != null) {
                    int position = getPosition(view);
                    // oldPosition starts at 0, so settling on page 0 at first reports nothing.
                    // With 5 items, settling on 4 reports onPageSelected(4, true). oldPosition
                    // only advances while a listener is set.
                    if (mOnViewPagerListener != null && oldPosition != position) {
                        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                        oldPosition = position;
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * 竖直方向滚动
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dy means a scroll toward later items. The value stays in mDrift until the next
        // scroll call.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * 横向滚动
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * 子view Attach状态改变监听
     */
    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever an attach leaves exactly one child laid out, as when the first page
            // of a fresh layout appears.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // A zero or positive last delta counts as moving forward. For example, after dy =
                // 35 the detached page is reported with isNext = true; after dy = -35 it is
                // reported with isNext = false.
                if (mDrift >= 0) {
                    mOnViewPagerListener.onPageRelease(true, getPosition(view));
                } else {
                    mOnViewPagerListener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };

    /**
     * 代理PagerSnapHelper获取当前吸附的View的位置
     *
     * @return pos
     */
    public int findSnapPosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no view can be snapped.
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView != null) {
            return getPosition(snapView);
        }
        return RecyclerView.NO_POSITION;
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.mOnViewPagerListener = onViewPagerListener;
    }

    public interface OnViewPagerListener {
        /**
         * 初始化完成调用
         */
        void onInitComplete();

        /**
         * 释放的时候调用
         * isNext为true 是下一个 ， false是上一个
         */
        void onPageRelease(boolean isNext, int position);

        /**
         * 选中的时候调用
         * isBottom为true 是最后一个
         */
        void onPageSelected(int position, boolean isBottom);
    }
}
