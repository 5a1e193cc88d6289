/*
 * Lets the user create a schedule reminder, or edit one passed in through the Intent, and saves it
 * through MESSAGE_API_SERVICE. initView reads the extras and either builds a new RemindSchedule
 * from the patient, partner and customer ids or fills the widgets from the passed bean.
 * setDataToView then sets the delete button's visibility and wires the 50-character counter.
 * onClick, reached through the generated binding, runs the pickers, toggles and validation, and
 * writes choices into the shared bean and the dateStr, timeStr, upDateDate and advancePos fields.
 * A successful save or delete shows a toast and finishes the activity; a failure shows the message
 * and keeps the screen open.
 */
package com.teldanix.server.ui.activity.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.entity.RemindScheduleEntity;
import com.teldanix.server.ui.dialog.AdvanceTimeDialog;
import com.jk.libbase.listener.OnBeanCallback;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.utils.SensorsOperaUtil;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.TimeVIewModel;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EditScheduleReminderActivity extends HealthBaseActivity {

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_back_date)
    ImageView ivBackDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_back_time)
    ImageView ivBackTime;
    @BindView(R.id.tv_remind_patient)
    TextView tvRemindPatient;
    @BindView(R.id.iv_switch_patient)
    ImageView ivSwitchPatient;
    @BindView(R.id.tv_remind_doctor)
    TextView tvRemindDoctor;
    @BindView(R.id.iv_switch_doctor)
    ImageView ivSwitchDoctor;
    @BindView(R.id.input)
    EditText input;
    @BindView(com.jk.personal.R.id.num)
    TextView num;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_advance)
    TextView tvAdvance;
    @BindView(R.id.iv_back_advance)
    ImageView ivBackAdvance;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Bound to R.id.rl_content; both pickers pass it to TimeVIewModel.setTimeViewModel.
     */
    @BindView(R.id.rl_content)
    RelativeLayout rlTime;

    /**
     * beanDate is the reminder's original moment, or now for a new one, and seeds the date picker;
     * upDateDate starts as the same object, is replaced by each picked date, and seeds the time
     * picker.
     */
    private Date beanDate, upDateDate;  //获取页面上的日期，

    private AdvanceTimeDialog advanceTimeDialog;
    private SelectTypeDialog selectTypeDialog;

    /**
     * Shared reminder model: created or passed in by initView, changed by the toggles and the save
     * branch, and sent whole to the update or add call.
     */
    RemindScheduleEntity.RemindSchedule bean;
    int patientId;
    int partnerId;
    long customerId;
    /**
     * Parsed id of the chosen advance option; it becomes beforeRemindType on save.
     */
    int advancePos;
    /**
     * Texts shown in tvDate and tvTime. Both start null for a new reminder, which the create-mode
     * check rejects, and on save they are joined as "dateStr timeStr" for parsing.
     */
    String dateStr, timeStr;
    private String doctorTeamId;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // The "boolean" extra alone decides whether the delete button is visible and whether save
        // updates or adds; it is read separately from whether a "bean" extra is present.
        isEdit = getIntent().getBooleanExtra("boolean", false);
        advanceTimeDialog = new AdvanceTimeDialog(this, Gravity.BOTTOM);
        selectTypeDialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        // entity.id must hold an integer string, or parseInt throws NumberFormatException inside
        // this callback.
        advanceTimeDialog.setOnBeanCallback(new OnBeanCallback<LoopEntity>() {
            @Override
            public void onClick(LoopEntity entity) {
                tvAdvance.setText(entity.name);
                advancePos = Integer.parseInt(entity.id);
            }
        });

        bean = getIntent().getParcelableExtra("bean");

        // A missing int or long extra falls back to 0; these ids are copied onto the bean only
        // when a new reminder is built.
        patientId = getIntent().getIntExtra("patientId", 0);

        partnerId = getIntent().getIntExtra("partnerId", 0);

        customerId = getIntent().getLongExtra("customerId", 0);
        doctorTeamId = getIntent().getStringExtra("doctorTeamId");

        if (bean == null) {//如果是新增日程
            bean = new RemindScheduleEntity.RemindSchedule();
            bean.patientId = patientId;
            bean.partnerId = partnerId;
            bean.customerUserId = customerId;
            // A new reminder seeds the date picker with the current moment and preselects the
            // first advance option.
            beanDate = new Date(System.currentTimeMillis());
            advanceTimeDialog.setSelectPosition(0);
        } else { // 如果是编辑
            tvDate.setText(DateUtil.getDateTimeStrByDay(bean.remindTime));
            tvTime.setText(DateUtil.getDateTimeStrByHour(bean.remindTime));
            dateStr = DateUtil.getDateTimeStrByDay(bean.remindTime);
            timeStr = DateUtil.getDateTimeStrByHour(bean.remindTime);
            ivSwitchPatient.setSelected(bean.isRemindPatient);
            ivSwitchDoctor.setSelected(bean.isRemindPartner);
            input.setText(bean.remindContent);
            // Finds the label whose id string equals beforeRemindType, so type 2 matches id "2";
            // if nothing matches, tvAdvance keeps its layout text.
            for (LoopEntity entity : advanceTimeDialog.mains)
                if (entity.id.equals("" + bean.beforeRemindType)) {
                    tvAdvance.setText(entity.name);
                }
            advancePos = bean.beforeRemindType;
            // The stored type is also passed to the dialog as its selected position.
            advanceTimeDialog.setSelectPosition(advancePos);
            // The counter starts at 50 minus the existing content length, so 12 characters show
            // 38; remindContent must be non-null here.
            num.setText("" + (50 - bean.remindContent.length()));
            beanDate = new Date(bean.remindTime);
        }
        // Both fields now reference the same Date. Later picks replace upDateDate rather than
        // change that object, so beanDate keeps the original value.
        upDateDate = beanDate;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.schedule_reminder;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_schedule;
    }

    @Override
    public void setDataToView() {
        // The delete button appears only in edit mode.
        if (isEdit) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining = 50 minus length: 48 characters show 2 in grey, while 50 show 0 and
                // 53 show -3, both in pink. Typing past 50 is allowed here and is rejected only on
                // save.
                int nums = 50 - s.toString().length();
                num.setText("" + nums);
                if (nums > 0) {
                    num.setTextColor(getResources().getColor(R.color.c_40000000));
                } else {
                    num.setTextColor(getResources().getColor(R.color.pink));
                }
            }
        });
    }

    boolean isEdit;

    /**
     * Asks for confirmation first. Confirming sends deleteRemindById for bean.id, subscribed on
     * the io scheduler with results observed on the main thread through DeleteRemindResponse;
     * cancelling only dismisses the dialog.
     */
    private void showDialog() {
        selectTypeDialog.setTvNoSave(R.string.cancel);
        selectTypeDialog.setTvNotice(R.string.remind_delete_title);
        selectTypeDialog.setTvSure(R.string.sure_delete);
        selectTypeDialog.setTvSureColor(R.color.mainColor);
        selectTypeDialog.show();

        selectTypeDialog.setOnSelectCallBack(isSure -> {
            if (isSure) {
                ApiFactory.MESSAGE_API_SERVICE.deleteRemindById(bean.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteRemindResponse(EditScheduleReminderActivity.this));
            } else {
                selectTypeDialog.dismiss();
            }
        });
    }

    @SensorsDataInstrumented
    @OnClick({R.id.ic_back,
            R.id.rl_date,
            R.id.rl_time_choose,
            R.id.rl_advance,
            R.id.iv_switch_patient,
            R.id.iv_switch_doctor,
            com.jk.personal.R.id.tv_add,
            R.id.tv_delete})
    public void onClick(View view) {
        // Each id listed above arrives here through the generated binding. Every branch ends at
        // the trailing tracking call unless it returns early.
        int id = view.getId();

        if (id == R.id.tv_delete) {
            showDialog();
        } else if (id == R.id.rl_date) {
            // Date picker: given the current moment, a fixed end date and beanDate. A pick stores
            // yyyy-MM-dd in dateStr and the full Date in upDateDate, and leaves timeStr unchanged.
            TimeVIewModel.getInstance().setBooleans(new boolean[]{true, true, true, false, false, false});
            TimeVIewModel.getInstance().setIsStartCalendar(true);
            TimeVIewModel.getInstance().setSureText("完成");
            TimeVIewModel.getInstance().setDate(new Date(System.currentTimeMillis()), DateUtil.parseStringToDate("2030-01-01"), beanDate);
            TimeVIewModel.getInstance().setTimeViewModel(this, rlTime, R.string.reminder);
            TimeVIewModel.getInstance().setOnTimeCallBack((Date date) -> {
                TimeVIewModel.getInstance().dismiss();
                dateStr = DateUtil.formatToString(date, "yyyy-MM-dd");
                tvDate.setText(dateStr);
                tvDate.setTextColor(getResources().getColor(R.color.basicColor));
                upDateDate = date;
            });
        } else if (id == R.id.rl_time_choose) {
            // The time picker starts from upDateDate, so a date picked first carries into it.
            TimeVIewModel.getInstance().setBooleans(new boolean[]{false, false, false, true, true, false});
            TimeVIewModel.getInstance().setIsStartCalendar(true);
            TimeVIewModel.getInstance().setSureText("完成");
            TimeVIewModel.getInstance().setDate(upDateDate, DateUtil.parseStringToDate("2030-12-01"));
            TimeVIewModel.getInstance().setTimeViewModel(this, rlTime, R.string.reminder);
            TimeVIewModel.getInstance().setOnTimeCallBack((Date date) -> {
                // Compares the whole picked Date with now, not just the hour and minute. If it is
                // 10:00 and 09:30 on today's date is picked, a toast appears and the picker stays
                // open because dismiss is skipped.
                if (new Date().getTime() > date.getTime()) {
                    ToastUtil.showToast(this, "选择时间必须大于当前时间");
                } else {
                    TimeVIewModel.getInstance().dismiss();
                    timeStr = DateUtil.formatToString(date, "HH:mm");
                    tvTime.setText(timeStr);
                    tvTime.setTextColor(getResources().getColor(R.color.basicColor));
                }
            });
        } else if (id == R.id.rl_advance) {
            advanceTimeDialog.show();
        } else if (id == R.id.iv_switch_patient) {
            // Each toggle flips its selected state and copies it into the bean at once; save
            // copies both states again.
            ivSwitchPatient.setSelected(!ivSwitchPatient.isSelected());
            bean.isRemindPatient = ivSwitchPatient.isSelected();
        } else if (id == R.id.iv_switch_doctor) {
            ivSwitchDoctor.setSelected(!ivSwitchDoctor.isSelected());
            bean.isRemindPartner = ivSwitchDoctor.isSelected();
        } else if (id == com.jk.personal.R.id.tv_add) {
            // Checks run in this order, each showing one toast and stopping: no recipient, empty
            // text, more than 50 characters, then, only when creating, a missing date or time.
            // Early returns call trackViewOnClick themselves because the call at the end is
            // skipped.
            if (!ivSwitchDoctor.isSelected() && !ivSwitchPatient.isSelected()) {
                ToastUtil.showToast(this, "请至少选择一个提醒对象");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            String s = input.getText().toString();
            if (!NotNull.isNotNull(s)) {
                ToastUtil.showToast(this, "提醒内容不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (s.length() > 50) {
                ToastUtil.showToast(this, "输入文字超过50个字");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // When editing, dateStr and timeStr were prefilled from remindTime, so they are not
            // checked again.
            if (!isEdit) {
                if (!NotNull.isNotNull(dateStr)) {
                    ToastUtil.showToast(this, "请选择日期");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!NotNull.isNotNull(timeStr)) {
                    ToastUtil.showToast(this, "请选择时间");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            bean.remindContent = s;

            // doctorTeamId replaces the bean's value only when present; otherwise the bean keeps
            // its existing value.
            if (NotNull.isNotNull(doctorTeamId)) {
                bean.doctorTeamId = doctorTeamId;
            }

            bean.isRemindPatient = ivSwitchPatient.isSelected();
            bean.isRemindPartner = ivSwitchDoctor.isSelected();
            // The joined text is read with the pattern yyyy-MM-dd HH:mm, so timeStr 08:30 sets
            // that day's 08:30 as remindTime.
            String str = dateStr + " " + timeStr;
            if (NotNull.isNotNull(str.trim()))
                bean.remindTime = DateUtil.getTimeLong(new SimpleDateFormat("yyyy-MM-dd HH:mm"), str);

            bean.beforeRemindType = advancePos;
            // The loading dialog shown here is dismissed in both the success and error callbacks
            // of either request.
            showLoadingDialog2(this, R.string.loading);
            if (isEdit) {
                bean.remindTime = DateUtil.getTimeLong(new SimpleDateFormat("yyyy-MM-dd HH:mm"), str);
                // Update replies with a Boolean; the screen closes only on success.
                ApiFactory.MESSAGE_API_SERVICE.updateRemindById(bean).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bean) {
                        super.onSuccess(bean);
                        dismissDialog();
                        ToastUtil.showToast(EditScheduleReminderActivity.this, "更新成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showToast(EditScheduleReminderActivity.this, msg);
                    }
                });
            } else {
                ApiFactory.MESSAGE_API_SERVICE.addRemindById(bean).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<RemindScheduleEntity>() {
                    @Override
                    public void onSuccess(RemindScheduleEntity bean) {
                        super.onSuccess(bean);
                        dismissDialog();

                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Reads partnerId and id from the activity's bean through the
                            // qualified this, because the callback parameter named bean hides that
                            // field.
                            jsonObject.put("doctor_id", EditScheduleReminderActivity.this.bean.partnerId);
                            jsonObject.put("source", "日程提醒列表页，添加提醒按钮");
                            jsonObject.put("reminder_id", EditScheduleReminderActivity.this.bean.id);
                            // A JSONException is only printed, so the toast and finish still run.
                            SensorsOperaUtil.track("AddReminder", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ToastUtil.showToast(EditScheduleReminderActivity.this, "添加成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showToast(EditScheduleReminderActivity.this, msg);
                    }
                });
            }
        } else if (id == R.id.ic_back) {
            // Back finishes without saving anything.
            finish();
        }
        // Reports the click to the Sensors Data SDK for every branch that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
