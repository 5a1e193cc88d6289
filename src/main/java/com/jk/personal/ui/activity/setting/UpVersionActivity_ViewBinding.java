/*
 * Butter Knife binding for UpVersionActivity. The constructor finds the version row and the
 * version text in the given root view, stores them in the activity's fields and routes the row's
 * clicks to the activity's onClick. unbind undoes all of this, and calling it a second time
 * throws.
 */
package com.jk.personal.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.personal.R;

public class UpVersionActivity_ViewBinding implements Unbinder {
  private UpVersionActivity target;

  private View view7f0b054d;

  @UiThread
  public UpVersionActivity_ViewBinding(UpVersionActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpVersionActivity_ViewBinding(final UpVersionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.version_layout, "field 'versionLayout' and method 'onClick'");
    target.versionLayout = Utils.castView(view, R.id.version_layout, "field 'versionLayout'", LinearLayout.class);
    // The row is kept here so that unbind can remove its click listener.
    view7f0b054d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.verTv = Utils.findRequiredViewAsType(source, R.id.ver_tv, "field 'verTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionLayout = null;
    target.verTv = null;

    view7f0b054d.setOnClickListener(null);
    view7f0b054d = null;
  }
}
