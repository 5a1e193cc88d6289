/*
 * Binds the single content RecyclerView of the given view to the fragment and clears it again in
 * unbind.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * Binds the WorkStationFollowUpPlanUnderwayFragment views by id.
 */
public class WorkStationFollowUpPlanUnderwayFragment_ViewBinding implements Unbinder {
  private WorkStationFollowUpPlanUnderwayFragment target;

  @UiThread
  public WorkStationFollowUpPlanUnderwayFragment_ViewBinding(final WorkStationFollowUpPlanUnderwayFragment target, View source) {
    this.target = target;
    View view;
    // The lookup throws if rv_content is absent or is not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkStationFollowUpPlanUnderwayFragment target = this.target;
    // A second unbind throws because target was cleared by the first; the fragment's field is
    // nulled only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
