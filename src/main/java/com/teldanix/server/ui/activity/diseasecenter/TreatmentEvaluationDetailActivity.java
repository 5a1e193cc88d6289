/*
 * Shows one medication regimen for a patient and its evaluation records and report. At startup the
 * launching intent is read, a request is built from whichever source it carries, and the regimen
 * is fetched. The result fills the header view model, the treatment-purpose view model and the
 * bottom action label. It also starts a second request for the report, which feeds two fragments
 * that a pair of tab-like buttons swap in one container. The patient id is shared through a
 * preferences file so list-launched entries can reuse it, and a result code equal to ASSESSMENT
 * resends the stored regimen request.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.SingleDosageRegimenEntity;
import com.teldanix.server.entity.SingleDosageRegimenReqEntity;
import com.teldanix.server.entity.SingleDosageReportEntity;
import com.teldanix.server.entity.StopDosageRegimensEntity;
import com.teldanix.server.entity.UsingDosageRegimensEntity;
import com.teldanix.server.ui.adapter.ReportFragment;
import com.teldanix.server.ui.fragments.RecordFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jk.libbase.model.BusEvent;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.DensityUtil;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 用药评估详情
 */
public class TreatmentEvaluationDetailActivity extends HealthBaseActivity {

    private static final String TAG = TreatmentEvaluationDetailActivity.class.getName();
    /**
     * Compared in onActivityResult against the result code, not the request code, so any launched
     * screen that finishes with 200 triggers a reload.
     */
    private static final int ASSESSMENT = 200;

