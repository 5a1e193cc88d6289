/*
 * Binds NextCertifyDialog. tv_tele fills the tvTele field, and tv_sure and ll_close get debouncing
 * click listeners that pass the view to target.onViewClicked. Both clickable views are kept so
 * unbind can remove the listeners and null every reference; a second unbind throws.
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

public class NextCertifyDialog_ViewBinding implements Unbinder {
  private NextCertifyDialog target;

  private View view2131298469;

  private View view2131297308;

  @UiThread
  public NextCertifyDialog_ViewBinding(NextCertifyDialog target) {
    // Looks the views up under the dialog window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextCertifyDialog_ViewBinding(final NextCertifyDialog target, View source) {
    this.target = target;

    View view;
    target.tvTele = Utils.findRequiredViewAsType(source, R.id.tv_tele, "field 'tvTele'", TextView.class);
    // Clicks are forwarded to onViewClicked, which tells the two apart by view id; a missing id
    // throws IllegalStateException naming the method.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131298469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
    view2131297308 = view;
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
    NextCertifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTele = null;

    view2131298469.setOnClickListener(null);
    view2131298469 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
  }
}
