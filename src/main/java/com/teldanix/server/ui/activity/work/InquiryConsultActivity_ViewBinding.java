/*
 * Binds an InquiryConsultActivity to its layout. It fills the activity's tab layout and view pager
 * fields with views found by id. It routes taps on the back and account views through debounced
 * click listeners to the activity's onViewClicked. Each lookup is required, so the constructor
 * must run only after the activity's content view is set. unbind clears those fields and
 * listeners, and it may be called only once.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.google.android.material.tabs.TabLayout;

public class InquiryConsultActivity_ViewBinding implements Unbinder {

    private InquiryConsultActivity target;
    private View ivBackView;
    private View ivAccountView;

    @UiThread
    public InquiryConsultActivity_ViewBinding(InquiryConsultActivity target) {
        // The one-argument form searches from the window's decor view, so views anywhere in the
        // activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public InquiryConsultActivity_ViewBinding(final InquiryConsultActivity target, View source) {
        this.target = target;
        target.tlConsult = Utils.findRequiredViewAsType(source, R.id.tl_consult, "field 'tlConsult'", TabLayout.class);
        target.vpConsult = Utils.findRequiredViewAsType(source, R.id.vp_consult, "field 'vpConsult'", ViewPager.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The clicked view is kept so that unbind can detach its listener later; the activity
        // holds no field for it.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_account, "method 'onViewClicked'");
        ivAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InquiryConsultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a second unbind hits the null check and
        // throws instead of clearing twice.
        this.target = null;

        target.tlConsult = null;
        target.vpConsult = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivAccountView.setOnClickListener(null);
        ivAccountView = null;
    }
}
