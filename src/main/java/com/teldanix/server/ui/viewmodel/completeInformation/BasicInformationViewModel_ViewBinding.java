/*
 * Connects BasicInformationViewModel to its inflated layout. The constructor looks up eight views
 * by id and writes them into the target's fields. It then puts a debounced click listener on six
 * views, and every listener forwards to target.onClick. unbind undoes this by clearing the fields
 * and detaching the listeners.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

/**
 * The six clickable views are kept only so that unbind can detach their listeners.
 */
public class BasicInformationViewModel_ViewBinding implements Unbinder {
  private BasicInformationViewModel target;

  private View medicalInstitutionsView;

  private View administrativeView;

  private View technicalTitleView;

  private View submitView;

  private View goodDiseaseView;

  private View hospitalAddressView;

  @UiThread
  public BasicInformationViewModel_ViewBinding(BasicInformationViewModel target, View source) {
    this.target = target;

    View view;
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edMedicalInstitutions = Utils.findRequiredViewAsType(source, R.id.ed_medicalInstitutions, "field 'edMedicalInstitutions'", TextView.class);
    target.edAdministrative = Utils.findRequiredViewAsType(source, R.id.ed_administrative, "field 'edAdministrative'", TextView.class);
    target.edTechnicalTitle = Utils.findRequiredViewAsType(source, R.id.ed_technicalTitle, "field 'edTechnicalTitle'", TextView.class);
    target.edGoodDisease = Utils.findRequiredViewAsType(source, R.id.ed_GoodDisease, "field 'edGoodDisease'", TextView.class);
    target.edHospitalPhone = Utils.findRequiredViewAsType(source, R.id.ed_hospitalPhone, "field 'edHospitalPhone'", EditText.class);
    target.edPersonAddress = Utils.findRequiredViewAsType(source, R.id.ed_personAddress, "field 'edPersonAddress'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.ed_hospital_address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_medicalInstitutions, "method 'onClick'");
    medicalInstitutionsView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been posted back to
    // the main thread. A quick double tap therefore cannot open two dialogs or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_administrative, "method 'onClick'");
    administrativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_technicalTitle, "method 'onClick'");
    technicalTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The submit button goes through the same onClick, where its id selects postInformation.
    view = Utils.findRequiredView(source, R.id.tv_basic_information_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_GoodDisease, "method 'onClick'");
    goodDiseaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_hospitalAddress, "method 'onClick'");
    hospitalAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicInformationViewModel target = this.target;
    // The target is nulled on the first call, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edMedicalInstitutions = null;
    target.edAdministrative = null;
    target.edTechnicalTitle = null;
    target.edGoodDisease = null;
    target.edHospitalPhone = null;
    target.edPersonAddress = null;
    target.address = null;

    // Listeners are removed before the references are dropped, so these views stop calling into a
    // view model that has been unbound.
    medicalInstitutionsView.setOnClickListener(null);
    medicalInstitutionsView = null;
    administrativeView.setOnClickListener(null);
    administrativeView = null;
    technicalTitleView.setOnClickListener(null);
    technicalTitleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    goodDiseaseView.setOnClickListener(null);
    goodDiseaseView = null;
    hospitalAddressView.setOnClickListener(null);
    hospitalAddressView = null;
  }
}
