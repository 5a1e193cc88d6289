/*
 * Connects EditScheduleReminderActivity's views to its fields and click handler in the Butter
 * Knife style, and disconnects them again. The constructor looks up each view by id under the
 * given root and stores sixteen of them in the activity's fields. It attaches a debouncing
 * listener to eight clickable views, and each listener forwards the click to target.onClick.
 * References to those eight views are kept so unbind can detach their listeners after clearing the
 * fields.
 */
package com.teldanix.server.ui.activity.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class EditScheduleReminderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and treats a null value as a second unbind.
   */
  private EditScheduleReminderActivity target;

  /**
   * Each is kept only to remove its click listener in unbind; tv_add, rl_date, rl_time_choose and
   * rl_advance have no matching activity field.
   */
  private View icBackViewRef;
  private View ivSwitchPatientViewRef;
  private View ivSwitchDoctorViewRef;
  private View tvDeleteViewRef;
  private View tvAddViewRef;
  private View rlDateViewRef;
  private View rlTimeChooseViewRef;
  private View rlAdvanceViewRef;

  @UiThread
  public EditScheduleReminderActivity_ViewBinding(EditScheduleReminderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditScheduleReminderActivity_ViewBinding(final EditScheduleReminderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is absent or the view has another type.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // A view with both a field and a click handler is found once, cast for the field, remembered
    // for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackViewRef = view;
    // DebouncingOnClickListener collapses taps arriving in quick succession into one onClick, so a
    // double tap on save or delete does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBackDate = Utils.findRequiredViewAsType(source, R.id.iv_back_date, "field 'ivBackDate'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivBackTime = Utils.findRequiredViewAsType(source, R.id.iv_back_time, "field 'ivBackTime'", ImageView.class);
    target.tvRemindPatient = Utils.findRequiredViewAsType(source, R.id.tv_remind_patient, "field 'tvRemindPatient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_patient, "field 'ivSwitchPatient' and method 'onClick'");
    target.ivSwitchPatient = Utils.castView(view, R.id.iv_switch_patient, "field 'ivSwitchPatient'", ImageView.class);
    ivSwitchPatientViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemindDoctor = Utils.findRequiredViewAsType(source, R.id.tv_remind_doctor, "field 'tvRemindDoctor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_doctor, "field 'ivSwitchDoctor' and method 'onClick'");
    target.ivSwitchDoctor = Utils.castView(view, R.id.iv_switch_doctor, "field 'ivSwitchDoctor'", ImageView.class);
    ivSwitchDoctorViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    // num and tv_add below use com.jk.personal resource ids, but they must still exist in the
    // layout under the decor view.
    target.num = Utils.findRequiredViewAsType(source, com.jk.personal.R.id.num, "field 'num'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tvAdvance'", TextView.class);
    target.ivBackAdvance = Utils.findRequiredViewAsType(source, R.id.iv_back_advance, "field 'ivBackAdvance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rlTime field is bound to R.id.rl_content, matching its @BindView.
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlTime'", RelativeLayout.class);
    // Listener-only views from here on: no field is set, and the reference exists only for unbind.
    view = Utils.findRequiredView(source, com.jk.personal.R.id.tv_add, "method 'onClick'");
    tvAddViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    rlDateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_choose, "method 'onClick'");
    rlTimeChooseViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advance, "method 'onClick'");
    rlAdvanceViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called twice. It clears target first, then every bound field,
   * then detaches each listener so the anonymous listeners stop holding the activity through the
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditScheduleReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.icBack = null;
    target.ivBackDate = null;
    target.tvTime = null;
    target.ivBackTime = null;
    target.tvRemindPatient = null;
    target.ivSwitchPatient = null;
    target.tvRemindDoctor = null;
    target.ivSwitchDoctor = null;
    target.input = null;
    target.num = null;
    target.rlComment = null;
    target.tvAdvance = null;
    target.ivBackAdvance = null;
    target.tvDelete = null;
    target.rlTime = null;

    icBackViewRef.setOnClickListener(null);
    icBackViewRef = null;
    ivSwitchPatientViewRef.setOnClickListener(null);
    ivSwitchPatientViewRef = null;
    ivSwitchDoctorViewRef.setOnClickListener(null);
    ivSwitchDoctorViewRef = null;
    tvDeleteViewRef.setOnClickListener(null);
    tvDeleteViewRef = null;
    tvAddViewRef.setOnClickListener(null);
    tvAddViewRef = null;
    rlDateViewRef.setOnClickListener(null);
    rlDateViewRef = null;
    rlTimeChooseViewRef.setOnClickListener(null);
    rlTimeChooseViewRef = null;
    rlAdvanceViewRef.setOnClickListener(null);
    rlAdvanceViewRef = null;
  }
}
