/*
 * Pull-to-refresh container around a HealthRecyclerView. It creates the wrapped list and tells the
 * base class whether the list sits at its top or bottom, so a pull gesture can start there. On
 * request it attaches a RefreshViewHelper with a loading footer for load-more. Both edge checks
 * cast the layout manager to LinearLayoutManager.
 */
package com.jk.libbase.ui.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.widget.pullrefresh.PullToRefreshBase;
import com.jk.libbase.ui.widget.pullrefresh.loadmore.RefreshViewHelper;
import com.jk.libbase.ui.widget.pullrefresh.loadmore.IFooterLoadingView;

/**
 * 可刷新的RecyclerView
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<HealthRecyclerView> {

    /**
     * Null until setOnPullUpListener runs; public so callers can report load results to it.
     */
    public RefreshViewHelper<HealthRecyclerView> recyclerViewRefreshViewHelper;
    private RecyclerView recyclerView;
    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected HealthRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        HealthRecyclerView recyclerView = new HealthRecyclerView(context, attrs);
        // Keeps the inner RecyclerView so the edge checks can use it directly.
        this.recyclerView = recyclerView.getRecyclerView();
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean result = false;
        // In start-only mode, pulling from the end is never allowed.
        if (getMode() == Mode.PULL_FROM_START) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A list with no adapter or no items counts as being at its end.
        if (adapter == null || adapter.getItemCount() == 0) {
            result = true;
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Checked only when the last visible position is one of the last two items, e.g.
            // positions 8 or 9 of 10. The child index is that position's offset from the first
            // visible one, and the list is at its end when that child's bottom does not pass the
            // RecyclerView's bottom; a missing child leaves the result false.
            if (manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                View itemView = recyclerView.getChildAt(manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition());
                if (itemView != null) {
                    if (itemView.getBottom() > recyclerView.getBottom()) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Each call creates a new helper and a new GIFLoadingView footer, so it must run before the
     * adapter is set for the footer to reach the list; the cast holds because setNeedLoadMore has
     * just installed a GIFLoadingView.
     */
    public void setOnPullUpListener(RefreshViewHelper.OnPullUpListener onPullUpListener) {
        recyclerViewRefreshViewHelper = new RefreshViewHelper<>(this);
        recyclerViewRefreshViewHelper.setOnPullUpListener(onPullUpListener);
        getRefreshableView().setNeedLoadMore();
        recyclerViewRefreshViewHelper.setFooterLoadingView((IFooterLoadingView) getRefreshableView().getFooterView());
    }

    @Override
    protected boolean isReadyForPullStart() {
        boolean result;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            result = true;
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // At the top only when a first child exists, the first visible position is 0 and that
            // child has not scrolled above the top edge.
            if (recyclerView.getChildAt(0) == null || manager.findFirstVisibleItemPosition() > 0 ||
                    recyclerView.getChildAt(0).getTop() < 0) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
}
