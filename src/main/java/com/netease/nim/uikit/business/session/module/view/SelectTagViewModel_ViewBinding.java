/*
 * Binds SelectTagViewModel's four view fields from an inflated view and attaches a debounced
 * listener to the confirm text that calls onViewClicked. unbind nulls the fields and removes that
 * listener, and it throws IllegalStateException if the bindings are already cleared.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.netease.nim.uikit.R;

public class SelectTagViewModel_ViewBinding implements Unbinder {
  private SelectTagViewModel target;

  private View viewConfirm;

  @UiThread
  public SelectTagViewModel_ViewBinding(SelectTagViewModel target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id fails here at bind time rather than as a null field later.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", HealthRecyclerView.class);
    // One lookup serves both the tvConfirm field and the click method, and the description names
    // both for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // The confirm view is kept so unbind can detach its listener.
    viewConfirm = view;
    // The debouncing listener drops a tap that arrives right after one already handled, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlMultiple = Utils.findRequiredViewAsType(source, R.id.rl_multiple, "field 'rlMultiple'", RelativeLayout.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTagViewModel target = this.target;
    // target is nulled on the first unbind, so a second call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvConfirm = null;
    target.rlMultiple = null;
    target.tagTv = null;

    // Detaching the listener stops the confirm view from calling into the view model after unbind.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
