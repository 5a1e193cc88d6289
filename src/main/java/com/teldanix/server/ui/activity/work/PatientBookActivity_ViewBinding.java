/*
 * Binds PatientBookActivity's views and clicks. It looks up the search text, the patient list and
 * three more buttons in the given root view and assigns the two fields. Clicks on all four buttons
 * go through debouncing listeners to onViewClicked. unbind reverses this by nulling the fields and
 * detaching each listener, and it can succeed only once.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class PatientBookActivity_ViewBinding implements Unbinder {
  private PatientBookActivity target;

  private View tvSearchView;
  private View tvGroupMessageView;
  private View tvFollowPlanView;
  private View tvGroupManageView;

  @UiThread
  public PatientBookActivity_ViewBinding(PatientBookActivity target) {
    // This form binds against the window's decor view, so the activity's content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientBookActivity_ViewBinding(final PatientBookActivity target, View source) {
    this.target = target;

    View view;
    // tv_search is both a field and a click source, so it is looked up once, cast to TextView and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // A debouncing listener ignores a click that arrives too soon after the previous one, so a
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatient'", HealthRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_message, "method 'onViewClicked'");
    tvGroupMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_plan, "method 'onViewClicked'");
    tvFollowPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_manage, "method 'onViewClicked'");
    tvGroupManageView = view;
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
    PatientBookActivity target = this.target;
    // A second unbind throws instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.rvPatient = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference is cleared.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvGroupMessageView.setOnClickListener(null);
    tvGroupMessageView = null;
    tvFollowPlanView.setOnClickListener(null);
    tvFollowPlanView = null;
    tvGroupManageView.setOnClickListener(null);
    tvGroupManageView = null;
  }
}
