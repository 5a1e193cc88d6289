/*
 * Binds the recycler view and badge text into the activity's fields and attaches debouncing click
 * listeners to the search and add views. Both listeners call onViewClicked, so the activity tells
 * them apart by view id. The two clicked views are kept so unbind can detach their listeners.
 * unbind also nulls the fields and throws IllegalStateException if called a second time.
 */
package com.teldanix.server.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class DoctorBookActivity_ViewBinding implements Unbinder {
  private DoctorBookActivity target;

  /**
   * Clicked views are held so unbind can clear their listeners later.
   */
  private View view7f09088a;

  private View view7f090164;

  @UiThread
  public DoctorBookActivity_ViewBinding(DoctorBookActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorBookActivity_ViewBinding(final DoctorBookActivity target, View source) {
    this.target = target;

    View view;
    target.rvPatientRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatientRecycleView'", HealthRecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_friend_num, "field 'tvNum'", TextView.class);
    // The description string is only used in the error message thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f09088a = view;
    // The debouncing listener ignores a rapid repeat click while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_add, "method 'onViewClicked'");
    view7f090164 = view;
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
    DoctorBookActivity target = this.target;
    // Nulling target first makes a repeated call fail here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPatientRecycleView = null;
    target.tvNum = null;

    // Detaching the listeners drops the views' references to the activity.
    view7f09088a.setOnClickListener(null);
    view7f09088a = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
