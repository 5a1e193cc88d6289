/*
 * Connects InTitleActivity to its layout. It finds the icon, input field, complete button, input
 * row and description under the root view. Debounced clicks on the complete button go to
 * onViewClicked. unbind clears the five fields and the button listener, and throws if the bindings
 * were already cleared.
 */
package com.netease.nim.uikit.business.session.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.libbase.view.CustomEditText;
import com.netease.nim.uikit.R;

public class InTitleActivity_ViewBinding implements Unbinder {
  private InTitleActivity target;

  private View ivCompleteView;

  @UiThread
  public InTitleActivity_ViewBinding(InTitleActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InTitleActivity_ViewBinding(final InTitleActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_complete, "field 'ivComplete' and method 'onViewClicked'");
    target.ivComplete = Utils.castView(view, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    // The button view is held separately so unbind can remove its click listener after the field
    // is nulled.
    ivCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.inputLl = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'inputLl'", LinearLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InTitleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.editTextMessage = null;
    target.ivComplete = null;
    target.inputLl = null;
    target.descTv = null;

    ivCompleteView.setOnClickListener(null);
    ivCompleteView = null;
  }
}
