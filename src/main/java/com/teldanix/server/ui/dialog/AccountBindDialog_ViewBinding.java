/*
 * Connects AccountBindDialog to its layout views. The constructor finds the qualification text
 * view and the confirm button in the source view, which defaults to the dialog's decor view. It
 * attaches a debouncing listener that forwards clicks to onViewClicked. unbind reverses every
 * assignment and may run only once.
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

public class AccountBindDialog_ViewBinding implements Unbinder {
  private AccountBindDialog target;

  private View tvSureView;

  @UiThread
  public AccountBindDialog_ViewBinding(AccountBindDialog target) {
    // Looks views up in the dialog window's decor view, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindDialog_ViewBinding(final AccountBindDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView, rather than leaving the field null.
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the dialog.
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
    AccountBindDialog target = this.target;
    // A second unbind call fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQualification = null;

    // Removes the listener so the button no longer refers to the dialog after unbinding.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
