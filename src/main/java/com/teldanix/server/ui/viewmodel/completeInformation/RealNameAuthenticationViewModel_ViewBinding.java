/*
 * Connects RealNameAuthenticationViewModel to its layout. up_front and up_back are stored in the
 * target's fields, and clicks on those two views and on tv_last and tv_next are all routed to
 * target.onClick. Each clickable view is also kept in a field of its own so unbind can remove its
 * listener. unbind then clears the target's fields and throws if called a second time.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.teldanix.server.common.view.UploadInformationView;

public class RealNameAuthenticationViewModel_ViewBinding implements Unbinder {
    private RealNameAuthenticationViewModel target;

    private View view7f09082b;
    private View view7f0908d4;
    private View view7f0908d3;
    private View view7f090851;

    @UiThread
    public RealNameAuthenticationViewModel_ViewBinding(final RealNameAuthenticationViewModel target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.up_front, "field 'upFront' and method 'onClick'");
        // The cast checks that the found view is an UploadInformationView and throws, naming
        // upFront, otherwise.
        target.upFront = Utils.castView(view, R.id.up_front, "field 'upFront'", UploadInformationView.class);
        view7f0908d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.up_back, "field 'upBack' and method 'onClick'");
        target.upBack = Utils.castView(view, R.id.up_back, "field 'upBack'", UploadInformationView.class);
        view7f0908d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_last and tv_next are only needed for clicks, so neither is stored in a field of the
        // target.
        view = Utils.findRequiredView(source, R.id.tv_last, "method 'onClick'");
        view7f09082b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        view7f090851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameAuthenticationViewModel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upFront = null;
        target.upBack = null;

        // Removing the listeners stops the views from holding the target through the anonymous
        // listeners, which capture it.
        view7f0908d4.setOnClickListener(null);
        view7f0908d4 = null;
        view7f0908d3.setOnClickListener(null);
        view7f0908d3 = null;
        view7f09082b.setOnClickListener(null);
        view7f09082b = null;
        view7f090851.setOnClickListener(null);
        view7f090851 = null;
    }
}
