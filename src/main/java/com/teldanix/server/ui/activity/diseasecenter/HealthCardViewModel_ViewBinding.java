/*
 * Binds the chart field of a HealthCardViewModel to the LineChart found under R.id.chart in a
 * source view, and clears that field again on unbind.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.github.mikephil.charting.charts.LineChart;

public class HealthCardViewModel_ViewBinding implements Unbinder {
  private HealthCardViewModel target;

  @UiThread
  public HealthCardViewModel_ViewBinding(HealthCardViewModel target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCardViewModel target = this.target;
    // A second unbind fails because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
