/*
 * Drives load-more paging for a pull-to-refresh container. On construction it attaches a
 * bottom-reached detector suited to the wrapped view (ListView, ScrollView or HealthRecyclerView),
 * and each detection calls refresh. refresh starts the footer animation and asks the pull-up
 * listener for the next page only when a set of flags all allow it. The caller reports the outcome
 * through refreshComplete, hasMore, noMore or loadError, which update the flags and the footer
 * view. setFooterLoadingView must be called before the outcome methods or a detection with a
 * listener set, since these use the footer without a null check.
 */
package com.jk.libbase.ui.widget.pullrefresh.loadmore;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.widget.pullrefresh.PullToRefreshBase;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class RefreshViewHelper<T extends View> {
    private T refreshView;
    private OnPullUpListener onPullUpListener;
    /**
     * True by default; setStartRefresh(false) blocks load-more without touching the other flags.
     */
    private boolean isStartRefresh = true;
    private boolean isRefreshing = false;
    /**
     * Starts false, so nothing loads until the caller reports hasMore.
     */
    private boolean hasMore = false;
    private PullToRefreshBase<T> pullToRefreshBase;
    private IFooterLoadingView footerLoadingView;
    private boolean isEnable = true;
    /**
     * Set by loadError and cleared only by refreshComplete; while set, reaching the bottom
     * triggers nothing, so a retry goes through the reload listener.
     */
    private boolean isLoadError = false;


    public interface OnPullUpListener {
        void onPullUp();
    }

    public RefreshViewHelper(PullToRefreshBase<T> pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
        this.refreshView = pullToRefreshBase.getRefreshableView();
        initView();
    }

    private void initView() {
        // Only these three view types get a detector; for any other type refresh is never reached.
        if (refreshView instanceof ListView) {
            initListView();
        } else if (refreshView instanceof ScrollView) {
            initScrollView();
        } else if (refreshView instanceof HealthRecyclerView) {
            initRecyclerView();
        }
    }

    public void setFooterLoadingView(IFooterLoadingView footerLoadingView) {
        this.footerLoadingView = footerLoadingView;
    }

    public void setOnPullUpListener(OnPullUpListener onPullUpListener) {
        this.onPullUpListener = onPullUpListener;
    }

    private void initListView() {
        ListView listView = ((ListView) refreshView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops, so one fling produces one check rather than
                // one per frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (listView.getAdapter() == null) {
                        return;
                    }
                    // Being within one item of the last index counts as the bottom, e.g. 20 items
                    // with last visible position 18 gives |18 - 19| = 1, so loading starts before
                    // the final row is shown.
                    if (Math.abs(listView.getLastVisiblePosition() - (listView.getCount() - 1)) <= 1) {
                        refresh();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initScrollView() {
        ScrollView scrollView = (ScrollView) refreshView;
        // Registered on the view tree observer, so it runs on any scroll change in the tree, not
        // only on this ScrollView's own scrolling.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (scrollView.getChildCount() == 0) {
                return;
            }
            // A zero offset means the content is at the top or fits without scrolling; returning
            // here keeps short content from loading the next page at once.
            if (scrollView.getScrollY() <= 0) {
                return;
            }
            // The bottom is reached when scrollY reaches child height minus viewport height, e.g.
            // a 2000 px child in an 800 px viewport triggers at scrollY 1200.
            if (scrollView.getScrollY() >= scrollView.getChildAt(0).getHeight() - scrollView.getHeight()) {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        ((HealthRecyclerView) refreshView).getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                // Requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
                // other layout manager fails the cast.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                // Runs on every scroll step while the last item is visible; the isRefreshing flag
                // set in refresh keeps the repeats from starting more loads.
                if (lastVisibleItem >= recyclerView.getAdapter().getItemCount() - 1) {
                    refresh();
                }
            }
        });
    }

    public void setStartRefresh(boolean startRefresh) {
        isStartRefresh = startRefresh;
    }

    private void refresh() {
        // Without a pull-up listener nothing happens, so the footer does not animate when no data
        // would be loaded.
        if (isReadyRefresh()) {
            if (onPullUpListener != null) {
                footerLoadingView.startLoading();
                // Set before the listener runs, so detections during the load are rejected by
                // isReadyRefresh.
                isRefreshing = true;
                onPullUpListener.onPullUp();
            }
        }
    }

    private boolean isReadyRefresh() {
        // All six must hold: no pull-to-refresh in progress on the container, both enable flags
        // on, no load in flight, more data available and no pending error.
        return !pullToRefreshBase.isRefreshing() && isStartRefresh && !isRefreshing && hasMore && isEnable && !isLoadError;
    }

    public void refreshComplete() {
        isLoadError = false;
        isRefreshing = false;
        footerLoadingView.completeRefresh();
    }

    /**
     * isRefreshing is left as it was, so refreshComplete is still needed before the next load can
     * start.
     */
    public void hasMore() {
        hasMore = true;
        footerLoadingView.rest();
    }

    public void noMore() {
        isRefreshing = false;
        hasMore = false;
        footerLoadingView.noMore();
    }

    /**
     * The listener is stored on the footer, whose error text calls it when tapped.
     */
    public void loadError(IFooterLoadingView.ReLoadListener reLoadListener) {
        isLoadError = true;
        footerLoadingView.loadError();
        footerLoadingView.setReLoadListener(reLoadListener);
    }

    /**
     * The footer gets rest and then noMore, and the tip flag is turned off only afterwards, so
     * this noMore uses the tip setting already in place; isLoadError is left unchanged.
     */
    public void reset() {
        hasMore = false;
        isRefreshing = false;
        footerLoadingView.rest();
        footerLoadingView.noMore();
        footerLoadingView.setNeedDisplayNoMoreTip(false);
    }

    public IFooterLoadingView getFooterLoadingView() {
        return footerLoadingView;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }
}
