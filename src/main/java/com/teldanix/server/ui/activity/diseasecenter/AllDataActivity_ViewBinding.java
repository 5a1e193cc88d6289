/*
 * Connects an AllDataActivity to its layout. The constructor looks up each bound view under the
 * given root, assigns the activity's fields, and puts debouncing click listeners on three views
 * that all forward to onViewClicked, keeping those views so unbind can detach them. unbind clears
 * the fields and listeners and may run only once; a second call throws IllegalStateException. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class AllDataActivity_ViewBinding implements Unbinder {
  private AllDataActivity target;

  private View view7f08040a;

  private View view7f080093;

  private View view7f0800c2;

  @UiThread
  public AllDataActivity_ViewBinding(AllDataActivity target) {
    // The activity window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDataActivity_ViewBinding(final AllDataActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here, and the quoted text names the field in
    // the error.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rvTemperature = Utils.findRequiredViewAsType(source, R.id.rv_temperature, "field 'rvTemperature'", HealthRecyclerView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.cl_edit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'cl_edit'", ConstraintLayout.class);
    target.addHealth = Utils.findRequiredViewAsType(source, R.id.cl_add_health, "field 'addHealth'", ConstraintLayout.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vs_no_health, "field 'viewStub'", ViewStub.class);
    // All three taps reach the same onViewClicked, which tells them apart by view id. Each view is
    // also stored so unbind can remove its listener, and the debouncing listener ignores repeated
    // taps in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view7f08040a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_num, "method 'onViewClicked'");
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_basic_information_submit, "method 'onViewClicked'");
    view7f0800c2 = view;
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
    AllDataActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.rvTemperature = null;
    target.cbAll = null;
    target.tvAllSelect = null;
    target.tvAllNum = null;
    target.cl_edit = null;
    target.addHealth = null;
    target.viewStub = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view7f08040a.setOnClickListener(null);
    view7f08040a = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
  }
}
