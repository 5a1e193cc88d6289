/*
 * Binds the activity's eight annotated view fields by looking up each id under a root view and
 * checking its type, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root and delegates to the two-argument one, which does the lookups.
 * unbind works once: it clears its target reference first, so a second call throws
 * IllegalStateException.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class TreatmentEvaluationDetailActivity_ViewBinding implements Unbinder {
  private TreatmentEvaluationDetailActivity target;

  @UiThread
  public TreatmentEvaluationDetailActivity_ViewBinding(TreatmentEvaluationDetailActivity target) {
    // The decor view is the root, so every id must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatmentEvaluationDetailActivity_ViewBinding(TreatmentEvaluationDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error message.
    target.headTreatmentEvaluationMedicationFl = Utils.findRequiredViewAsType(source, R.id.head_treatment_evaluation_medication_fl, "field 'headTreatmentEvaluationMedicationFl'", FrameLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.imgHeadBack = Utils.findRequiredViewAsType(source, R.id.img_head_back, "field 'imgHeadBack'", ImageView.class);
    target.headShare = Utils.findRequiredViewAsType(source, R.id.head_share, "field 'headShare'", TextView.class);
    target.activityTreatmentEvaluationDetailStopAction = Utils.findRequiredViewAsType(source, R.id.activity_treatment_evaluation_detail_stop_action, "field 'activityTreatmentEvaluationDetailStopAction'", TextView.class);
    target.activityTreatmentEvaluationDetailToAssessmentDetail = Utils.findRequiredViewAsType(source, R.id.activity_treatment_evaluation_detail_to_assessment_detail, "field 'activityTreatmentEvaluationDetailToAssessmentDetail'", TextView.class);
    target.purposeTreatmentLayoutFl = Utils.findRequiredViewAsType(source, R.id.purpose_treatment_layout_fl, "field 'purposeTreatmentLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentEvaluationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind fail at the check above
    // instead of touching the activity again.
    this.target = null;

    // Dropping each view reference lets the activity's views be released once it is unbound.
    target.headTreatmentEvaluationMedicationFl = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.imgHeadBack = null;
    target.headShare = null;
    target.activityTreatmentEvaluationDetailStopAction = null;
    target.activityTreatmentEvaluationDetailToAssessmentDetail = null;
    target.purposeTreatmentLayoutFl = null;
  }
}
