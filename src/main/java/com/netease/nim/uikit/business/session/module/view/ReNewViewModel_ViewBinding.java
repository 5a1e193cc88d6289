/*
 * Finds ReNewViewModel's expiry text and renew button in an inflated view, and sends debounced
 * taps on the button to onViewClicked. unbind clears those fields and the listener, and a second
 * unbind throws.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.ruffian.library.widget.RTextView;

public class ReNewViewModel_ViewBinding implements Unbinder {
  private ReNewViewModel target;

  private View viewRenew;

  @UiThread
  public ReNewViewModel_ViewBinding(ReNewViewModel target, View source) {
    this.target = target;

    View view;
    // Required lookup: binding fails at once if the layout lacks this id, rather than leaving a
    // null field.
    target.renewTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_renew_time, "field 'renewTimeTv'", TextView.class);
    // One lookup serves both the field and the click method, and the description string names both
    // for the failure message.
    view = Utils.findRequiredView(source, R.id.rtv_renew, "field 'renewRtv' and method 'onViewClicked'");
    target.renewRtv = Utils.castView(view, R.id.rtv_renew, "field 'renewRtv'", RTextView.class);
    // The button is kept so unbind can remove the listener attached below.
    viewRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReNewViewModel target = this.target;
    // target is nulled on the first call, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renewTimeTv = null;
    target.renewRtv = null;

    // Removing the listener stops the click callback from holding the view model after unbind.
    viewRenew.setOnClickListener(null);
    viewRenew = null;
  }
}
