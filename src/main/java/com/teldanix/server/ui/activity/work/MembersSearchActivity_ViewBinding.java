/*
 * Binds MembersSearchActivity's etSearch, ivEditDel, rvContent and tvAdd fields to views under a
 * root view. Clicks on the clear icon, the add text and the cancel text are all routed to the
 * activity's single onClick, which tells them apart by id. unbind nulls the fields and detaches
 * the three listeners. Any required id that is missing makes the lookup throw with a message
 * naming the field or method.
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

public class MembersSearchActivity_ViewBinding implements Unbinder {
    private MembersSearchActivity target;

    /**
     * One reference per click target, kept only so unbind can remove its listener.
     */
    private View view7f0903a4;
    private View view7f0907af;
    private View view7f0907bf;

    @UiThread
    public MembersSearchActivity_ViewBinding(MembersSearchActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MembersSearchActivity_ViewBinding(final MembersSearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // iv_edit_del and tv_add are both fields and click targets, so each is looked up once,
        // cast, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_edit_del, "field 'ivEditDel' and method 'onClick'");
        target.ivEditDel = Utils.castView(view, R.id.iv_edit_del, "field 'ivEditDel'", ImageView.class);
        view7f0903a4 = view;
        // The debouncing listener drops extra clicks until a reset posted to the main thread has
        // run, so a double tap on one of these views is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        view7f0907af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_cancel has no field in the activity; it is looked up only for its click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view7f0907bf = view;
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
        MembersSearchActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.etSearch = null;
        target.ivEditDel = null;
        target.rvContent = null;
        target.tvAdd = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f0907af.setOnClickListener(null);
        view7f0907af = null;
        view7f0907bf.setOnClickListener(null);
        view7f0907bf = null;
    }
}
