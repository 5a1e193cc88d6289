/*
 * Gives dialog fragments a common lifecycle. onAttach keeps the context, and onCreateView inflates
 * getDialogLayout with it and binds ButterKnife views. onViewCreated then calls initDialogView and
 * reports the view to Sensors Analytics. onDestroy releases the bindings and drops the context.
 * Resume, hidden and visibility changes are also reported to Sensors Analytics. Subclasses can
 * call changWindowSize to turn the dialog into a bottom sheet with nearly the full screen height.
 */
package com.jk.libbase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jk.libbase.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder bind;
    protected Context mContext;

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is set in onAttach, which runs before this. attachToRoot is false because the
        // fragment itself attaches the returned view.
        View rootView = LayoutInflater.from(mContext).inflate(getDialogLayout(), container, false);
        bind = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so bound views are ready for initDialogView.
        initDialogView();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs onCreateView to have run, because bind is only assigned there.
        bind.unbind();
        mContext = null;
    }


    /**
     * Throws NullPointerException unless getDialog already returns a dialog.
     */
    protected void changWindowSize() {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height leaves room for the status bar. For example, a 2340 px screen with an 80 px
        // status bar gives 2260 px.
        params.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(params);
    }

    public abstract int getDialogLayout();

    public abstract void initDialogView();


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
