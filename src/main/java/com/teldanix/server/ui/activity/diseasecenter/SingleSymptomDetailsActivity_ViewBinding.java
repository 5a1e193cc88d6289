/*
 * Connects the details activity's views and click handling. The two-argument constructor finds
 * each required view by id under the source, assigns it to the matching target field, and gives
 * the view-all text and the add button debounced listeners that forward to target.onClick. The
 * one-argument constructor passes the activity's window decor view as the source. unbind may run
 * once: it nulls the target reference and every view field, then removes both listeners so the
 * views no longer call back into the activity.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class SingleSymptomDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it before anything else so that a
   * repeated call throws.
   */
  private SingleSymptomDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's listener after the target field has been cleared.
   */
  private View tvViewAllView;

  /**
   * Kept only so unbind can remove the add button's listener; the target has no field for this
   * view.
   */
  private View btAddView;

  @UiThread
  public SingleSymptomDetailsActivity_ViewBinding(SingleSymptomDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSymptomDetailsActivity_ViewBinding(final SingleSymptomDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitle'", TextView.class);
    // View-all is both a field and a click source, so the found view is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onClick'");
    target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    tvViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSymptomStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_symptom_status_des, "field 'tvSymptomStatusDes'", TextView.class);
    target.tvDurationDate = Utils.findRequiredViewAsType(source, R.id.tv_duration_date, "field 'tvDurationDate'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.flChart = Utils.findRequiredViewAsType(source, R.id.fl_chart, "field 'flChart'", FrameLayout.class);
    target.tvAboutName = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'tvAboutName'", TextView.class);
    target.tvAboutDes = Utils.findRequiredViewAsType(source, R.id.tv_about_des, "field 'tvAboutDes'", TextView.class);
    target.tvTrackStatus = Utils.findRequiredViewAsType(source, R.id.tv_track_status, "field 'tvTrackStatus'", TextView.class);
    target.cvCheckedStatus = Utils.findRequiredViewAsType(source, R.id.cv_checked_status, "field 'cvCheckedStatus'", CardView.class);
    target.tvCheckedStatus = Utils.findRequiredViewAsType(source, R.id.tv_checked_status, "field 'tvCheckedStatus'", TextView.class);
    target.tvCheckedDate = Utils.findRequiredViewAsType(source, R.id.tv_checked_date, "field 'tvCheckedDate'", TextView.class);
    target.groupAbout = Utils.findRequiredViewAsType(source, R.id.group_about, "field 'groupAbout'", Group.class);
    // root is looked up with an id from another module's R class, so the layout must contain a
    // view with that id; like every lookup here, a missing view throws.
    target.root = Utils.findRequiredViewAsType(source, com.jk.personal.R.id.root, "field 'root'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // The add button has no field on the target and is found only so its listener can be attached.
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onClick'");
    btAddView = view;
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
    SingleSymptomDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitle = null;
    target.tvViewAll = null;
    target.tvSymptomStatusDes = null;
    target.tvDurationDate = null;
    target.llStatus = null;
    target.llContent = null;
    target.flChart = null;
    target.tvAboutName = null;
    target.tvAboutDes = null;
    target.tvTrackStatus = null;
    target.cvCheckedStatus = null;
    target.tvCheckedStatus = null;
    target.tvCheckedDate = null;
    target.groupAbout = null;
    target.root = null;
    target.emptyLayout = null;

    // The listeners are removed after the fields are cleared, so later clicks on these views no
    // longer reach the activity.
    tvViewAllView.setOnClickListener(null);
    tvViewAllView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
  }
}
