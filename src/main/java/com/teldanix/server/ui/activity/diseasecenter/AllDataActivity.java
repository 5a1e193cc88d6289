/*
 * Lists all health records of one target for one parent id, both read from the launching intent,
 * and lets the user pick rows in an edit mode. setDataToView reads the extras, starts one of two
 * backend requests and wires up the adapter. Both requests run on the io scheduler and deliver on
 * the main thread, where they fill the adapter, record totalNumber from the first record and
 * switch between the list and a lazily inflated empty view. The select-all box and the adapter's
 * selection callback update each other, and the syncingCheck flag stops a change that comes from
 * the adapter from being pushed back into it. A header menu tap toggles isEdit through
 * setEditState.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.HealthAllEntity;
import com.teldanix.server.entity.PostAllDataEntity;
import com.teldanix.server.ui.adapter.HealthDataAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class AllDataActivity extends HealthBaseActivity {

    @BindView(R.id.tv_total)
    TextView tvTotal;


    @BindView(R.id.rv_temperature)
    HealthRecyclerView rvTemperature;

    private HealthDataAdapter healthDataAdapter;

    @BindView(R.id.cb_all)
    CheckBox cbAll;

    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.cl_edit)
    ConstraintLayout cl_edit;
    private String target;
    /**
     * Read from the first record of a response rather than counted from the list. It is the
     * divisor of the "selected/total" counter and the number of selected rows needed for the
     * select-all box to be checked.
     */
    private int totalNumber;
    private boolean isEdit = false;//是否是编辑模式
    /**
     * True only while onCheckNumChange sets the box; the box listener returns early during that
     * time, so the adapter's selection is not overwritten.
     */
    private boolean syncingCheck = false;
    @BindView(R.id.cl_add_health)
    ConstraintLayout addHealth;
    @BindView(R.id.vs_no_health)
    ViewStub viewStub;
    private View emptyView;
    private String parentId;

    @Override
    public void initView() {
        // Shows the empty state from the start so the screen is not blank before the first
        // response arrives; a successful load that passes the null check replaces it.
        showEmptyView();
    }

    @Override
    public int getHeaderTitle() {
        return R.string.allTemperatureData;
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_all_data;
    }

    private TextView rightTv;
    private TextView headText;


    @OnClick({R.id.tv_delete, R.id.cl_num, R.id.tv_basic_information_submit})
    public void onViewClicked(View view) {
        // Tapping the counter area flips the select-all box. The change runs through the box's
        // listener, which selects or clears every row and rewrites the counter.
        if (view.getId() == R.id.cl_num) {
            boolean checked = !cbAll.isChecked();
            cbAll.setChecked(checked);
        }
    }


    @Override
    public void onMenuClick(View menuView) {
        super.onMenuClick(menuView);
        // Each header menu tap switches between browsing and editing.
        isEdit = !isEdit;
        setEditState(isEdit);

    }


    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public void setDataToView() {
        Intent intent = getIntent();
        if (intent == null) return;
        target = intent.getStringExtra("healthTarget");
        parentId = intent.getStringExtra("parent_id");
        // "06" selects the step-count request and step rendering in the adapter. Every other
        // target loads through getAllData; both requests send parentId.
        if (target.equals("06")) {
            getAllStepData();
            addHealth.setVisibility(View.GONE);
        } else {
            getAllData();
        }


        // The requests above start first, but their callbacks are posted to the main thread. As
        // long as this method runs there, they arrive after this assignment, so the adapter exists
        // when they use it.
        healthDataAdapter = new HealthDataAdapter(AllDataActivity.this, null);
        healthDataAdapter.setStepData(target.equals("06"));
        rvTemperature.setAdapter(healthDataAdapter);

        // The adapter calls back here whenever row selection changes.
        healthDataAdapter.setOnCheckDataNumChange(this::onCheckNumChange);
        // Setting the box from code also lands here, so select-all and the counter follow every
        // setChecked call except the one that mirrors row selection, not only user taps.
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (syncingCheck) return;
            healthDataAdapter.setCbSelect(isChecked, true);
            // With totalNumber 8, checking the box shows "8/8" and unchecking it shows "0/8".
            tvAllNum.setText(String.format(Locale.CHINA, "%d/%d", isChecked ? totalNumber : 0, totalNumber));
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });


    }

    /**
     * Copies the adapter's selection onto the box and the counter. With totalNumber 5, three
     * selected rows give an unchecked box and "3/5", and five give a checked box and "5/5". The
     * flag is set around setChecked so the listener does not push a select-all or clear-all back
     * into the adapter.
     */
    private void onCheckNumChange() {
        int size = healthDataAdapter.getSelectData().size();
        syncingCheck = true;
        cbAll.setChecked(size == totalNumber);
        syncingCheck = false;
        tvAllNum.setText(String.format(Locale.CHINA, "%d/%d", size, totalNumber));

    }

    private void getAllData() {
        showLoadingDialog(this);
        // The loading dialog shown first is dismissed in both callbacks. The request body carries
        // target and parentId; the work runs on io and the callbacks run on the main thread, so
        // they may touch views.
        ApiFactory.BASIC_API_SERVICE.getAllHealthData(new PostAllDataEntity(target, parentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<HealthAllEntity>>() {

                    @Override
                    public void onSuccess(List<HealthAllEntity> healthAllEntities) {
                        super.onSuccess(healthAllEntities);
                        dismissDialog();
                        // This check decides between showing the total label and the list, or
                        // hiding the label and showing the empty view.
                        boolean isNotNull = NotNull.isNotNull(healthAllEntities);
                        healthDataAdapter.setData(HealthAllEntity.getTrackCheckData(healthAllEntities));
                        tvTotal.setVisibility(isNotNull ? View.VISIBLE : View.GONE);
                        if (isNotNull) {
                            hintEmptyView();
                            totalNumber = healthAllEntities.get(0).totalNumber;
                            tvTotal.setText(String.format(Locale.CANADA, "合计: %d条", totalNumber));
                            // Each load resets the counter to zero selected out of the new total.
                            tvAllNum.setText(String.format(Locale.CHINA, "%d/%d", 0, totalNumber));
                        } else {
                            showEmptyView();

                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        // On failure the empty view replaces the list and the error text appears
                        // as a toast.
                        showEmptyView();
                        dismissDialog();
                        ToastUtil.showToast(AllDataActivity.this, errorMsg);
                    }
                });
    }

    private void getAllStepData() {
        showLoadingDialog(this);
        // Step records are requested by parentId only; target is not sent. A list that passes the
        // check is handled as in getAllData.
        ApiFactory.BASIC_API_SERVICE.getAllStepCount(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<HealthAllEntity>>() {

                    @Override
                    public void onSuccess(List<HealthAllEntity> healthAllEntities) {
                        super.onSuccess(healthAllEntities);
                        dismissDialog();
                        boolean isNotNull = NotNull.isNotNull(healthAllEntities);
                        healthDataAdapter.setData(HealthAllEntity.getTrackCheckData(healthAllEntities));
                        tvTotal.setVisibility(isNotNull ? View.VISIBLE : View.GONE);
                        if (isNotNull) {
                            hintEmptyView();
                            totalNumber = healthAllEntities.get(0).totalNumber;
                            tvTotal.setText(String.format(Locale.CANADA, "合计: %d条", totalNumber));
                            tvAllNum.setText(String.format(Locale.CHINA, "%d/%d", 0, totalNumber));
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        showEmptyView();
                        dismissDialog();
                        ToastUtil.showToast(AllDataActivity.this, errorMsg);
                    }
                });
    }


    /**
     * The box is cleared first. If it was checked, its listener fires, clears the adapter's
     * selection and resets the counter to "0/total". The later setCbSelect call then runs last, so
     * the adapter ends up in the mode just chosen. On leaving edit mode, the counter is rebuilt
     * from whatever the adapter still reports as selected.
     */
    private void setEditState(boolean isEdit) {
        cbAll.setChecked(false);
        cl_edit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        healthDataAdapter.setCbSelect(false, isEdit);
        if (!isEdit) {
            int size = healthDataAdapter.getSelectData().size();
            tvAllNum.setText(String.format(Locale.CHINA, "%d/%d", size, totalNumber));
        }
    }


    /**
     * A ViewStub can be inflated only once, so the inflated view is kept in emptyView and later
     * calls only toggle visibility. The title text is set on that first inflation. The add-health
     * area is shown together with the empty view.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = viewStub.inflate();
            ((TextView) emptyView.findViewById(com.teldanix.lib.R.id.tv_title)).setText("暂无数据");
        }
        addHealth.setVisibility(View.VISIBLE);

        emptyView.setVisibility(View.VISIBLE);
        rvTemperature.setVisibility(View.GONE);
    }

    private void hintEmptyView() {
        // Inflates here too, so emptyView is never null when it is hidden, even if the empty view
        // was never shown.
        if (emptyView == null) {
            emptyView = viewStub.inflate();
        }
        addHealth.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rvTemperature.setVisibility(View.VISIBLE);
    }

}
