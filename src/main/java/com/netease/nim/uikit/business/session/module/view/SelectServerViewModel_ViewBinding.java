/*
 * Finds the recycler widget, label and multiple-selection row of SelectServerViewModel in an
 * inflated view and assigns them to its fields. No click handler is bound here. unbind clears the
 * three fields and refuses a second call.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.netease.nim.uikit.R;

public class SelectServerViewModel_ViewBinding implements Unbinder {
  private SelectServerViewModel target;

  @UiThread
  public SelectServerViewModel_ViewBinding(SelectServerViewModel target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails at bind time.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", HealthRecyclerView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagTv'", TextView.class);
    target.rlMultiple = Utils.findRequiredViewAsType(source, R.id.rl_multiple, "field 'rlMultiple'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServerViewModel target = this.target;
    // target is nulled on the first unbind, so a later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tagTv = null;
    target.rlMultiple = null;

  }
}
