/*
 * Shows the detail of one health check item. On every resume it first shows the empty placeholder,
 * then requests the item's detail using the target and parent id taken from the launching intent.
 * A successful response with records replaces the placeholder with a chart and an introduce panel.
 * The chart holder and introduce view model are created once in initView and are reattached to
 * their frames on each successful load. Tapping a chart value sends that record's extent to the
 * introduce view model, while the last record decides the BMI section and the non-public flag
 * reveals the unit and delete-all controls.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.HealthDetailEntity;
import com.teldanix.server.entity.ItemExtentListEntity;
import com.teldanix.server.entity.TrackCheckValuesEntity;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.BMIViewRectF;
import com.jk.libbase.weiget.SelectTypeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HealthTemplateActivity extends HealthBaseActivity implements HealthChartViewHolder.OnChartValueClickListener {
    @BindView(R.id.fl_health_chart)
    FrameLayout healthChart;
    @BindView(R.id.fl_introduce)
    FrameLayout introduceFl;


    @BindView(R.id.tv_nav_title)
    TextView navTitle;


    @BindView(R.id.vs_no_health)
    ViewStub viewStub;
    @BindView(R.id.l_bmi)
    LinearLayout lBmi;
    @BindView(R.id.bmiview)
    BMIViewRectF bmiView;


    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.cl_unit)
    ConstraintLayout clUnit;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.tv_bimTips)
    TextView tv_bimTips;

    /**
     * Created in initView; its view is moved into healthChart on each successful load, and it
     * reports chart taps back through onCharValueClick.
     */
    private HealthChartViewHolder healthChartViewHolder;
    private CommonIntroduceViewModel introduceViewModel;


    /**
     * Holds the last response that had records; it stays null until then, and onCharValueClick
     * reads its records by position.
     */
    private HealthDetailEntity healthDetailEntity;

    /**
     * Inflated from viewStub at most once, by whichever of showEmptyView or hintEmptyView runs
     * first, because a ViewStub can be inflated only once.
     */
    private View emptyView;


    private String target;
    private String parentId;

    @Override
    public int getHeaderTitle() {
        Intent intent = getIntent();
        // These two extras are assigned only here, and both getDetailData and onCharValueClick
        // pass them on to requests and to the introduce view model.
        target = intent.getStringExtra("healthTarget");
        parentId = intent.getStringExtra("parent_id");
        // Returns -1 instead of a string resource; the visible title is set later from the
        // response's checkItemName.
        return -1;
    }


    @Override
    public boolean isShowLine() {
        return true;
    }


    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
    }

    @Override
    public void initView() {
        healthChartViewHolder = new HealthChartViewHolder(this);
        healthChartViewHolder.setOnChartValueClickListener(this);

        introduceViewModel = new CommonIntroduceViewModel(this);
    }

    @Override
    public void setDataToView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The placeholder goes up before the request, so it stays in place while loading and also
        // after a failure, because onError does not change any views.
        showEmptyView();
        getDetailData();
    }

    private void getDetailData() {
        showLoadingDialog(this);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks may touch views directly.
        ApiFactory.BASIC_API_SERVICE.getHealthDetailData(target, parentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<HealthDetailEntity>() {
            @Override
            public void onSuccess(HealthDetailEntity data) {
                super.onSuccess(data);
                // A missing response or a missing checkItemName both fall back to the empty view,
                // and the title is left unchanged.
                if (NotNull.isNotNull(data) && NotNull.isNotNull(data.checkItemName)) {
                    navTitle.setText(data.checkItemName);
                    if (NotNull.isNotNull(data.getTrackCheckRecords())) {
                        hintEmptyView();
                        addView();
                        // Stored only in this branch, so chart taps always index the records of
                        // the most recent non-empty load.
                        healthDetailEntity = data;
                        List<TrackCheckValuesEntity> trackCheckRecords = data.getTrackCheckRecords();
                        healthChartViewHolder.setChartData(trackCheckRecords, data.getItemExtentList());

                        ItemExtentListEntity itemExtentListEntity = data.getItemExtentList().get((data.getItemExtentList().size() - 1));
                        //如果bmi ==0  不显示bmi控件
                        if (trackCheckRecords.get(trackCheckRecords.size() - 1).bmi != 0) {
                            // Only the last record's BMI is checked. The else branch below and
                            // showEmptyView hide these views again.
                            lBmi.setVisibility(View.VISIBLE);
                            tv_bimTips.setVisibility(View.VISIBLE);
                            // The tip is prefixed with today's date from the device clock, not
                            // with the date of the record whose BMI is shown.
                            String dateTimeStrByDay = DateUtil.getDateTimeStrByDay(System.currentTimeMillis());
                            tv_bimTips.setText(dateTimeStrByDay + "BMI体型状况:");
                            bmiView.setBmi(trackCheckRecords.get(trackCheckRecords.size() - 1).bmi);
                        } else {
                            lBmi.setVisibility(View.GONE);
                            tv_bimTips.setVisibility(View.GONE);
                        }

                        introduceViewModel.setCheckItemName(healthDetailEntity.checkItemName);
                        // The introduce panel starts on the latest record's extent, and a chart
                        // tap replaces it with the tapped record's extent.
                        introduceViewModel.setData(target, trackCheckRecords.get(trackCheckRecords.size() - 1).itemExtent, parentId);

                        // The unit and delete-all controls appear only for non-public items.
                        // Nothing here hides them again.
                        if(!data.isPublic) {
                            line1.setVisibility(View.VISIBLE);
                            clUnit.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                            tvDeleteAll.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showEmptyView();
                    }

                } else {
                    showEmptyView();
                }
                // The loading dialog is dismissed on every success path, including both empty-view
                // branches.
                dismissDialog();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dismissDialog();
                ToastUtil.showToast(HealthTemplateActivity.this, "获取数据失败");
            }
        });
    }

    private void addView() {
        // A view can have only one parent, so each frame is cleared before the same holder view is
        // added again on the next resume.
        healthChart.removeAllViews();
        healthChart.addView(healthChartViewHolder.getView());

        introduceFl.removeAllViews();
        introduceFl.addView(introduceViewModel.getView());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_weight_tracking;
    }


    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        return null;
    }

    /**
     * tv_basic_information_submit has an empty case and tv_unit has no case, so taps on either do
     * nothing here.
     */
    @OnClick({R.id.ll_content, R.id.tv_basic_information_submit, R.id.tv_delete_all, R.id.tv_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_content:
                healthChartViewHolder.hideHeader();
                break;
            case R.id.tv_basic_information_submit:
                break;
            case R.id.tv_delete_all:
                // Builds a bottom-anchored confirmation with a red delete button; the callback set
                // after show() closes the dialog whichever button is pressed.
                SelectTypeDialog selectTypeDialog = new SelectTypeDialog(this, Gravity.BOTTOM);
                selectTypeDialog.setTvNoSave(R.string.cancel);
                selectTypeDialog.setTvNotice(R.string.sureDeleteHealthData);
                selectTypeDialog.setTvSure(R.string.delete);
                selectTypeDialog.setTvSureColor(R.color.color_red_ccfa3c55);
                selectTypeDialog.show();
                selectTypeDialog.setOnSelectCallBack(is -> selectTypeDialog.dismiss());
                break;
        }
    }


    /**
     * The timestamp text is set only when the stub is first inflated, so later calls keep the
     * original time. The chart, introduce panel and BMI views are all hidden here.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = viewStub.inflate();
            TextView tvTime = emptyView.findViewById(R.id.tv_time);
            tvTime.setText(DateUtil.getNowDataTime());
        }
        emptyView.setVisibility(View.VISIBLE);
        introduceFl.setVisibility(View.GONE);
        healthChart.setVisibility(View.GONE);
        lBmi.setVisibility(View.GONE);
        tv_bimTips.setVisibility(View.GONE);
    }

    /**
     * The stub is inflated here if needed so that emptyView is never null when it is hidden. The
     * BMI views are left for the caller to set.
     */
    private void hintEmptyView() {
        if (emptyView == null) {
            emptyView = viewStub.inflate();
        }
        emptyView.setVisibility(View.GONE);

        introduceFl.setVisibility(View.VISIBLE);
        healthChart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCharValueClick(int position) {
        // The position is used directly as an index into the stored records, so the chart's
        // positions must follow the order of the list given to setChartData.
        introduceViewModel.setData(target, healthDetailEntity.getTrackCheckRecords().get(position).itemExtent, parentId);
    }
}
