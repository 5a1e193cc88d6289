/*
 * Binds eight view fields of a HealthChartViewHolder from a source view by resource id, and nulls
 * them again on unbind so the holder keeps no view references.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.github.mikephil.charting.charts.LineChart;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class HealthChartViewHolder_ViewBinding implements Unbinder {
  private HealthChartViewHolder target;

  @UiThread
  public HealthChartViewHolder_ViewBinding(HealthChartViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the view's type and is required, so a missing id or a wrong view class
    // fails here, with the quoted field name in the error.
    target.rvState = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rvState'", HealthRecyclerView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clMessage = Utils.findRequiredViewAsType(source, R.id.cl_message, "field 'clMessage'", ConstraintLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.markerContent = Utils.findRequiredViewAsType(source, R.id.fl_marker, "field 'markerContent'", FrameLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.noDay = Utils.findRequiredViewAsType(source, R.id.tv_no_today, "field 'noDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthChartViewHolder target = this.target;
    // A second unbind fails because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so none of the holder's views stay reachable
    // through it after unbinding.
    target.rvState = null;
    target.tvTemperature = null;
    target.tvTime = null;
    target.clMessage = null;
    target.chart = null;
    target.markerContent = null;
    target.tvState = null;
    target.noDay = null;
  }
}
