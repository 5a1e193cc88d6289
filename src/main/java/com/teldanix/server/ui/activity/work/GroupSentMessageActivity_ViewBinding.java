/*
 * Looks up the activity's views in a source view and stores them in its fields.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. Clicks on
 * iv_select_image go to onClick through a debouncing listener. unbind reverses all of this.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class GroupSentMessageActivity_ViewBinding implements Unbinder {
  private GroupSentMessageActivity target;

  /**
   * Kept so unbind can clear the click listener set on it.
   */
  private View view7f0903cb;

  @UiThread
  public GroupSentMessageActivity_ViewBinding(GroupSentMessageActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSentMessageActivity_ViewBinding(final GroupSentMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSurplusInputCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_input_count, "field 'tvSurplusInputCount'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_image, "method 'onClick'");
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSentMessageActivity target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendCount = null;
    target.rvImage = null;
    target.etContent = null;
    target.tvSurplusInputCount = null;
    target.tvSend = null;
    target.ns = null;

    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
  }
}