    @BindView(R.id.head_treatment_evaluation_medication_fl)
    FrameLayout headTreatmentEvaluationMedicationFl;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.img_head_back)
    ImageView imgHeadBack;
    @BindView(R.id.head_share)
    TextView headShare;
    @BindView(R.id.activity_treatment_evaluation_detail_stop_action)
    TextView activityTreatmentEvaluationDetailStopAction;
    @BindView(R.id.activity_treatment_evaluation_detail_to_assessment_detail)
    TextView activityTreatmentEvaluationDetailToAssessmentDetail;
    @BindView(R.id.purpose_treatment_layout_fl)
    FrameLayout purposeTreatmentLayoutFl;

    /**
     * Created in initHeadFl before any request is sent, so the success callback can always reach
     * it.
     */
    private HeadTreatmentEvaluationMedicationViewModel headTreatmentEvaluationMedicationViewModel;
    private PurposeOfTreatmentViewModel purposeOfTreatmentViewModel;
    /**
     * Second in precedence when the request is built; used only if no UsingDosageRegimensEntity
     * extra was passed.
     */
    StopDosageRegimensEntity stopDosageRegimensEntity;
    private SingleDosageRegimenEntity singleDosageRegimenEntity;
    private SingleDosageRegimenReqEntity singleDosageRegimenReqEntity;
    /**
     * First in precedence when the request is built: if present, the stop entity and the string
     * extras are ignored for the request.
     */
    UsingDosageRegimensEntity usingDosageRegimensEntity;

    /**
     * A non-empty value selects the third request branch and is also written to preferences as the
     * shared patient id.
     */
    private String patientIdH5;
    private String skuIdH5;
    private String medicineIdH5;
    /**
     * Set from the string extra in initIntent, then overwritten from preferences in the first two
     * request branches, and finally used as the patient id of the report request.
     */
    Long parentId;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_treatment_evaluation_detail;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.layout_treatment_evaluation_header;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public void initView() {
        initHead();
        initHeadFl();
        initRecycleObjective();
        // Paired with the unregister in onDestroy; EventBus requires the @Subscribe method below
        // for this call to succeed.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {

        // Must run first, because the request builder decides its branch from the fields set here.
        initIntent();// 接收传过来的参数

        // Kept in a field so onActivityResult can resend the same request later.
        singleDosageRegimenReqEntity = getSingleDosageRegimenReqEntity();

        initGetNetData(singleDosageRegimenReqEntity);

    }

    private void initGetNetData(SingleDosageRegimenReqEntity singleDosageRegimenReqEntity) {
        // The dialog is dismissed in both callbacks, so it cannot stay open after either success
        // or failure.
        showLoadingDialog(this);

        ApiFactory.BASIC_API_SERVICE.querySingleDosageRegimen(singleDosageRegimenReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<SingleDosageRegimenEntity>() {
                    @Override
                    public void onSuccess(SingleDosageRegimenEntity singleDosageRegimenEntity) {
                        super.onSuccess(singleDosageRegimenEntity);
                        dismissDialog();
                        // The header is filled before initToAssessment installs the click check
                        // that reads its brand.
                        headTreatmentEvaluationMedicationViewModel.initNetData(singleDosageRegimenEntity);
                        purposeOfTreatmentViewModel.setNetData(singleDosageRegimenEntity.getTreatmentPurposeCardVoList());
                        initUsingType(singleDosageRegimenEntity);
                        // Starts the report request; its fragments are built only after this
                        // regimen is stored in a field.
                        initVPSetDate(singleDosageRegimenEntity);
                        initToAssessment(singleDosageRegimenEntity);
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        dismissDialog();
                        ToastUtil.showToast(TreatmentEvaluationDetailActivity.this, s);
                    }
                });
    }

    @NotNull
    private SingleDosageRegimenReqEntity getSingleDosageRegimenReqEntity() {
        // Each branch builds a fresh request; for example, with a using entity and a stop entity
        // both passed, only the using entity's ids are sent.
        if (usingDosageRegimensEntity != null) {
            SingleDosageRegimenReqEntity singleDosageRegimenReqEntity = new SingleDosageRegimenReqEntity();
            singleDosageRegimenReqEntity.setDosageRegimenId(usingDosageRegimensEntity.getDosageRegimenId());
            singleDosageRegimenReqEntity.setMedicineId(usingDosageRegimensEntity.getMedicineId());
            // Reads the patient id that an earlier string-extra launch stored under the same file
            // and key.
            parentId = SPUtils.getInstance("evaluationPatientid").getLong("evaluationPatientid");
            singleDosageRegimenReqEntity.setPatientId(parentId);
            singleDosageRegimenReqEntity.setSkuId(usingDosageRegimensEntity.getSkuId());
            return singleDosageRegimenReqEntity;
        } else if (stopDosageRegimensEntity != null) {
            SingleDosageRegimenReqEntity singleDosageRegimenReqEntity = new SingleDosageRegimenReqEntity();
            singleDosageRegimenReqEntity.setDosageRegimenId(stopDosageRegimensEntity.getDosageRegimenId());
            singleDosageRegimenReqEntity.setMedicineId(stopDosageRegimensEntity.getMedicineId());
            parentId = SPUtils.getInstance("evaluationPatientid").getLong("evaluationPatientid");
            singleDosageRegimenReqEntity.setPatientId(parentId);
            singleDosageRegimenReqEntity.setSkuId(stopDosageRegimensEntity.getSkuId());
            return singleDosageRegimenReqEntity;
        } else if (patientIdH5 != null && !patientIdH5.equals("")) {
            SingleDosageRegimenReqEntity singleDosageRegimenReqEntity = new SingleDosageRegimenReqEntity();
            singleDosageRegimenReqEntity.setMedicineId(Integer.valueOf(medicineIdH5));
            singleDosageRegimenReqEntity.setPatientId(Long.valueOf(patientIdH5));
            singleDosageRegimenReqEntity.setSkuId(skuIdH5);
            return singleDosageRegimenReqEntity;
        }
        // Reached when the intent carried none of the three sources.
        return null;

    }

    /**
     * Holds the most recent report so initVP works from the same object the callback received.
     */
    SingleDosageReportEntity entities;

    private void initVPSetDate(SingleDosageRegimenEntity singleDosageRegimenEntity) {
        // Stored because ReportFragment.newInstance in initVP needs the regimen alongside the
        // report.
        this.singleDosageRegimenEntity = singleDosageRegimenEntity;

        // The ids come from the regimen response rather than the intent, while the patient id
        // comes from parentId.
        SingleDosageRegimenReqEntity singleDosageRegimenReqEntity = new SingleDosageRegimenReqEntity();
        singleDosageRegimenReqEntity.setPatientId(parentId);
        singleDosageRegimenReqEntity.setDosageRegimenId(singleDosageRegimenEntity.getDosageRegimenId());
        singleDosageRegimenReqEntity.setSkuId(singleDosageRegimenEntity.getSkuId());
        singleDosageRegimenReqEntity.setMedicineId(singleDosageRegimenEntity.getMedicineId());
        ApiFactory.BASIC_API_SERVICE.querySingleDosageReport(singleDosageRegimenReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<SingleDosageReportEntity>() {
                    @Override
                    public void onSuccess(SingleDosageReportEntity singleDosageReportEntity) {
                        super.onSuccess(singleDosageReportEntity);
                        entities = singleDosageReportEntity;
                        initVP(entities);
                    }

                    @Override
                    public void onError(String s) {
                        // Only a toast here: the loading dialog was already dismissed by the
                        // regimen callback.
                        super.onError(s);
                        ToastUtil.showToast(TreatmentEvaluationDetailActivity.this, s);
                    }
                });

    }

    private void initUsingType(SingleDosageRegimenEntity singleDosageRegimenEntity) {

        // Type 0 offers starting the medicine and type 1 offers stopping it; any other value
        // leaves the label and its click listener as they were.
        switch (singleDosageRegimenEntity.getUsingType()) {
            case 0:
                // 没在用药，开始服用
                activityTreatmentEvaluationDetailStopAction.setText("开始服用");
                initBottomStop(singleDosageRegimenEntity, singleDosageRegimenEntity.getUsingType());
                break;
            case 1:
                // 在用药，停止使用
                activityTreatmentEvaluationDetailStopAction.setText("停止使用");
                initBottomStop(singleDosageRegimenEntity, singleDosageRegimenEntity.getUsingType());
                break;
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        Serializable usingDosageRegimensEntity1 = intent.getSerializableExtra("UsingDosageRegimensEntity");
        // Each extra is cast only when present, so a launch may carry either entity, both or
        // neither.
        if (usingDosageRegimensEntity1 != null){
            this.usingDosageRegimensEntity = (UsingDosageRegimensEntity) usingDosageRegimensEntity1;
        }
        Serializable stopDosageRegimensEntity1 = intent.getSerializableExtra("StopDosageRegimensEntity");
        if (stopDosageRegimensEntity1 != null){
            this.stopDosageRegimensEntity = (StopDosageRegimensEntity) stopDosageRegimensEntity1;
        }

        // Returns the same intent as above; the string extras are read from it separately.
        Intent evaluationIntent = getIntent();
        patientIdH5 = evaluationIntent.getStringExtra("parent_id");
        skuIdH5 = evaluationIntent.getStringExtra("skuId");
        medicineIdH5 = evaluationIntent.getStringExtra("medicineId");
        if (patientIdH5 != null && !patientIdH5.equals("")){
            // Long.valueOf throws NumberFormatException for a non-numeric id; a valid one is
            // persisted so later list-based launches can read it back.
            parentId = Long.valueOf(patientIdH5);
            SPUtils.getInstance("evaluationPatientid").put("evaluationPatientid", parentId);
        }

    }

    private void initToAssessment(SingleDosageRegimenEntity singleDosageRegimenEntity) {
        // Installed again on each successful load, replacing the previous listener.
        activityTreatmentEvaluationDetailToAssessmentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the brand from the header view model, which initNetData has already filled
                // by the time this listener exists.
                if (headTreatmentEvaluationMedicationViewModel.getBrand().isEmpty()) {
                    ToastUtil.showToast(TreatmentEvaluationDetailActivity.this,"评估的品牌不能为空!");
                }

            }
        });
    }


    private void initBottomStop(SingleDosageRegimenEntity singleDosageRegimenEntity, int usingType) {
        activityTreatmentEvaluationDetailStopAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void initHeadFl() {
        // Clearing first keeps exactly one header view in the frame even if this runs again.
        headTreatmentEvaluationMedicationFl.removeAllViews();
        headTreatmentEvaluationMedicationViewModel = new HeadTreatmentEvaluationMedicationViewModel(this);
        headTreatmentEvaluationMedicationFl.addView(headTreatmentEvaluationMedicationViewModel.getView());
    }

    @Override
    public void setDataToView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent busEvent) {
        // Events without a message are ignored.
        if (busEvent.getMessage() == null){
            return;
        }
    }

    private void initVP(SingleDosageReportEntity singleDosageReportEntity) {
        // Both fragments are created once per report and reused by every tab click below; the
        // record fragment is shown first.
        final RecordFragment recordFragment = RecordFragment.newInstance(singleDosageReportEntity.getEvaluateReportsList());
        final ReportFragment reportFragment = ReportFragment.newInstance(singleDosageReportEntity, singleDosageRegimenEntity);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment the container held, so a reload does not stack fragments.
        fragmentTransaction.replace(R.id.fl, recordFragment);
        fragmentTransaction.commit();


        LinearLayout record = findViewById(R.id.record);
        LinearLayout report = findViewById(R.id.report);
        TextView record_tv = findViewById(R.id.record_tv);
        TextView report_tv = findViewById(R.id.report_tv);
        View record_line = findViewById(R.id.record_line);
        View report_line = findViewById(R.id.report_line);

        // Each click restyles both tabs: the clicked one gets the highlight color and a visible
        // underline, the other turns grey and its underline is removed from layout.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record_tv.setTextColor(Color.parseColor("#44CC77"));
                record_line.setVisibility(View.VISIBLE);
                report_tv.setTextColor(Color.parseColor("#ADADAD"));
                report_line.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl, recordFragment);
                fragmentTransaction.commit();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report_tv.setTextColor(Color.parseColor("#44CC77"));
                report_line.setVisibility(View.VISIBLE);
                record_tv.setTextColor(Color.parseColor("#ADADAD"));
                record_line.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl, reportFragment);
                fragmentTransaction.commit();
            }
        });

    }

    private void initRecycleObjective() {
        // Same clear-then-add pattern as initHeadFl, keeping a single purpose view in the frame.
        purposeTreatmentLayoutFl.removeAllViews();
        purposeOfTreatmentViewModel = new PurposeOfTreatmentViewModel(this);
        purposeTreatmentLayoutFl.addView(purposeOfTreatmentViewModel.getView());
    }

    /**
     * Pairs a fragment list with two fixed titles; getCount follows the list, so a list longer
     * than two makes getPageTitle throw IndexOutOfBoundsException at index 2.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        private List<String> tabTittle;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
            tabTittle = new ArrayList<>();
            tabTittle.add("评估记录");
            tabTittle.add("停药报告");
        }

        @NotNull
        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTittle.get(position);
        }
    }

    private void initHead() {
        initBack();
        initShare();
    }

    private void initShare() {
        // The share control in the header is hidden.
        headShare.setVisibility(View.GONE);
    }

    private void initBack() {
        imgHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posted so it runs after the TabLayout has been laid out. The tab's private text view is read
     * by reflection, using the field name of the bundled tab library. If a field is missing, the
     * exception ends the loop, so later tabs keep their width.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        String mTextViewName = "textView";
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField(mTextViewName);
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = mTextView.getWidth();
                        // A zero width means the text view has not been laid out yet; measure(0,
                        // 0) uses UNSPECIFIED specs to get its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, a 100 px label with padding 40 gives a 140 px tab, followed
                        // by a 48 dp right margin converted to pixels.
                        params.width = width + padding;
                        params.rightMargin = DensityUtil.dip2px(48.0F);
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so they no longer hold this activity after it is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ASSESSMENT:
                // Resends the request stored in initData, so the whole screen, including the
                // report fragments, is rebuilt from fresh data.
                initGetNetData(singleDosageRegimenReqEntity);
                break;
        }
    }
}
