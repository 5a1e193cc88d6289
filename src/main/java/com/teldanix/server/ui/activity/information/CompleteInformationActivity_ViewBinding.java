/*
 * Binds the activity's content frame, title text, title bar and divider views from a root view
 * into the activity's fields, and sends clicks on the left icon to the activity's onClick through
 * a debouncing listener. Each field and the click wiring must exist in the layout, or construction
 * throws. unbind reverses both steps and throws IllegalStateException if it is called a second
 * time.
 */
package com.teldanix.server.ui.activity.information;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class CompleteInformationActivity_ViewBinding implements Unbinder {
  private CompleteInformationActivity target;

  /**
   * Keeps the clicked view so that unbind can later remove its listener.
   */
  private View view7f0900f5;

  @UiThread
  public CompleteInformationActivity_ViewBinding(CompleteInformationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInformationActivity_ViewBinding(final CompleteInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'content'", FrameLayout.class);
    // The title id comes from the library module's R class, not this app's.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.teldanix.lib.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0900f5 = view;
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
    CompleteInformationActivity target = this.target;
    // Nulling target first makes any later call fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.line = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
