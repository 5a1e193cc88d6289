/*
 * Finds the recycler widget of SelectPatientViewModel in an inflated view and stores it in
 * rvFindDoctor. unbind clears that field and throws if it is called a second time.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.netease.nim.uikit.R;

public class SelectPatientViewModel_ViewBinding implements Unbinder {
  private SelectPatientViewModel target;

  @UiThread
  public SelectPatientViewModel_ViewBinding(SelectPatientViewModel target, View source) {
    this.target = target;

    // Required lookup: binding fails immediately if the layout has no such id.
    target.rvFindDoctor = Utils.findRequiredViewAsType(source, R.id.rv_find_doctor, "field 'rvFindDoctor'", HealthRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPatientViewModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets a repeated unbind be caught by the check above.
    this.target = null;

    target.rvFindDoctor = null;

  }
}
