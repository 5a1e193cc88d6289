/*
 * Connects AdvanceTimeDialog to its layout views. The constructor finds the title text and the
 * wheel, then wires the cancel and confirm views to the dialog's shared onClick through debounced
 * listeners. onClick tells the two apart by view id. unbind nulls the dialog fields, removes both
 * listeners and throws if called again.
 */
package com.teldanix.server.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.teldanix.server.common.view.loopview.LoopView;

public class AdvanceTimeDialog_ViewBinding implements Unbinder {
  private AdvanceTimeDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public AdvanceTimeDialog_ViewBinding(AdvanceTimeDialog target) {
    // The decor view is the default search root, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvanceTimeDialog_ViewBinding(final AdvanceTimeDialog target, View source) {
    this.target = target;

    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // Throws unless wv_time exists and is a LoopView.
    target.mainWheelView = Utils.findRequiredViewAsType(source, R.id.wv_time, "field 'mainWheelView'", LoopView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
    cancelView = view;
    // Both buttons call the same onClick, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
    confirmView = view;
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
    AdvanceTimeDialog target = this.target;
    // Stops a repeated unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.mainWheelView = null;

    // Both listeners are removed so neither button keeps a reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
