/*
 * Wires a QualificationCodeDialog to its layout. The constructor looks up the qualification text
 * view and the confirm button under the given root view, and routes button clicks through a
 * debouncing listener to the dialog's onViewClicked. unbind reverses both steps. The one-argument
 * constructor uses the dialog window's decor view as that root, so the window must already exist.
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

public class QualificationCodeDialog_ViewBinding implements Unbinder {
  private QualificationCodeDialog target;

  private View view7f0908a5;

  @UiThread
  public QualificationCodeDialog_ViewBinding(QualificationCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualificationCodeDialog_ViewBinding(final QualificationCodeDialog target, View source) {
    this.target = target;

    View view;
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f0908a5 = view;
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
    QualificationCodeDialog target = this.target;
    // A second unbind fails here instead of passing silently, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQualification = null;

    view7f0908a5.setOnClickListener(null);
    view7f0908a5 = null;
  }
}
