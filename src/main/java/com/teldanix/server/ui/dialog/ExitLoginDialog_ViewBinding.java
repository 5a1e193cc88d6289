/*
 * Connects an ExitLoginDialog to its layout. It finds the cancel and confirm buttons and the title
 * view by id, stores them in the dialog's fields, and sends clicks on both buttons to
 * onViewClicked. unbind nulls those fields and removes both listeners. It may be called only once;
 * a second call throws IllegalStateException.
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
import com.ruffian.library.widget.RTextView;

public class ExitLoginDialog_ViewBinding implements Unbinder {
  private ExitLoginDialog target;

  /**
   * Kept so unbind can detach the cancel listener after the dialog's field is cleared.
   */
  private View cancelView;

  /**
   * Kept so unbind can detach the confirm listener after the dialog's field is cleared.
   */
  private View confrimView;

  @UiThread
  public ExitLoginDialog_ViewBinding(ExitLoginDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitLoginDialog_ViewBinding(final ExitLoginDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", RTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler, which switches on the view id to decide between
        // closing and confirming.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confrim, "field 'confrim' and method 'onViewClicked'");
    target.confrim = Utils.castView(view, R.id.confrim, "field 'confrim'", RTextView.class);
    confrimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_type = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'title_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitLoginDialog target = this.target;
    // Clearing target before the fields makes any repeat unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.confrim = null;
    target.title_type = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confrimView.setOnClickListener(null);
    confrimView = null;
  }
}
