/*
 * Assigns ScheduleReminderActivity's view fields from a source view and sends clicks on the add
 * text and the back icon to the activity's single onClick. The one-argument constructor uses the
 * activity window's decor view as that source. unbind clears the fields and listeners and may run
 * only once per binding.
 */
package com.teldanix.server.ui.activity.im;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class ScheduleReminderActivity_ViewBinding implements Unbinder {
  private ScheduleReminderActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View view7f0907af;

  private View view7f090302;

  @UiThread
  public ScheduleReminderActivity_ViewBinding(ScheduleReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleReminderActivity_ViewBinding(final ScheduleReminderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent or the view has a different type,
    // rather than leaving the field null.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vb_no_detail, "field 'viewStub'", ViewStub.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // This view is both a bound field and a click source, so it is found once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, com.jk.personal.R.id.tv_add, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, com.jk.personal.R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f0907af = view;
    // The debouncing listener collapses rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    view7f090302 = view;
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
    ScheduleReminderActivity target = this.target;
    // target is nulled below, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.recycleView = null;
    target.tvAdd = null;
    target.icBack = null;

    view7f0907af.setOnClickListener(null);
    view7f0907af = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
  }
}
