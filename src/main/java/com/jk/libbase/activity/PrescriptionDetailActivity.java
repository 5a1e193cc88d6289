/*
 * Displays one online prescription fetched by its code: patient data, diagnoses, drug lines, staff
 * names, and a badge, countdown or void action that depend on its status. initView runs the setup
 * in a fixed order: view lookup, intent extras, header, the two list adapters (created empty),
 * then the detail request. The response fills the text views, feeds both adapters and applies the
 * status rules in initPrescriptionStatus. For some statuses it makes a second request for the
 * hospital's sign image. Voiding a pending prescription posts a RecipeInvalidSuccessMessageEvent
 * and closes the screen.
 */
package com.jk.libbase.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.R;
import com.jk.libbase.adapter.DiagnosisRvAdapter;
import com.jk.libbase.adapter.RpRvAdapter;
import com.jk.libbase.http.ApiFactory;
import com.jk.libbase.model.RecipeInvalidSuccessMessageEvent;
import com.jk.libbase.prescription.OnlineHospitalConfig;
import com.jk.libbase.prescription.PrescriptionDetailEntity;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.utils.MyFlexboxLayoutManager;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.DsCountDownView;
import com.jk.libbase.weiget.ToVoidDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrescriptionDetailActivity extends HealthBaseActivity {


    /**
     * Text views filled from the detail response, plus commit, which opens the edit screen.
     */
    private TextView commit, createTime,
            prescriptionCode, name,
            sex, age,
            deptName, patientOnlineHospitalCode,
            prescriptionStatus;
    private RecyclerView rpRv, diagnosisRv;
    private RpRvAdapter rpRvAdapter;
    private DiagnosisRvAdapter diagnosisRvAdapter;
    private TextView doctorName, doctorNameCheck, doctorNameDeploy, doctorNameOffer;
    private ImageButton back;
    private TextView tvRight;
    /**
     * updateLl is toggled by the PrescriptionType extra; timeDownLayout holds the 24-hour
     * countdown shown for status 2.
     */
    private LinearLayout updateLl, timeDownLayout;
    private DsCountDownView timeDownTv;
    /**
     * "PrescriptionUpdate" shows updateLl and "PrescriptionDetail" hides it; null or any other
     * value leaves the layout's own visibility.
     */
    private String prescriptionType;
    /**
     * Defaults to true when the extra is missing; false keeps the void button hidden for status 2.
     */
    private boolean isShowPrescription;
    private LinearLayout toBuy;
    private DsCountDownView timeDownTvBuy;
    private TextView btBuy;
    private TextView tipTv;
    /**
     * Read from "PrescriptionOnlineId" with -1 when absent; the requests in this screen key on
     * prescriptionOnlineCode instead.
     */
    private int prescriptionOnlineId;
    private TextView tvHospital;//线上医院
    private TextView tvPay;
    /**
     * Key used for the detail request, the cancel request and the edit-screen extra.
     */
    String prescriptionOnlineCode;
    ImageView ivSign;

    @Override
    public void initView() {
        // Each step needs the ones before it: initGetIntent sets visibility on updateLl and
        // commit, which must already be found, and initGetNetDate needs prescriptionOnlineCode and
        // both adapters before its response arrives.
        initViewId();
        initGetIntent();
        initHead();
        initDiagnosisList();
        initRpRecyc();
        initGetNetDate();
    }

    private void initHead() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initDiagnosisList() {
        // Starts with no data; the detail response replaces it through setList.
        diagnosisRvAdapter = new DiagnosisRvAdapter(null);
        diagnosisRv.setAdapter(diagnosisRvAdapter);
        MyFlexboxLayoutManager layoutManager = new MyFlexboxLayoutManager(PrescriptionDetailActivity.this, 0, 1);
        diagnosisRv.setLayoutManager(layoutManager);
    }

    private void initRpRecyc() {
        // Also created empty so the network result can fill it through setList.
        rpRvAdapter = new RpRvAdapter(null);
        rpRv.setAdapter(rpRvAdapter);
        rpRv.setLayoutManager(new LinearLayoutManager(
                PrescriptionDetailActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    private void initViewId() {
        commit = findViewById(R.id.commit);
        createTime = findViewById(R.id.createTime);
        prescriptionCode = findViewById(R.id.prescriptionCode);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        deptName = findViewById(R.id.deptName);
        patientOnlineHospitalCode = findViewById(R.id.patientOnlineHospitalCode);
        rpRv = findViewById(R.id.rp_rv);
        diagnosisRv = findViewById(R.id.diagnosis_rv);
        doctorName = findViewById(R.id.doctor_name);
        doctorNameCheck = findViewById(R.id.doctor_name_check);
        doctorNameDeploy = findViewById(R.id.doctor_name_deploy);
        doctorNameOffer = findViewById(R.id.doctor_name_offer);
        prescriptionStatus = findViewById(R.id.prescription_status);
        timeDownLayout = findViewById(R.id.time_down_layout);
        timeDownTv = findViewById(R.id.time_down_tv);
        back = findViewById(R.id.btn_back);
        tvRight = findViewById(R.id.tv_right);
        updateLl = findViewById(R.id.update_ll);
        tipTv = findViewById(R.id.tip_tv);
        toBuy = findViewById(R.id.to_buy);
        timeDownTvBuy = findViewById(R.id.time_down_tv_buy);
        btBuy = findViewById(R.id.bt_buy);
        tvHospital = findViewById(R.id.tv_hospital);
        tvPay = findViewById(R.id.tv_pay);
        ivSign = findViewById(R.id.iv_sign);
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        prescriptionType = intent.getStringExtra("PrescriptionType");
        // The extras are read before any request, since initGetNetDate sends
        // prescriptionOnlineCode.
        isShowPrescription = intent.getBooleanExtra("is_show_prescription", true);
        prescriptionOnlineCode = intent.getStringExtra("prescriptionOnlineCode");
        prescriptionOnlineId = intent.getIntExtra("PrescriptionOnlineId", -1);
        if ((prescriptionType != null) && (prescriptionType.equals("PrescriptionUpdate"))) {
            updateLl.setVisibility(View.VISIBLE);
        } else if ((prescriptionType != null) && (prescriptionType.equals("PrescriptionDetail"))) {
            updateLl.setVisibility(View.GONE);
        }
        // commit is made visible whatever the type extra says.
        commit.setVisibility(View.VISIBLE);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = null;
                try {
                    // The edit screen is looked up by its fully qualified name at run time, so
                    // this module compiles without a reference to that class. It is opened in
                    // update mode with the same prescription code.
                    intent = new Intent(PrescriptionDetailActivity.this,
                            Class.forName("com.teldanix.server.ui.activity.prescription.AddPrescriptionActivity"));
                    intent.putExtra("PrescriptionType", "PrescriptionUpdate");
                    intent.putExtra("prescriptionOnlineCode", prescriptionOnlineCode);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initGetNetDate() {
        // The loading dialog is dismissed in both callbacks of the detail request.
        showLoadingDialog(PrescriptionDetailActivity.this);
        // The request runs on the io scheduler and delivers results on the main thread, so the
        // callbacks can touch views directly.
        ApiFactory.BASIC_API_SERVICE.getPrescriptionDetailEntity(prescriptionOnlineCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<PrescriptionDetailEntity>() {
                    @Override
                    public void onSuccess(PrescriptionDetailEntity prescriptionDetailEntity) {
                        super.onSuccess(prescriptionDetailEntity);
                        dismissDialog();
                        // Creation time is rendered with the pattern yyyy-MM-dd HH:mm:ss after a
                        // "时间：" prefix.
                        createTime.setText("时间：" + DateUtil.getTimeFormat(prescriptionDetailEntity.getCreateTime(),
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                        prescriptionCode.setText("No：" + prescriptionDetailEntity.getPrescriptionCode());
                        name.setText("姓名：" + prescriptionDetailEntity.getPatientName());
                        // A gender of 0 shows 男; any other value shows 女.
                        sex.setText("性别：" + ((prescriptionDetailEntity.getPatientGender() == 0) ?
                                "男" : "女"));
                        age.setText("年龄：" + prescriptionDetailEntity.getPatientAge());
                        deptName.setText("科室：" + prescriptionDetailEntity.getDeptName());
                        patientOnlineHospitalCode.setText("住院（门诊）："
                                + prescriptionDetailEntity.getPatientOnlineHospitalCode());
                        tvHospital.setText(prescriptionDetailEntity.getOnlineHospitalName());
                        String diagnosisStr = prescriptionDetailEntity.getDiagnosis();
                        // The diagnosis is a comma-separated string: "A,B" becomes two entries,
                        // "A" and "B". When it is null, the adapter keeps its empty list.
                        if (diagnosisStr != null) {
                            List<String> arrayList = new ArrayList<>();
                            Collections.addAll(arrayList, diagnosisStr.split(","));
                            diagnosisRvAdapter.setList(arrayList);
                        }
                        rpRvAdapter.setList(prescriptionDetailEntity.getPrescriptionOnlineDrugInfoList());
                        // Each staff line falls back to "-" when its field is null. The pharmacist
                        // lines display the fields named ...Url as plain text.
                        String doctorNameStr = (prescriptionDetailEntity.getPartnerName() == null)
                                ? "-" : prescriptionDetailEntity.getPartnerName();
                        doctorName.setText("医师：" + doctorNameStr);
                        String doctorNameCheckStr = (prescriptionDetailEntity.getCheckNameUrl() == null)
                                ? "-" : prescriptionDetailEntity.getCheckNameUrl();
                        doctorNameCheck.setText("审核药师：" + doctorNameCheckStr);
                        String doctorNameDeployStr = (prescriptionDetailEntity.getDeployNameUrl() == null)
                                ? "-" : prescriptionDetailEntity.getDeployNameUrl();
                        doctorNameDeploy.setText("调配药师：" + doctorNameDeployStr);
                        String doctorNameOfferStr = (prescriptionDetailEntity.getOfferNameUrl() == null)
                                ? "-" : prescriptionDetailEntity.getOfferNameUrl();
                        doctorNameOffer.setText("发药药师：" + doctorNameOfferStr);
                        // Status rules run before the sign-image request below, so the badge and
                        // countdown appear without waiting for that second call.
                        initPrescriptionStatus(prescriptionDetailEntity);
                        tipTv.setText("后失效，请提醒患者及时购买。");
                        // The hospital image is fetched only for statuses 2, 4, 5, 6 and 8, so
                        // status 3 or none never gets a sign image. On failure this second request shows
                        // the server message as a toast. On success it only loads the image,
                        // because the dialog was already dismissed above.
                        if (prescriptionDetailEntity.getPrescriptionStatus() != null && (prescriptionDetailEntity.getPrescriptionStatus() == 2 || prescriptionDetailEntity.getPrescriptionStatus() == 4
                                || prescriptionDetailEntity.getPrescriptionStatus() == 5
                                || prescriptionDetailEntity.getPrescriptionStatus() == 6
                                //订单取消情况
                                || prescriptionDetailEntity.getPrescriptionStatus() == 8)) {
                            //获取线上医院信息
                            ApiFactory.BASIC_API_SERVICE.queryOnlineHospitalByCode(prescriptionDetailEntity.getOnlineHospitalCode())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new HttpResponse<OnlineHospitalConfig>() {
                                        @Override
                                        public void onSuccess(OnlineHospitalConfig model) {
                                            super.onSuccess(model);
                                            // The answer can arrive after the screen is gone, and Glide refuses a destroyed one.
                                            if (!isDestroyed()) {
                                                Glide.with(PrescriptionDetailActivity.this).load(model.onlineHospitalImgUrl).into(ivSign);
                                            }
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            super.onError(msg);
                                            dismissDialog();
                                            ToastUtil.showToast(PrescriptionDetailActivity.this, msg);
                                        }
                                    });
                        }
                    }

                    // A failed detail request leaves every field at its layout default and only
                    // shows the server message.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showToast(PrescriptionDetailActivity.this, msg);
                    }
                });
    }

    private void initTimeDown(PrescriptionDetailEntity prescriptionDetailEntity) {
        // The countdown target is the approval time plus 24 hours. 24 * 3600 * 1000 = 86,400,000
        // ms fits in an int, and the result is widened when it is added to the long approval time.
        long showTime = prescriptionDetailEntity.getApproveTime() + 24 * 3600 * 1000;
        timeDownTv.setData(showTime);
    }


    private void initPrescriptionStatus(PrescriptionDetailEntity prescriptionDetailEntity) {
        // A null status returns early, because unboxing it in the switch below would throw a
        // NullPointerException.
        if (prescriptionDetailEntity.getPrescriptionStatus() == null) return;
        // The switch has no default branch, so statuses other than those listed keep the layout's
        // default views.
        switch (prescriptionDetailEntity.getPrescriptionStatus()) {
            // Status 2 hides the badge, shows the expiry countdown and offers the void action
            // through tvRight.
            case 2:
                prescriptionStatus.setVisibility(View.GONE);
                timeDownLayout.setVisibility(View.VISIBLE);
                //2：待购买  3：审核不通过  4：已失效  5：已作废  6：已使用
                initTimeDown(prescriptionDetailEntity);
                // The void button only appears when the caller allowed it through
                // is_show_prescription.
                tvRight.setVisibility(isShowPrescription ? View.VISIBLE : View.GONE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A bottom confirmation dialog with cancel and a red, styled "void"
                        // button.
                        ToVoidDialog toVoidDialog = new ToVoidDialog(PrescriptionDetailActivity.this, Gravity.BOTTOM);
                        toVoidDialog.setTvNoSave(R.string.cancel);
                        toVoidDialog.setTvNotice(R.string.to_void_text);
                        toVoidDialog.setTvSure(R.string.to_void);
                        toVoidDialog.setTvSureColor(R.color.c_D34747);
                        toVoidDialog.setTvSureStyle(true);
                        toVoidDialog.show();
                        // Only a confirmation (true) sends the cancel request; choosing cancel
                        // does nothing.
                        toVoidDialog.setOnSelectCallBack(aBoolean -> {
                            if (aBoolean) {
                                initShowDialog();

                                showLoadingDialog(PrescriptionDetailActivity.this);
                                // Cancels by the same prescription code that loaded this screen.
                                ApiFactory.BASIC_API_SERVICE.cancelPrescription(prescriptionOnlineCode)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new HttpResponse<Object>() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                super.onSuccess(o);
                                                dismissDialog();
                                                ToastUtil.showToast(PrescriptionDetailActivity.this, "作废成功!");
                                                // Tells subscribers to
                                                // RecipeInvalidSuccessMessageEvent that the
                                                // prescription was voided before this screen closes.
                                                EventBus.getDefault().post(new RecipeInvalidSuccessMessageEvent());
                                                finish();
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                super.onError(msg);
                                                dismissDialog();
                                                ToastUtil.showToast(PrescriptionDetailActivity.this, msg);
                                            }
                                        });
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                if (!isShowPrescription) {
                    tvRight.setVisibility(View.GONE);
                }
                break;
            // Statuses 3, 4 and 5 only swap the badge image: not passed, expired and voided.
            case 3:
                prescriptionStatus.setVisibility(View.VISIBLE);
                prescriptionStatus.setBackground(getResources().getDrawable(R.mipmap.icon_label_not_pass));
                break;
            case 4:
                prescriptionStatus.setVisibility(View.VISIBLE);
                prescriptionStatus.setBackground(getResources().getDrawable(R.mipmap.icon_label_lost_efficacy));
                break;
            case 5:
                prescriptionStatus.setVisibility(View.VISIBLE);
                prescriptionStatus.setBackground(getResources().getDrawable(R.mipmap.icon_label_voided));
                break;
            // Status 6 shows the used badge; tvPay appears only when isPay is nonzero.
            case 6:
                prescriptionStatus.setVisibility(View.VISIBLE);
                if (prescriptionDetailEntity.getIsPay() == 0) {
                    prescriptionStatus.setBackground(getResources().getDrawable(R.mipmap.icon_label_used));
                } else {
                    prescriptionStatus.setBackground(getResources().getDrawable(R.mipmap.icon_label_used));
                }
                //判断是否可以支付
                if (prescriptionDetailEntity.getIsPay() == 0) {
                    tvPay.setVisibility(View.GONE);
                } else {
                    tvPay.setVisibility(View.VISIBLE);
                }
                break;
            // Status 8 shows the used badge and turns tvPay into a 订单已取消 label in translucent
            // black (alpha 0x99 of 0xFF).
            case 8:
                prescriptionStatus.setVisibility(View.VISIBLE);
                prescriptionStatus.setBackground(getResources().getDrawable(R.mipmap.icon_label_used));
                tvPay.setVisibility(View.VISIBLE);
                tvPay.setText("订单已取消");
                tvPay.setTextColor(Color.parseColor("#99000000"));
                break;
        }
    }

    private void initTimeDownBuy(PrescriptionDetailEntity prescriptionDetailEntity) {
        // Same 24-hour target as initTimeDown, applied to the buy panel's countdown view.
        long showTime = prescriptionDetailEntity.getApproveTime() + 24 * 3600 * 1000;
        timeDownTvBuy.setData(showTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    /**
     * Left empty because initView already starts the data load.
     */
    @Override
    public void setDataToView() {

    }

    final void initShowDialog() {

    }

    @Override
    public boolean isShowLine() {
        return false;
    }

    /**
     * Supplies this screen's own header layout, which contains btn_back and tv_right.
     */
    @Override
    public int getHeaderLayoutId() {
        return R.layout.layout_head_prescription_detail;
    }
}
