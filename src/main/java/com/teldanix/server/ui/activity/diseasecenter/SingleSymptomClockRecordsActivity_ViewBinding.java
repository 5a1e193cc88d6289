/*
 * Connects the records activity's views to its fields and click handler. The two-argument
 * constructor finds each required view by id under the source view and stores it on the target. It
 * also gives the check-all box and the delete button debounced listeners that both forward to
 * target.onClick. The one-argument constructor uses the activity's window decor view as the
 * source. unbind can run once: it clears the target's view fields and detaches both listeners so
 * the views no longer call into the activity.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class SingleSymptomClockRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first so that a second unbind call is
   * detected and throws.
   */
  private SingleSymptomClockRecordsActivity target;

  /**
   * Kept only so unbind can remove the listener from the check box after the target's field has
   * been cleared.
   */
  private View cbCheckAllView;

  /**
   * Kept only so unbind can remove the delete button's listener; the target has no field for this
   * view.
   */
  private View btDeleteView;

  @UiThread
  public SingleSymptomClockRecordsActivity_ViewBinding(
      SingleSymptomClockRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSymptomClockRecordsActivity_ViewBinding(
      final SingleSymptomClockRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The check box is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'cbCheckAll' and method 'onClick'");
    target.cbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    cbCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clAllDelete = Utils.findRequiredViewAsType(source, R.id.cl_all_delete, "field 'clAllDelete'", ConstraintLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The delete button has no target field, so it is looked up only to attach its listener; like
    // every lookup here, a missing view throws.
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onClick'");
    btDeleteView = view;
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
    SingleSymptomClockRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.cbCheckAll = null;
    target.clAllDelete = null;
    target.tvCount = null;

    cbCheckAllView.setOnClickListener(null);
    cbCheckAllView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
  }
}
