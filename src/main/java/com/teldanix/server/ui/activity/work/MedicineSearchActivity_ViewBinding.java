/*
 * Binds MedicineSearchActivity's annotated fields to views found under a root view and routes
 * clicks on the clear icon and the cancel text to the activity's onClick; unbind reverses all of
 * this. The one-argument constructor uses the window's decor view as the root, so the content view
 * must already be set when it runs. Any required id that is missing makes the lookup throw with a
 * message naming the field.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class MedicineSearchActivity_ViewBinding implements Unbinder {
    private MedicineSearchActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View view7f090396;
    private View view7f0907bf;

    @UiThread
    public MedicineSearchActivity_ViewBinding(MedicineSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicineSearchActivity_ViewBinding(final MedicineSearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // iv_clear_edit is both a bound field and a click target, so it is looked up once, cast to
        // ImageView and kept.
        view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear_edit, "field 'ivClear'", ImageView.class);
        view7f090396 = view;
        // DebouncingOnClickListener drops further clicks until a reset posted to the main thread
        // has run, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // tv_cancel has no field in the activity; it is looked up only to attach the click
        // listener.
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
        MedicineSearchActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so it no longer holds references to the views
        // after unbinding.
        target.etSearch = null;
        target.ivClear = null;
        target.rvContent = null;

        view7f090396.setOnClickListener(null);
        view7f090396 = null;
        view7f0907bf.setOnClickListener(null);
        view7f0907bf = null;
    }
}
