/*
 * ButterKnife binding for HealthTemplateActivity. The constructor finds each annotated view by id
 * under a root view, casts it to the field's type and stores it on the activity. It also attaches
 * debouncing click listeners that forward taps on four ids to onViewClicked. The clickable views
 * are kept so that unbind can detach their listeners, and unbind clears every field and allows
 * only one call.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.weiget.BMIViewRectF;

public class HealthTemplateActivity_ViewBinding implements Unbinder {
  private HealthTemplateActivity target;

  /**
   * These are kept only so that unbind can remove the click listeners; ll_content,
   * tv_basic_information_submit and tv_unit have no field on the activity.
   */
  private View tvDeleteAllView;
  private View llContentView;
  private View tvBasicInformationSubmitView;
  private View tvUnitView;

  @UiThread
  public HealthTemplateActivity_ViewBinding(HealthTemplateActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthTemplateActivity_ViewBinding(final HealthTemplateActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.healthChart = Utils.findRequiredViewAsType(source, R.id.fl_health_chart, "field 'healthChart'", FrameLayout.class);
    target.introduceFl = Utils.findRequiredViewAsType(source, R.id.fl_introduce, "field 'introduceFl'", FrameLayout.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitle'", TextView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vs_no_health, "field 'viewStub'", ViewStub.class);
    target.lBmi = Utils.findRequiredViewAsType(source, R.id.l_bmi, "field 'lBmi'", LinearLayout.class);
    target.bmiView = Utils.findRequiredViewAsType(source, R.id.bmiview, "field 'bmiView'", BMIViewRectF.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.clUnit = Utils.findRequiredViewAsType(source, R.id.cl_unit, "field 'clUnit'", ConstraintLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // tv_delete_all is both a field and a click target, so it is found once as a plain view and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onViewClicked'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    tvDeleteAllView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bimTips = Utils.findRequiredViewAsType(source, R.id.tv_bimTips, "field 'tv_bimTips'", TextView.class);
    // Bound for its click only, so the view is kept here but is not assigned to the activity.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_basic_information_submit, "method 'onViewClicked'");
    tvBasicInformationSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit, "method 'onViewClicked'");
    tvUnitView = view;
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
    HealthTemplateActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthChart = null;
    target.introduceFl = null;
    target.navTitle = null;
    target.viewStub = null;
    target.lBmi = null;
    target.bmiView = null;
    target.line1 = null;
    target.clUnit = null;
    target.line2 = null;
    target.tvDeleteAll = null;
    target.tv_bimTips = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds.
    tvDeleteAllView.setOnClickListener(null);
    tvDeleteAllView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
    tvBasicInformationSubmitView.setOnClickListener(null);
    tvBasicInformationSubmitView = null;
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
  }
}
