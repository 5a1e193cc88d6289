/*
 * Attaches SelectTechnicalDialog's title and wheel view, and sends taps on cancel and confirm to
 * its onClick; unbind clears the two fields and both listeners.
 */
package com.teldanix.server.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds the SelectTechnicalDialog views by id and routes their clicks to onClick.
 */
public class SelectTechnicalDialog_ViewBinding implements Unbinder {
  private SelectTechnicalDialog target;
  private View view0;
  /**
   * view0 and view1 hold the cancel and confirm views so unbind can take their listeners off.
   */
  private View view1;

  @UiThread
  public SelectTechnicalDialog_ViewBinding(final SelectTechnicalDialog target, View source) {
    this.target = target;
    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", android.widget.TextView.class);
    // The wheel is the custom LoopView; a view of any other class at wv_technical throws here.
    target.wvTechnical = Utils.findRequiredViewAsType(source, R.id.wv_technical, "field 'wvTechnical'", com.teldanix.server.common.view.loopview.LoopView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
    view0 = view;
    // Both buttons share the target's onClick, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
    view1 = view;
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
    SelectTechnicalDialog target = this.target;
    // A second unbind throws before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.wvTechnical = null;
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
