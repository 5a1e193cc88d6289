/*
 * Binds MessageFragment's tab bar, icon and pager from the inflated view and routes icon clicks to
 * onViewClicked. The constructor looks up each id and throws, naming the field, if the view is
 * missing or has the wrong type. unbind clears the fields and the listener and may be called only
 * once.
 */
package com.teldanix.server.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.google.android.material.tabs.TabLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View ivMessageView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.tlMessage = Utils.findRequiredViewAsType(source, R.id.tl_message, "field 'tlMessage'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so the activity is not started twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMessage = null;
    target.ivMessage = null;
    target.vpMessage = null;

    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
  }
}
