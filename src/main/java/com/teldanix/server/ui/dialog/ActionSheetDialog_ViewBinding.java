/*
 * Connects ActionSheetDialog to its layout views. The constructor looks up the list view and the
 * cancel text in the source view, which defaults to the window's decor view. It uses the cancel
 * view both as the cancel field and as the button whose debounced clicks call onClick. unbind
 * clears these references and throws if it runs twice.
 */
package com.teldanix.server.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class ActionSheetDialog_ViewBinding implements Unbinder {
  private ActionSheetDialog target;

  private View cancelView;

  @UiThread
  public ActionSheetDialog_ViewBinding(ActionSheetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionSheetDialog_ViewBinding(final ActionSheetDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_dialog_order_list, "field 'listView'", ListView.class);
    View view;
    // One lookup serves both the cancel field and the click binding, so the same view is cast and
    // then wired.
    view = Utils.findRequiredView(source, R.id.tv_dialog_order_cancel, "field 'cancel' and method 'onClick'");
    // Fails with an exception if the cancel view is not a TextView.
    target.cancel = Utils.castView(view, R.id.tv_dialog_order_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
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
    ActionSheetDialog target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.cancel = null;

    // Detaches the listener so the view stops forwarding clicks to the cleared dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
