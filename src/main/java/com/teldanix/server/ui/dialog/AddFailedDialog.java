/*
 * Shows a bottom-anchored DialogFragment that reports a failed add and has a single button that
 * dismisses it. The view is inflated from mContext, which comes from the constructor or from
 * onAttach. onStart then makes the window full width, content height and bottom aligned, with a
 * slide animation. The lifecycle overrides also forward resume, hidden and visibility-hint changes
 * to Sensors analytics.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.teldanix.server.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public class AddFailedDialog extends DialogFragment {

    /**
     * Set by the constructor or by onAttach, and cleared in onDestroy.
     */
    private Context mContext;
    private TextView sure;

    /**
     * A public no-argument constructor lets the fragment framework recreate the dialog, and
     * onAttach then supplies the context.
     */
    public AddFailedDialog() {
    }

    public AddFailedDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through mContext rather than the passed inflater, so mContext must already be
        // set by onAttach or the constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_failed_dialog_layout, container, false);
        sure = view.findViewById(R.id.sure);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wires the button only after the view exists, because sure is found in onCreateView.
        initSure();

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initSure() {
        // Each click closes the dialog first and then records the click for analytics.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // 设置宽度为屏宽、位置靠近屏幕底部
        changWindowSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    private void changWindowSize() {
        // Throws NullPointerException when the fragment has no dialog, for example when shown as a
        // plain fragment.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // 设置背景
        window.setBackgroundDrawable(null);

        WindowManager.LayoutParams attributes = window.getAttributes();
        // 宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchors the window to the bottom edge, which pairs with the bottom-to-top animation.
        attributes.gravity = Gravity.BOTTOM;
        // 动画
        attributes.windowAnimations = R.style.BottomToTopAnim;
        // The attributes are edited on a copy, so they take effect only after being written back
        // here.
        window.setAttributes(attributes);
    }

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
