/*
 * Connects a BottomDialog to its layout. It finds the list view and the cancel text view by id,
 * stores them in the dialog, and sends clicks on the cancel view to the dialog's onClick. unbind
 * clears those fields and the listener. It may run only once; a repeat call throws
 * IllegalStateException.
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

public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  private View cancelView;

  @UiThread
  public BottomDialog_ViewBinding(BottomDialog target) {
    // Searching from the decor view needs the dialog's content view to be set first, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomDialog_ViewBinding(final BottomDialog target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_dialog_order_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_order_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.tv_dialog_order_cancel, "field 'cancel'", TextView.class);
    // Kept so unbind can remove the listener after the dialog's field is nulled.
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
    BottomDialog target = this.target;
    // Nulling target first turns a second unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.cancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
