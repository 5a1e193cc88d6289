/*
 * Connects UploadCertificateViewModel to its layout. The constructor looks up seven required views
 * in source, assigns them to the model's fields, and gives tvHint, tvBasicInformationSubmit and
 * tvExample debounced click listeners that all call the model's single onClick. It keeps those
 * three views so unbind can detach their listeners, and unbind clears every field and then refuses
 * a second call.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.lib.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class UploadCertificateViewModel_ViewBinding implements Unbinder {
  private UploadCertificateViewModel target;

  private View view7f090812;

  private View view7f0907b9;

  private View view7f090802;

  @UiThread
  public UploadCertificateViewModel_ViewBinding(UploadCertificateViewModel target, View source) {
    this.target = target;

    View view;
    // tv_title comes from com.teldanix.lib.R, matching the model's BindView. The other ids are
    // qualified with com.teldanix.server.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain each of these views.
    view = Utils.findRequiredView(source, com.teldanix.server.R.id.tv_hint, "field 'tvHint' and method 'onClick'");
    target.tvHint = Utils.castView(view, com.teldanix.server.R.id.tv_hint, "field 'tvHint'", TextView.class);
    view7f090812 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another, which limits
    // repeated submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, com.teldanix.server.R.id.rv_message, "field 'message'", HealthRecyclerView.class);
    view = Utils.findRequiredView(source, com.teldanix.server.R.id.tv_basic_information_submit, "field 'tvBasicInformationSubmit' and method 'onClick'");
    target.tvBasicInformationSubmit = Utils.castView(view, com.teldanix.server.R.id.tv_basic_information_submit, "field 'tvBasicInformationSubmit'", TextView.class);
    view7f0907b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWaring = Utils.findRequiredViewAsType(source, com.teldanix.server.R.id.tv_waring, "field 'tvWaring'", TextView.class);
    view = Utils.findRequiredView(source, com.teldanix.server.R.id.tv_example, "field 'tvExample' and method 'onClick'");
    target.tvExample = Utils.castView(view, com.teldanix.server.R.id.tv_example, "field 'tvExample'", TextView.class);
    view7f090802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIntroduce = Utils.findRequiredViewAsType(source, com.teldanix.server.R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadCertificateViewModel target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.message = null;
    target.tvBasicInformationSubmit = null;
    target.tvWaring = null;
    target.tvExample = null;
    target.tvIntroduce = null;

    // The listeners are removed so the views can no longer reach the model through onClick after
    // unbinding.
    view7f090812.setOnClickListener(null);
    view7f090812 = null;
    view7f0907b9.setOnClickListener(null);
    view7f0907b9 = null;
    view7f090802.setOnClickListener(null);
    view7f090802 = null;
  }
}
