/*
 * Connects a BottomAlertDialog to its layout. The constructor finds the container, both buttons
 * and the content text by id inside a source view and stores them in the dialog's fields. Clicks
 * on either button go to the dialog's single onClick. unbind undoes all of this once; a repeat
 * call throws. Each lookup is required, so a missing or mistyped view fails at bind time and never
 * leaves a field null.
 */
package com.teldanix.server.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class BottomAlertDialog_ViewBinding implements Unbinder {
  private BottomAlertDialog target;

  /**
   * Kept here so unbind can detach the listener after the dialog's own field has been cleared.
   */
  private View alertBtnView;

  private View cancelBtnView;

  @UiThread
  public BottomAlertDialog_ViewBinding(BottomAlertDialog target) {
    // The window's decor view is the search root, so the dialog's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomAlertDialog_ViewBinding(final BottomAlertDialog target, View source) {
    this.target = target;

    View view;
    target.alertContainerFl = Utils.findRequiredViewAsType(source, R.id.alertContainerFl, "field 'alertContainerFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.alertBtn, "field 'alertBtn' and method 'onClick'");
    target.alertBtn = Utils.castView(view, R.id.alertBtn, "field 'alertBtn'", TextView.class);
    alertBtnView = view;
    // Both buttons share one onClick on the dialog, which has to tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jk.personal.R.id.cancelBtn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, com.jk.personal.R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.alertContentTv = Utils.findRequiredViewAsType(source, R.id.alertContentTv, "field 'alertContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomAlertDialog target = this.target;
    // Clearing target before anything else makes a second unbind fail fast instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertContainerFl = null;
    target.alertBtn = null;
    target.cancelBtn = null;
    target.alertContentTv = null;

    alertBtnView.setOnClickListener(null);
    alertBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
