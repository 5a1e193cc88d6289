/*
 * Attaches FollowUpPlanListActivity's content list to its layout and detaches it again; each
 * binding is made once and can be unbound once.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds FollowUpPlanListActivity's rvContent (the plan list). No click handlers are bound here.
 */
public class FollowUpPlanListActivity_ViewBinding implements Unbinder {
    private FollowUpPlanListActivity target;

    @UiThread
    public FollowUpPlanListActivity_ViewBinding(FollowUpPlanListActivity target) {
        // With no root given, the activity window's decor view is searched, so rv_content may lie
        // anywhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowUpPlanListActivity_ViewBinding(FollowUpPlanListActivity target, View source) {
        this.target = target;

        // Throws if rv_content is missing or is not a RecyclerView.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowUpPlanListActivity target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
