/*
 * Binds five TextView fields of a HealthMarkerView from a source view by resource id, and nulls
 * them on unbind.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class HealthMarkerView_ViewBinding implements Unbinder {
  private HealthMarkerView target;

  @UiThread
  public HealthMarkerView_ViewBinding(HealthMarkerView target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a non-TextView fails at once, naming
    // the field in the error.
    target.tvExponent = Utils.findRequiredViewAsType(source, R.id.tv_exponent, "field 'tvExponent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEx = Utils.findRequiredViewAsType(source, R.id.tv_ex, "field 'tvEx'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthMarkerView target = this.target;
    // A second unbind fails because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all five fields, so the marker keeps no view references after unbinding.
    target.tvExponent = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvEx = null;
    target.tvBmi = null;
  }
}
