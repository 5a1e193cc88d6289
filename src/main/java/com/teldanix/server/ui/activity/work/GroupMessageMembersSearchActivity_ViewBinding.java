/*
 * Connects GroupMessageMembersSearchActivity to its layout. It looks each view up by id, stores it
 * in the activity's fields and gives the three clickable views debounced listeners that forward to
 * the activity's onClick. unbind reverses this, clearing the fields and detaching the listeners,
 * and can run only once.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class GroupMessageMembersSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private GroupMessageMembersSearchActivity target;

    private View tvCancelView;
    private View ivEditDelView;
    private View tvAddView;
    @UiThread
    public GroupMessageMembersSearchActivity_ViewBinding(GroupMessageMembersSearchActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMessageMembersSearchActivity_ViewBinding(
            final GroupMessageMembersSearchActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source,
                R.id.et_search, "field 'etSearch'", EditText.class);
        // Found once and then cast, because this view is both a field and a click source.
        View view = Utils.findRequiredView(source, R.id.iv_edit_del, "field 'ivEditDel' and method 'onClick'");
        target.ivEditDel = Utils.castView(view,R.id.iv_edit_del,"field 'ivEditDel'",ImageView.class);
        ivEditDelView = view;
        // Debounced listener that forwards the tap to the activity's shared onClick, where the id
        // decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source,
                R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // The id comes from the com.jk.personal resources, matching the field annotation in the
        // activity.
        View view1 = Utils.findRequiredView(source, com.jk.personal.R.id.tv_add, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(view1,com.jk.personal.R.id.tv_add,"field 'tvAdd'",TextView.class);
        tvAddView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel has no field, only a click handler; the view is kept so that unbind can detach
        // its listener.
        View view2 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMessageMembersSearchActivity target = this.target;
        // A second unbind fails here instead of running on null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSearch = null;
        target.ivEditDel = null;
        target.rvContent = null;
        target.tvAdd = null;

        // Detaching the listeners drops the views' references to the activity through the
        // anonymous listeners.
        ivEditDelView.setOnClickListener(null);
        ivEditDelView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
