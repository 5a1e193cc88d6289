/*
 * Connects FastReplyItemEditActivity to its layout. It looks up the title, save button, content
 * field and count label under the given root view. Clicks on the save button and the back arrow go
 * to target.onClick through debouncing listeners. unbind reverses this by clearing the four view
 * fields and both listeners.
 */
package com.netease.nim.uikit.business.session.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class FastReplyItemEditActivity_ViewBinding implements Unbinder {
  private FastReplyItemEditActivity target;

  private View btTitleRightView;

  private View ivBackView;

  @UiThread
  public FastReplyItemEditActivity_ViewBinding(FastReplyItemEditActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastReplyItemEditActivity_ViewBinding(final FastReplyItemEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The save button is also kept in btTitleRightView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_title_right, "field 'btTitleRight' and method 'onClick'");
    target.btTitleRight = Utils.castView(view, R.id.bt_title_right, "field 'btTitleRight'", TextView.class);
    btTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    // The back arrow has no field in the activity, only the click handler, so its view is held
    // only in ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    FastReplyItemEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.tvTitle = null;
    target.btTitleRight = null;
    target.etContent = null;
    target.tvInputCount = null;

    btTitleRightView.setOnClickListener(null);
    btTitleRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
