/*
 * Connects AddOrEditPatientGroupActivity's three @BindView fields and its clickAdd handler to
 * views found by id, and unbind undoes both. The constructor must run after the activity's content
 * view is set, because the required lookups throw when an id is absent. unbind may run only once.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AddOrEditPatientGroupActivity_ViewBinding implements Unbinder {
    private AddOrEditPatientGroupActivity target;

    private View tvAdd;

    @UiThread
    public AddOrEditPatientGroupActivity_ViewBinding(AddOrEditPatientGroupActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrEditPatientGroupActivity_ViewBinding(final AddOrEditPatientGroupActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", SwipeRecyclerView.class);
        target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
        target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);

        View tangibleView = Utils.findRequiredView(source, R.id.tv_add, "method 'clickAdd'");
        tvAdd = tangibleView;
        // The debouncing listener drops further clicks posted before the current one is handled,
        // so a quick double tap opens the member picker only once.
        tangibleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrEditPatientGroupActivity target = this.target;
        // A second unbind finds target null and throws. Clearing the fields and the click listener
        // lets go of the activity's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.etGroupName = null;
        target.tvNavTitle = null;

        tvAdd.setOnClickListener(null);
        tvAdd = null;
    }
}
