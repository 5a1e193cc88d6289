/*
 * Footer view for load-more lists: it inflates a layout holding a rotating icon, a text label, a
 * no-more tip and an error text, and switches their visibility as a paging controller calls its
 * state methods. startLoading shows the content and spins the icon, while completeRefresh and rest
 * hide it again but keep its space. noMore either shows the tip or collapses the footer, depending
 * on a flag set beforehand. loadError swaps the loading row for a tappable error text that calls
 * the stored reload listener. init runs from both constructors before any state method, since
 * every method uses the views it looks up.
 */
package com.jk.libbase.ui.widget.pullrefresh.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldanix.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 加载更多
 */

public class GIFLoadingView extends FrameLayout implements IFooterLoadingView {

    private final static Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private final static int ROTATION_ANIMATION_DURATION = 1200;

    private ImageView loadingIcon;
    private TextView loadText;
    private View noMore;
    private RelativeLayout contentView;
    private TextView tvLoadError;
    private RelativeLayout loadView;
    IFooterLoadingView.ReLoadListener reLoadListener;

    /**
     * Read only by noMore and false by default, so the footer collapses at the end of data unless
     * a caller turns the tip on first.
     */
    boolean isNeedDisplayNoMoreTip;

    private RotateAnimation mRotateAnimation;

    public GIFLoadingView(Context context) {
        super(context);
        init();
    }

    public GIFLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as the root makes the layout's children its descendants, so
        // initView can find them by id right after.
        inflate(getContext(), R.layout.layout_gif_loading, this);
        initView();
        // Starts collapsed, so the footer takes no space until startLoading is called.
        contentView.setVisibility(GONE);

        // A tap calls the reload listener if one was set, then restores the loading row so the
        // next attempt shows progress instead of the error.
        tvLoadError.setOnClickListener(v -> {
            if (reLoadListener != null) {
                reLoadListener.onReload();
            }
            tvLoadError.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Two full turns (0 to 720 degrees) around the icon's centre every 1200 ms, so 600 ms per
        // turn; the linear interpolator keeps the speed constant across restarts, and it repeats
        // until clearAnimation stops it.
        final Animation animation = this.mRotateAnimation = new RotateAnimation(0, +720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(ANIMATION_INTERPOLATOR);
        animation.setDuration(ROTATION_ANIMATION_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    private void initView() {
        loadingIcon = findViewById(R.id.loadingIcon);
        loadText = findViewById(R.id.loadText);
        noMore = findViewById(R.id.ll_no_more);
        contentView = findViewById(R.id.contentView);
        tvLoadError = findViewById(R.id.tv_load_error);
        loadView = findViewById(R.id.rl_load_view);
    }

    @Override
    public void startLoading() {
        contentView.setVisibility(VISIBLE);
        // Clearing first restarts the rotation from 0 degrees if it was already running.
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(mRotateAnimation);
    }

    /**
     * INVISIBLE rather than GONE keeps the footer's height, so the list does not jump when loading
     * ends.
     */
    @Override
    public void completeRefresh() {
        tvLoadError.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        contentView.setVisibility(INVISIBLE);
        loadingIcon.clearAnimation();
    }

    @Override
    public void noMore() {
        loadingIcon.clearAnimation();
        // With the tip enabled, the loading row is replaced by the no-more view inside a visible
        // footer; otherwise the whole footer is removed from layout.
        if (isNeedDisplayNoMoreTip) {
            contentView.setVisibility(VISIBLE);
            loadView.setVisibility(View.GONE);
            noMore.setVisibility(VISIBLE);
        } else {
            Log.e("TAG", "===========没有更多数据了==========");
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * contentView's visibility is left unchanged, so the error text only shows if the footer is
     * already visible, as after startLoading.
     */
    @Override
    public void loadError() {
        tvLoadError.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void setNeedDisplayNoMoreTip(boolean needDisplayNoMoreTip) {
        isNeedDisplayNoMoreTip = needDisplayNoMoreTip;
    }

    /**
     * Returns every child to its initial state, including showing the icon and hiding the no-more
     * tip that noMore may have turned on; contentView stays invisible but keeps its space.
     */
    @Override
    public void rest() {
        loadView.setVisibility(View.VISIBLE);
        tvLoadError.setVisibility(View.GONE);
        contentView.setVisibility(INVISIBLE);
        loadingIcon.setVisibility(View.VISIBLE);
        noMore.setVisibility(GONE);
    }

    public void hideText() {
        loadText.setVisibility(GONE);
    }

    @Override
    public void setReLoadListener(IFooterLoadingView.ReLoadListener reLoadListener) {
        this.reLoadListener = reLoadListener;
    }

    @Override
    public View getView() {
        return this;
    }
}
