/*
 * Wires ShowSignActivity's ivSign field and its two click targets to the inflated layout. The
 * click views are kept so unbind can detach their listeners and clear all references, once only.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.personal.R;

public class ShowSignActivity_ViewBinding implements Unbinder {
  private ShowSignActivity target;

  private View tvSetSignView;
  private View tvChangePwdView;

  @UiThread
  public ShowSignActivity_ViewBinding(ShowSignActivity target) {
    // Uses the decor view, so the content layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowSignActivity_ViewBinding(final ShowSignActivity target, View source) {
    this.target = target;

    View view;
    // ivSign is resolved through com.jk.personal.R, but the click ids come from com.teldanix.server.R.
    // All of them must exist in activity_show_sign.
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    // tv_set_sign and tv_changePwd have no fields in the activity; only their views are kept here,
    // for unbind.
    view = Utils.findRequiredView(source, com.teldanix.server.R.id.tv_set_sign, "method 'onClick'");
    tvSetSignView = view;
    // Both listeners forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.teldanix.server.R.id.tv_changePwd, "method 'onClick'");
    tvChangePwdView = view;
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
    ShowSignActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSign = null;

    tvSetSignView.setOnClickListener(null);
    tvSetSignView = null;
    tvChangePwdView.setOnClickListener(null);
    tvChangePwdView = null;
  }
}
