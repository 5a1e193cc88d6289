/*
 * Binds a CommonIntroduceViewModel's fields to views found under a given root. Taps on the
 * show-data and doctor views, which are also bound to fields, are sent to onViewClicked through
 * debouncing listeners. unbind nulls the fields and detaches both listeners, and it throws
 * IllegalStateException if called a second time.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class CommonIntroduceViewModel_ViewBinding implements Unbinder {
  private CommonIntroduceViewModel target;

  private View view7f080486;

  private View view7f080393;

  @UiThread
  public CommonIntroduceViewModel_ViewBinding(CommonIntroduceViewModel target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // This view is both a field and a tap target, so it is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_show_data, "field 'showData' and method 'onViewClicked'");
    target.showData = Utils.castView(view, R.id.tv_show_data, "field 'showData'", TextView.class);
    view7f080486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'content'", ConstraintLayout.class);
    // Same pattern for the doctor link: one lookup serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_doctor, "field 'tvDoctor' and method 'onViewClicked'");
    target.tvDoctor = Utils.castView(view, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    view7f080393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonIntroduceViewModel target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.showData = null;
    target.content = null;
    target.tvDoctor = null;
    target.tvOne = null;

    // Removing the listeners stops the two views from calling into the view model after unbinding.
    view7f080486.setOnClickListener(null);
    view7f080486 = null;
    view7f080393.setOnClickListener(null);
    view7f080393 = null;
  }
}
