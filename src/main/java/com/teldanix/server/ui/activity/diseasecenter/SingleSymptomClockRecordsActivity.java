/*
 * Lists every clock-in record for one symptom of one patient, grouped under month headers. The
 * patient id, symptom code and name are read from the intent in initView. loadData then requests
 * the records, and it runs both from setDataToView and again after request code 100 returns OK.
 * The response is flattened into header and record entries for a sectioned adapter and shown with
 * a total count, or an empty view is shown instead. The isCanEdit flag gates item-click toggling
 * of each record's isChecked flag. The check-all box and the delete button read and write the same
 * flags, and the check-all box's text shows the selected count.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.MonthTypeEntity;
import com.teldanix.server.entity.SymptomClockAllDataEntity;
import com.teldanix.server.entity.SymptomDetailRequestEntity;
import com.teldanix.server.ui.adapter.SingleSymptomClockRecordListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个症状的症状打卡记录
 */
public class SingleSymptomClockRecordsActivity extends HealthBaseActivity implements View.OnClickListener, OnItemClickListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.cl_all_delete)
    ConstraintLayout clAllDelete;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;

    /**
     * Edit mode, false at start; clickEditOrFinish switches it and showListData clears it when the
     * result comes back empty.
     */
    private boolean isCanEdit;
    /**
     * Built once in initEmptyView and handed to the adapter only when a load returns no data.
     */
    private View emptyView;
    private SingleSymptomClockRecordListAdapter recordListAdapter;

    private String patientId;
    private String symptomCode;
    private String symptomName;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_single_symptom_clock_records;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.all_records_data;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        return null;
    }

    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        getPutData();
        initEmptyView();
        initRecyclerView();
    }

    @Override
    public void setDataToView() {
        loadData();
    }

    private void getPutData() {
        patientId = getIntent().getStringExtra("patientId");
        symptomCode = getIntent().getStringExtra("symptomCode");
        symptomName = getIntent().getStringExtra("symptomName");
    }

    private void initEmptyView() {
        // Passing the list's parent with attachToRoot false gives the view that parent's layout
        // params without adding it to the parent.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_symptom_clock_records_empty, (ViewGroup) rvContent.getParent(), false);
        // The add button uses this activity as its listener, so its click reaches onClick through
        // bt_add rather than through the annotation.
        emptyView.findViewById(R.id.bt_add).setOnClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);

        // The first layout is for month headers and the second for record rows; the list starts
        // with no data.
        recordListAdapter = new SingleSymptomClockRecordListAdapter(R.layout.item_symptom_clock_record_month, R.layout.item_symptom_clock_record, null);
        rvContent.setAdapter(recordListAdapter);
        recordListAdapter.setOnItemClickListener(this);
    }

    private void loadData() {
        showLoadingDialog(this);
        ApiFactory.BASIC_API_SERVICE
                .getSymptomAllClockData(new SymptomDetailRequestEntity(patientId, symptomCode, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<SymptomClockAllDataEntity>>() {
                    @Override
                    public void onSuccess(List<SymptomClockAllDataEntity> data) {
                        dismissDialog();
                        showListData(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        // A failure shows the server message and leaves the current list and edit
                        // state as they were.
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    private void showListData(List<SymptomClockAllDataEntity> records) {
        // Any result rejected by NotNull.isNotNull takes the else branch, which leaves edit mode,
        // hides the bulk-delete bar and shows the empty view.
        if (NotNull.isNotNull(records)) {
            List<SectionEntity> sectionEntities = new ArrayList<>();
            int count = 0;
            for (SymptomClockAllDataEntity item : records) {
                // Each group adds one header holding its time text, followed by its records. For
                // example, groups of 3 and 2 records give 7 entries and a total of 5.
                MonthTypeEntity monthTypeEntity = new MonthTypeEntity();
                monthTypeEntity.monthText = item.time;
                sectionEntities.add(monthTypeEntity);

                sectionEntities.addAll(item.respList);

                count += item.respList.size();
            }
            recordListAdapter.setList(sectionEntities);

            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("合计：" + count + "条");
            // After a reload in edit mode, the selection text is recomputed from the isChecked
            // flags of the newly loaded records.
            if (isCanEdit) {
                showSelectCountText();
            }
        } else {
            if (isCanEdit) {
                clAllDelete.setVisibility(View.GONE);
                isCanEdit = false;
                recordListAdapter.setCanChecked(false);
            }
            tvCount.setVisibility(View.GONE);
            // The old entries are cleared before the empty view is set, so the adapter has no data
            // while the empty view is showing.
            recordListAdapter.setList(null);
            recordListAdapter.setEmptyView(emptyView);
        }
    }

    private void clickEditOrFinish() {
        if (!isCanEdit) {
            // Edit mode cannot be entered while the adapter is empty. The size checked here
            // includes header entries.
            if (null == recordListAdapter || recordListAdapter.getData().size() <= 0) {
                return;
            }

            // Inside this branch the toggle always sets the flag to true.
            isCanEdit = !isCanEdit;
            changePageEditStatus();
        } else {
            isCanEdit = false;
            changePageEditStatus();
        }
    }

    private void changePageEditStatus() {
    }

    /**
     * Counts only non-header entries. The box is ticked only when there is at least one record and
     * all of them are selected; for example, 2 of 5 selected gives the text 全选, then 2/5 on a new
     * line, with the box unticked.
     */
    private void showSelectCountText() {
        int all = 0;
        int selectCount = 0;
        for (SectionEntity sectionEntity : recordListAdapter.getData()) {
            if (!sectionEntity.isHeader()) {
                all++;

                // The cast relies on every non-header entry being a RespListDTO, which is all that
                // showListData adds besides headers.
                SymptomClockAllDataEntity.RespListDTO item = (SymptomClockAllDataEntity.RespListDTO) sectionEntity;
                if (item.isChecked) {
                    selectCount++;
                }
            }
        }
        cbCheckAll.setChecked(all > 0 && selectCount == all);
        cbCheckAll.setText("全选\n" + selectCount + "/" + all);
    }

    @Override
    @OnClick({R.id.cb_check_all, R.id.bt_delete})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // bt_add is routed here by the listener set in initEmptyView; any other id falls through
        // to the tracking call alone.
        switch (v.getId()) {
            case R.id.bt_delete:
                clickDelete();
                break;
            case R.id.bt_add:
                navigationToSymptomsClock();
                break;
            case R.id.cb_check_all:
                clickCheckedAll();
                break;
        }

        // Runs after every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void navigationToSymptomsClock() {
    }

    private void clickCheckedAll() {
        // The checkbox has already toggled by the time its click is handled, so its new state is
        // copied to every record.
        boolean isChecked = cbCheckAll.isChecked();
        for (SectionEntity sectionEntity : recordListAdapter.getData()) {
            if (!sectionEntity.isHeader()) {
                SymptomClockAllDataEntity.RespListDTO item = (SymptomClockAllDataEntity.RespListDTO) sectionEntity;
                item.isChecked = isChecked;
            }
        }
        // Every row may have changed, so the whole list is refreshed before the counts are
        // rebuilt.
        recordListAdapter.notifyDataSetChanged();
        showSelectCountText();
    }

    private void clickDelete() {
        List<SectionEntity> sectionEntities = recordListAdapter.getData();
        // Collects the ids of the checked records; when none are checked, a toast is shown instead
        // of the dialog.
        List<Integer> ids = new ArrayList<>();
        for (SectionEntity sectionEntity : sectionEntities) {
            if (!sectionEntity.isHeader()) {
                SymptomClockAllDataEntity.RespListDTO item = (SymptomClockAllDataEntity.RespListDTO) sectionEntity;
                if (item.isChecked) {
                    ids.add(item.id);
                }
            }
        }
        if (ids.size() > 0) {
            showDeleteDialog(ids);
        } else {
            ToastUtil.showCenterToast("请选择要删除的记录");
        }
    }

    private void showDeleteDialog(List<Integer> ids) {
    }

    private void requestDeleteRecords(List<Integer> ids) {
        showLoadingDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request code 100 reloads the list, and it also sets this
        // activity's own result to OK.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Outside edit mode, item taps are ignored.
        if (!isCanEdit) {
            return;
        }

        SectionEntity sectionEntity = recordListAdapter.getItem(position);
        // -100: a record row, not a month header
        if (sectionEntity.getItemType() == -100) {
            SymptomClockAllDataEntity.RespListDTO item = (SymptomClockAllDataEntity.RespListDTO) sectionEntity;
            item.isChecked = !item.isChecked;
            // Only the tapped row is redrawn, and then the check-all box and its count are
            // recomputed.
            recordListAdapter.notifyItemChanged(position);
            showSelectCountText();
        }
    }
}
