/*
 * Binds SearchPersonActivity. It assigns the search box, the result list and the empty-view stub
 * from the root view, and back-icon clicks go through a debouncing listener to the no-argument
 * onViewClicked. unbind clears those fields and the listener, and it throws if it is called twice.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class SearchPersonActivity_ViewBinding implements Unbinder {
  private SearchPersonActivity target;

  private View ivBackView;

  @UiThread
  public SearchPersonActivity_ViewBinding(SearchPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPersonActivity_ViewBinding(final SearchPersonActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvPatientRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatientRecycleView'", HealthRecyclerView.class);
    // The stub removes itself from the layout once inflated, so this field holds the stub and the
    // activity keeps the inflated view separately.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.vs_no_person, "field 'viewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPersonActivity target = this.target;
    // Clearing this.target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvPatientRecycleView = null;
    target.viewStub = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
