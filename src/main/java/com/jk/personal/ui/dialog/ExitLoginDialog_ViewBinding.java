/*
 * Butter Knife binding for ExitLoginDialog. It looks up the title text and the two buttons in the
 * root view and assigns them to the dialog's fields. Clicks on both buttons go to the dialog's
 * single onClick, which tells them apart by view id. unbind clears the fields and listeners and
 * throws if it is called twice.
 */
package com.jk.personal.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.personal.R;
import com.ruffian.library.widget.RTextView;

public class ExitLoginDialog_ViewBinding implements Unbinder {
  private ExitLoginDialog target;

  private View view7f0b00c4;

  private View view7f0b00eb;

  @UiThread
  public ExitLoginDialog_ViewBinding(ExitLoginDialog target) {
    // Binding against the decor view needs the dialog's content already inflated, so this form has
    // to run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitLoginDialog_ViewBinding(final ExitLoginDialog target, View source) {
    this.target = target;

    View view;
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", RTextView.class);
    // Each clickable view is kept in a field so that unbind can detach its listener later.
    view7f0b00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confrim, "field 'confrim' and method 'onClick'");
    target.confrim = Utils.castView(view, R.id.confrim, "field 'confrim'", RTextView.class);
    view7f0b00eb = view;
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
    ExitLoginDialog target = this.target;
    // target serves as the bound flag: it is set to null just below, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleType = null;
    target.cancel = null;
    target.confrim = null;

    view7f0b00c4.setOnClickListener(null);
    view7f0b00c4 = null;
    view7f0b00eb.setOnClickListener(null);
    view7f0b00eb = null;
  }
}
