package com.jk.libbase.ui.widget.pullrefresh.loadmore;

import android.view.View;

/**
 * The footer row that RefreshViewHelper drives while loading more.
 */
public interface IFooterLoadingView {

    void startLoading();

    void completeRefresh();

    void noMore();

    void loadError();

    void setNeedDisplayNoMoreTip(boolean needDisplayNoMoreTip);

    /**
     * Back to the idle state, ready for the next load.
     */
    void rest();

    void setReLoadListener(ReLoadListener reLoadListener);

    View getView();

    interface ReLoadListener {
        void onReload();
    }
}
