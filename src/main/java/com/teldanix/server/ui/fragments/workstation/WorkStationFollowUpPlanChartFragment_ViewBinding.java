/*
 * Looks up the chart fragment's bar chart, pie chart and label list by id in the inflated view and
 * assigns them, then sets them back to null on unbind. Each lookup throws if the view is absent or
 * has a different type.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class WorkStationFollowUpPlanChartFragment_ViewBinding implements Unbinder {
  private WorkStationFollowUpPlanChartFragment target;

  @UiThread
  public WorkStationFollowUpPlanChartFragment_ViewBinding(
      WorkStationFollowUpPlanChartFragment target, View source) {
    this.target = target;

    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'barChart'", BarChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart_pie, "field 'pieChart'", PieChart.class);
    target.rvPieLabel = Utils.findRequiredViewAsType(source, R.id.rv_pie_label, "field 'rvPieLabel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkStationFollowUpPlanChartFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.pieChart = null;
    target.rvPieLabel = null;
  }
}
