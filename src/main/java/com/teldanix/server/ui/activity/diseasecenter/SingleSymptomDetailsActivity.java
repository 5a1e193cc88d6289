/*
 * Shows the details of one symptom for one patient. It reads the patient id and symptom code from
 * the launching intent, fetches the symptom detail from the server, and fills in the title, date
 * range, description and tracking status. It also builds a chart; tapping a point shows a floating
 * card with that point's level and date. The add button continues straight away when the symptom
 * is tracked; otherwise it asks the user to turn tracking on and sends that update first. View-all
 * opens the records screen for result, and a RESULT_OK from it reloads the details and passes
 * RESULT_OK on to this activity's caller.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.ChartCommonEntity;
import com.teldanix.server.entity.SymptomDetailRequestEntity;
import com.teldanix.server.entity.SymptomEntity;
import com.teldanix.server.entity.UpdateSymptomOpenStatusEntity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SingleSymptomDetailsActivity extends HealthBaseActivity {

    @BindView(R.id.tv_nav_title)
    TextView navTitle;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.tv_symptom_status_des)
    TextView tvSymptomStatusDes;
    @BindView(R.id.tv_duration_date)
    TextView tvDurationDate;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.fl_chart)
    FrameLayout flChart;
    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.tv_about_des)
    TextView tvAboutDes;
    @BindView(R.id.tv_track_status)
    TextView tvTrackStatus;
    @BindView(R.id.cv_checked_status)
    CardView cvCheckedStatus;
    @BindView(R.id.tv_checked_status)
    TextView tvCheckedStatus;
    @BindView(R.id.tv_checked_date)
    TextView tvCheckedDate;
    /**
     * Read from the launching intent's extras, sent in the detail request and forwarded to the
     * records screen together with symptomCode.
     */
    private String patientId;
    private String symptomCode;
    /**
     * Set only by a successful load with a non-null body; until then the records screen receives a
     * null name extra.
     */
    private String symptomName;
    /**
     * Identifies what the tracking update is sent for; it stays 0 until showData copies it from a
     * loaded entity.
     */
    private int configId;
    /**
     * clickAddData treats 1 as tracked and any other value, including the initial 0, as not
     * tracked.
     */
    private int openStatus;
    @BindView(R.id.group_about)
    Group groupAbout;
    @BindView(com.jk.personal.R.id.root)
    LinearLayout root;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    /**
     * Holds the last non-null detail returned by the server.
     */
    SymptomEntity mSymptomEntity;

    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_single_symptom_details;
    }

    @Override
    public void initView() {

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        getPutData();

    }

    @Override
    public void setDataToView() {
        loadData();
    }

    private void getPutData() {
        patientId = getIntent().getStringExtra("patientId");
        symptomCode = getIntent().getStringExtra("symptomCode");
    }

    /**
     * Shows the loading dialog, runs the request on the io scheduler and handles the result on the
     * main thread, so both callbacks can touch views.
     */
    private void loadData() {
        showLoadingDialog(this);
        ApiFactory.BASIC_API_SERVICE.getSingleSymptomDetail(new SymptomDetailRequestEntity(patientId, symptomCode, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<SymptomEntity>() {

                    @Override
                    public void onSuccess(SymptomEntity mSymptomEntity) {
                        dismissDialog();
                        root.setVisibility(View.VISIBLE);
                        // On success the content is shown and the empty layout hidden even when
                        // the body is null; only a non-null entity updates the fields and views.
                        emptyLayout.setVisibility(View.GONE);
                        if (NotNull.isNotNull(mSymptomEntity)) {
                            symptomName = mSymptomEntity.getSymptomName();
                            SingleSymptomDetailsActivity.this.mSymptomEntity = mSymptomEntity;
                            showData(mSymptomEntity);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        // On error the content is hidden and the empty layout shown in its place,
                        // with whatever the previous load displayed left underneath.
                        root.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Copies openStatus and configId for later clicks and fills the text views. It hides the about
     * group when the description is empty, and shows openStatus 1 as tracked in the darker colour
     * and any other value as not tracked.
     */
    private void showData(SymptomEntity mSymptomEntity) {
        openStatus = mSymptomEntity.getOpenStatus();
        configId = mSymptomEntity.configId;
        navTitle.setText(mSymptomEntity.getSymptomName());
        tvSymptomStatusDes.setText(mSymptomEntity.getContent());
        // Joins the start and end times around the 至 separator, so start A and end B give "A 至 B".
        tvDurationDate.setText(String.format("%s 至 %s", mSymptomEntity.getStartTime(), mSymptomEntity.getEndTime()));
        tvAboutName.setText(String.format("关于 %s", mSymptomEntity.getSymptomName()));
        tvAboutDes.setText(mSymptomEntity.symptomDescription);
        groupAbout.setVisibility(TextUtils.isEmpty(mSymptomEntity.symptomDescription) ? View.GONE : View.VISIBLE);
        tvTrackStatus.setText(mSymptomEntity.getOpenStatus() == 1 ? "跟踪中" : "未跟踪");
        tvTrackStatus.setTextColor(getResources().getColor(mSymptomEntity.getOpenStatus() == 1 ? R.color.color_333333 : R.color.c_858585));
        // Old chart views are removed first, so a reload after returning from the records screen
        // does not stack a second chart beside the first.
        flChart.removeAllViews();
        HealthCardViewModel vTabView = new HealthCardViewModel(this, mSymptomEntity.getChartCommonList(), 3);
        vTabView.setOnChartClick(new HealthCardViewModel.OnChartClickListener() {
            @Override
            public void onChartClick(Entry e, Highlight h) {
                // Each chart entry's data must be a ChartCommonEntity; any other type fails this
                // cast with a ClassCastException.
                ChartCommonEntity chartCommonEntity = (ChartCommonEntity) e.getData();
                cvCheckedStatus.setVisibility(View.VISIBLE);
                int flChartWidth = flChart.getWidth();//图表宽度
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cvCheckedStatus.getLayoutParams();
                // Places the card at the tapped point's share of the chart width; for example, a
                // point at 300 px in a 600 px wide chart gives a bias of 0.5, which centres the
                // card.
                layoutParams.horizontalBias = h.getXPx() / flChartWidth;
                cvCheckedStatus.setLayoutParams(layoutParams);
                // lineDot 4, 3, 2 and 1 select the none, few, moderate and severe wording for
                // today; any other value falls through to unknown.
                if (chartCommonEntity.lineDot == 4) {
                    tvCheckedStatus.setText(String.format("今日%s没有", navTitle.getText()));
                } else if (chartCommonEntity.lineDot == 3) {
                    tvCheckedStatus.setText(String.format("今日%s较少", navTitle.getText()));
                } else if (chartCommonEntity.lineDot == 2) {
                    tvCheckedStatus.setText(String.format("今日%s中等", navTitle.getText()));
                } else if (chartCommonEntity.lineDot == 1) {
                    tvCheckedStatus.setText(String.format("今日%s严重", navTitle.getText()));
                } else {
                    tvCheckedStatus.setText(String.format("今日%s未知", navTitle.getText()));
                }
                tvCheckedDate.setText(DateFormat.format("yyyy-MM-dd", chartCommonEntity.getTime()));
                // While the card is shown, the summary views are made INVISIBLE rather than GONE,
                // so they keep their space and the layout does not shift under the card.
                llStatus.setVisibility(View.INVISIBLE);
                tvSymptomStatusDes.setVisibility(View.INVISIBLE);
                tvDurationDate.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onChartLineDismiss() {
                cvCheckedStatus.setVisibility(View.GONE);
                llStatus.setVisibility(View.VISIBLE);
                tvSymptomStatusDes.setVisibility(View.VISIBLE);
                tvDurationDate.setVisibility(View.VISIBLE);
            }
        });
        flChart.addView(vTabView.getView());
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        return null;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    /**
     * Dispatches by view id; the analytics call runs after either branch, and an unmatched id
     * reaches only that call.
     */
    @OnClick({R.id.bt_add, R.id.tv_view_all})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_all:
                navigationToAllClockRecords();
                break;
            case R.id.bt_add:
                clickAddData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void clickAddData() {
        // A tracked symptom proceeds straight away; otherwise a bottom dialog asks to turn
        // tracking on, and only a confirm leads to openTrackSymptom.
        if (openStatus == 1) {
            navigationToSymptomsClock();
        } else {
            SelectTypeDialog selectTypeDialog = new SelectTypeDialog(SingleSymptomDetailsActivity.this, Gravity.BOTTOM);
            selectTypeDialog.setTvSure(R.string.open_symptom);
            selectTypeDialog.setTvNoSave(R.string.cancel);
            selectTypeDialog.setTvNotice(R.string.alert_is_open_symptom);
            selectTypeDialog.setOnSelectCallBack(new SelectTypeDialog.OnSelectCallBack() {
                @Override
                public void onCallBack(boolean isSure) {
                    if (isSure) {
                        openTrackSymptom();
                    }
                }
            });
            selectTypeDialog.show();
        }
    }

    /**
     * Sends status 1 for configId. On success it marks the screen as tracked locally without
     * reloading, sets RESULT_OK for the caller and continues to the next step. On failure the
     * server message is shown as a toast and openStatus is left unchanged.
     */
    private void openTrackSymptom() {//1:开启
        ApiFactory.BASIC_API_SERVICE.updateSymptomOpenStatus(new UpdateSymptomOpenStatusEntity(configId, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissDialog();
                        ToastUtil.showCenterToast("开启成功");
                        setResult(RESULT_OK);
                        tvTrackStatus.setText("跟踪中");
                        openStatus = 1;
                        navigationToSymptomsClock();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    private void navigationToAllClockRecords() {
        Intent mIntent = new Intent(this, SingleSymptomClockRecordsActivity.class);
        mIntent.putExtra("patientId", patientId);
        mIntent.putExtra("symptomCode", symptomCode);
        mIntent.putExtra("symptomName", symptomName);
        // Request code 100 is the value that onActivityResult checks for.
        ActivityUtils.startActivityForResult(this, mIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the records screen triggers a reload; the result is then passed on
        // to this activity's caller.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }

    }

    private void navigationToSymptomsClock() {
    }
}
