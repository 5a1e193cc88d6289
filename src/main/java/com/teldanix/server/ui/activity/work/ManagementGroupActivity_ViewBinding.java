/*
 * Binds a ManagementGroupActivity to its layout. It fills the rvContent list field and attaches a
 * debounced listener to the new-group view that calls clickNewGroup. Both lookups are required, so
 * the content view must already be set. unbind nulls the field and detaches the listener, and it
 * may be called only once.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ManagementGroupActivity_ViewBinding implements Unbinder {

    private ManagementGroupActivity target;
    private View tvNewView;

    @UiThread
    public ManagementGroupActivity_ViewBinding(ManagementGroupActivity target) {
        // The lookup starts from the window's decor view, so the whole activity hierarchy is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagementGroupActivity_ViewBinding(final ManagementGroupActivity target, View source) {
        this.target = target;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", SwipeRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_new, "method 'clickNewGroup'");
        // The view is kept so unbind can remove its listener.
        tvNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNewGroup();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ManagementGroupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a repeated unbind throw instead of running twice.
        this.target = null;

        target.rvContent = null;

        tvNewView.setOnClickListener(null);
        tvNewView = null;
    }
}
