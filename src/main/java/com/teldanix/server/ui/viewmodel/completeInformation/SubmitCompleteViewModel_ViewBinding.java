/*
 * Connects SubmitCompleteViewModel to its layout. tv_basic_information_submit is stored in the
 * target, and its clicks go to target.onClick through a debouncing listener, while tv_commit is
 * only stored. unbind clears both fields and the one listener and throws if called twice.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class SubmitCompleteViewModel_ViewBinding implements Unbinder {
    private SubmitCompleteViewModel target;

    private View view7f0907b9;

    @UiThread
    public SubmitCompleteViewModel_ViewBinding(final SubmitCompleteViewModel target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_basic_information_submit, "field 'tvBasicInformationSubmit' and method 'onClick'");
        target.tvBasicInformationSubmit = Utils.castView(view, R.id.tv_basic_information_submit, "field 'tvBasicInformationSubmit'", TextView.class);
        view7f0907b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_commit gets no listener, so view7f0907b9 is the only listener unbind has to clear.
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitCompleteViewModel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBasicInformationSubmit = null;
        target.tvCommit = null;

        view7f0907b9.setOnClickListener(null);
        view7f0907b9 = null;
    }
}
