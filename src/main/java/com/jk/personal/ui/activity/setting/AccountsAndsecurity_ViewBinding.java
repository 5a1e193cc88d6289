/*
 * Binds the phone and cancellation rows of AccountsAndsecurity to its fields and forwards their
 * debounced clicks to its onClick. unbind clears the fields and listeners and throws if it is run
 * a second time.
 */
package com.jk.personal.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.personal.R;

public class AccountsAndsecurity_ViewBinding implements Unbinder {
  private AccountsAndsecurity target;

  private View boundPhoneView;
  private View boundCancellationView;

  @UiThread
  public AccountsAndsecurity_ViewBinding(AccountsAndsecurity target) {
    // Roots the lookups at the window decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountsAndsecurity_ViewBinding(final AccountsAndsecurity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this lookup throw, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    boundPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "field 'cancellation' and method 'onClick'");
    target.cancellation = Utils.castView(view, R.id.cancellation, "field 'cancellation'", TextView.class);
    // Kept so unbind can detach the listener after the activity's field has been nulled.
    boundCancellationView = view;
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
    AccountsAndsecurity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later unbind hits the guard above instead of running
    // again.
    this.target = null;

    target.phone = null;
    target.cancellation = null;

    boundPhoneView.setOnClickListener(null);
    boundPhoneView = null;
    boundCancellationView.setOnClickListener(null);
    boundCancellationView = null;
  }
}
