/*
 * ButterKnife binding for MedicalRecordsViewModel. The constructor looks up each of the seven
 * annotated views in source by id and assigns it to the matching field, and unbind sets those
 * fields back to null. The private adapter, case type and data fields are not touched.
 */
package com.teldanix.server.ui.viewmodel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

public class MedicalRecordsViewModel_ViewBinding implements Unbinder {
  private MedicalRecordsViewModel target;

  @UiThread
  public MedicalRecordsViewModel_ViewBinding(MedicalRecordsViewModel target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view is not of the
    // given class, using the quoted field name in the message.
    target.rvMedical = Utils.findRequiredViewAsType(source, R.id.rv_medical, "field 'rvMedical'", HealthRecyclerView.class);
    target.rvEvaluating = Utils.findRequiredViewAsType(source, R.id.rv_evaluating, "field 'rvEvaluating'", HealthRecyclerView.class);
    target.llElectronic = Utils.findRequiredViewAsType(source, R.id.ll_electronic, "field 'llElectronic'", LinearLayout.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", HealthRecyclerView.class);
    target.tvInterrogationNone = Utils.findRequiredViewAsType(source, R.id.tv_interrogation_none, "field 'tvInterrogationNone'", TextView.class);
    target.rvInquiry = Utils.findRequiredViewAsType(source, R.id.rv_inquiry, "field 'rvInquiry'", HealthRecyclerView.class);
    target.tvEvaluatingNone = Utils.findRequiredViewAsType(source, R.id.tv_evaluating_none, "field 'tvEvaluatingNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalRecordsViewModel target = this.target;
    // unbind works only once: it nulls target before clearing the fields, so a second call reaches
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedical = null;
    target.rvEvaluating = null;
    target.llElectronic = null;
    target.rvFile = null;
    target.tvInterrogationNone = null;
    target.rvInquiry = null;
    target.tvEvaluatingNone = null;
  }
}
