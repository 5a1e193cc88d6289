/*
 * Attaches a SelectJobNameDialog to its views. The constructor fills the title text and both wheel
 * fields from the root view. It sends taps on the cancel and confirm buttons through debouncing
 * listeners to the dialog's single onClick, which tells them apart by view id. unbind clears the
 * fields and detaches both listeners, and it can succeed only once per binding.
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

public class SelectJobNameDialog_ViewBinding implements Unbinder {
  private SelectJobNameDialog target;

  /**
   * Holds the cancel button, and view7f0907ec holds the confirm button, so that unbind can detach
   * their listeners.
   */
  private View view7f0907eb;

  private View view7f0907ec;

  @UiThread
  public SelectJobNameDialog_ViewBinding(SelectJobNameDialog target) {
    // The dialog window's decor view is the lookup root, so the content view must already be set
    // for the required views to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectJobNameDialog_ViewBinding(final SelectJobNameDialog target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.mainWheelView = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'mainWheelView'", LoopView.class);
    target.subWheelView = Utils.findRequiredViewAsType(source, R.id.wv_son, "field 'subWheelView'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onClick'");
    view7f0907eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
    view7f0907ec = view;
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
    SelectJobNameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.mainWheelView = null;
    target.subWheelView = null;

    view7f0907eb.setOnClickListener(null);
    view7f0907eb = null;
    view7f0907ec.setOnClickListener(null);
    view7f0907ec = null;
  }
}
