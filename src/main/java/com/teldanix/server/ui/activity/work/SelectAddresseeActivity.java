/*
 * Lets the user pick patients, grouped by team, either as recipients for a group message or as
 * users for a follow-up plan, depending on the boolean extra isSentGroupMessage. The group list is
 * fetched once in setDataToView, kept in listData and drawn by the adapter. A deduplicated view of
 * it, noRepeatItemData, holds one entry per name and patientId pair. Each selection path (select
 * all, group header, single member, search result) writes isChecked on the shared entity objects
 * and then calls showSelectCountText, so the counter reads the same objects the adapter draws.
 * Next hands the selected team ids to GroupSentMessageActivity, or the selected patient ids to
 * FollowUpDialogFragment.
 */
package com.teldanix.server.ui.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.dialog.FollowUpDialogFragment;
import com.teldanix.server.entity.PatientGroupList;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.teldanix.server.ui.adapter.SelectAddresseeListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息选择收信人
 * 或建档后随访选择用户
 */
public class SelectAddresseeActivity extends HealthBaseActivity implements OnItemChildClickListener {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_addressee;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    /**
     * These view fields are assigned by SelectAddresseeActivity_ViewBinding, which also routes
     * clicks on cb_check_all, tv_next and tv_search to onClick.
     */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;

    private SelectAddresseeListAdapter adapter;

    private boolean isSentGroupMessage;//可能是群发消息的选择收信人也有可能是建档后的随访选择用户
    /**
     * Groups as returned by the server; the same patient may appear in several groups, so the
     * selection handlers copy each change to every entry with the same name and patientId.
     */
    private List<PatientGroupList> listData;
    /**
     * Entries are the first-occurrence objects from listData, not copies, so their isChecked
     * follows the list; null until the first successful load, and showSelectCountText must not run
     * before it is set.
     */
    private List<PatientGroupListEntity> noRepeatItemData;//去重后的用户列表

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // The flag must be read before showTitleText, which picks the title from it.
        getPutData();

        showTitleText();

        initRecyclerView();
    }

    @Override
    public void setDataToView() {
        // Until onSuccess delivers a non-null list, listData and noRepeatItemData stay null.
        loadGroupListData();
    }

    private void getPutData() {
        // A missing extra reads as false, so the screen falls back to follow-up selection mode.
        isSentGroupMessage = getIntent().getBooleanExtra("isSentGroupMessage",false);
        if (!isSentGroupMessage) {
            getIntent().getExtras();
        }
    }

    private void showTitleText() {
        tvNavTitle.setText(isSentGroupMessage ? R.string.select_addressee : R.string.select_follow_up_user);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(manager);

        adapter = new SelectAddresseeListAdapter();
        // Only these two child ids reach onItemChildClick: the group header check icon and the
        // member check icon.
        adapter.addChildClickViewIds(R.id.iv_check_group, R.id.iv_check_member);
        adapter.setOnItemChildClickListener(this);
        rvContent.setAdapter(adapter);

    }

    @OnClick({R.id.tv_search, R.id.tv_next, R.id.cb_check_all})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_check_all://全选
                clickCheckAll();
                break;
            case R.id.tv_search:
                // Request code 100 is the one onActivityResult matches to apply the returned
                // selection.
                ActivityUtils.startActivityForResult(SelectAddresseeActivity.this, GroupMessageMembersSearchActivity.class, 100);
                break;
            case R.id.tv_next:
                clickNext();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //下一步
    private void clickNext() {
        // Nothing has loaded yet, or the load returned null, so there is nothing to submit.
        if (noRepeatItemData == null) {
            return;
        }
        ArrayList<String> teamIds = new ArrayList<>();
        ArrayList<Integer> patientIds = new ArrayList<>();
        // Walks the deduplicated list so a patient in two groups is counted once, and the teamId
        // sent is the one from the first group the patient appeared in. Example: Li (patientId 7)
        // in teams A and B adds only A; two checked patients of team A add A twice.
        for (PatientGroupListEntity datum : noRepeatItemData) {
            if (datum.isChecked) {
                teamIds.add(datum.teamId);
                patientIds.add(datum.patientId);
            }
        }
        // Both lists grow together, so checking teamIds alone decides whether anything is
        // selected.
        if (teamIds.size() > 0) {
            if (isSentGroupMessage) {
                Intent intent = new Intent(this, GroupSentMessageActivity.class);
                intent.putExtra("teamIds", teamIds);
                ActivityUtils.startActivity(intent);
            } else {
                //建档后随访选择慢病随访的用户
                FollowUpDialogFragment fragment = new FollowUpDialogFragment();
                Bundle bundle = new Bundle();
                // The plan key and disease name are passed on unchanged from this activity's own
                // intent extras.
                bundle.putString("followUpPlanKey", getIntent().getStringExtra("followUpPlanKey"));
                bundle.putString("followUpPlanDiseaseName", getIntent().getStringExtra("followUpPlanDiseaseName"));
                bundle.putIntegerArrayList("followUpSelectIds", patientIds);
                fragment.setArguments(bundle);

                fragment.show(getSupportFragmentManager(), "123");

            }

        } else {
            // The toast asks for recipients or for follow-up users, matching the current mode.
            ToastUtil.showCenterToast(isSentGroupMessage ? "请选择收信人" : "请选择随访用户");
        }
    }

    //全选
    private void clickCheckAll() {
        // A CheckBox has already toggled itself when its click listener runs, so this is the state
        // the user just chose.
        boolean checkResult = cbCheckAll.isChecked();
        if (listData != null && listData.size() > 0) {
            for (PatientGroupList datum : listData) {
                // Every header and every member get the same value, so duplicates across groups
                // stay in step without any name matching.
                datum.isCheckedAll = checkResult;
                // A group with a null patientList has no patients to set.
                if (datum.patientList == null) {
                    continue;
                }
                for (PatientGroupListEntity patientGroupListEntity : datum.patientList) {
                    patientGroupListEntity.isChecked = checkResult;
                }
            }
            adapter.notifyDataSetChanged();
            showSelectCountText();
        }
    }

    private void loadGroupListData() {
        showLoadingDialog(this);
        // The request runs on the io scheduler and results come back on the main thread, where the
        // views and lists are touched.
        ApiFactory.WORK_API_SERVICE.queryGroupPatientNew(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<PatientGroupList>>() {
                    @Override
                    public void onSuccess(List<PatientGroupList> patientGroupLists) {
                        super.onSuccess(patientGroupLists);
                        dismissDialog();
                        // A null result leaves the previous lists untouched; the loading dialog is
                        // already dismissed either way.
                        if (NotNull.isNotNull(patientGroupLists)) {
                            listData = patientGroupLists;
                            adapter.setList(patientGroupLists);
                            // Must follow the listData assignment, since getNoRepeatItemData reads
                            // that field.
                            noRepeatItemData = getNoRepeatItemData();

                            showSelectCountText();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dismissDialog();
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    //更新数量
    private void showSelectCountText() {
        // Counts selected unique patients. Example: with 5 unique patients and 3 checked, the
        // label shows 3/5, the box is unchecked and the next button gets the usable background.
        int selectCount = 0;
        for (PatientGroupListEntity datum : noRepeatItemData) {
            if (datum.isChecked) {
                selectCount++;
            }
        }

        // With zero patients the box stays unchecked, even though the count equals the size.
        cbCheckAll.setChecked(noRepeatItemData.size() > 0 && selectCount == noRepeatItemData.size());
        cbCheckAll.setText("全选\n" + selectCount + "/" + noRepeatItemData.size());

        // Only the background changes; clickNext still runs and shows the toast when nothing is
        // selected.
        tvNext.setBackgroundResource(selectCount > 0 ? R.drawable.bg_btn_next_usable : R.drawable.bg_btn_next_disable);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.iv_check_group://点击全选一组
                // The cast assumes that a header row position maps to a PatientGroupList item in
                // the adapter.
                PatientGroupList item = (PatientGroupList) this.adapter.getItem(position);
                // Flips the header, then applies the new value to each member of this group and to
                // every entry with the same name and patientId in the other groups.
                item.isCheckedAll = !item.isCheckedAll;
                // A group with a null patientList only flips its own header.
                for (PatientGroupListEntity patientGroupListEntity : item.patientList != null ? item.patientList : new ArrayList<PatientGroupListEntity>()) {
                    patientGroupListEntity.isChecked = item.isCheckedAll;
                    for (PatientGroupList patientGroupList : listData) {
                        if (!item.equals(patientGroupList) && patientGroupList.patientList != null) {
                            for (PatientGroupListEntity groupListEntity : patientGroupList.patientList) {
                                if (groupListEntity.name.equals(patientGroupListEntity.name) && groupListEntity.patientId == patientGroupListEntity.patientId) {
                                    groupListEntity.isChecked = item.isCheckedAll;
                                }
                            }
                        }
                    }
                }
                this.adapter.notifyDataSetChanged();
                showSelectCountText();
                break;
            case R.id.iv_check_member://点击切换某个用户的选中状态
                // Toggles every entry matching this patient across all groups, then recomputes
                // each group's isCheckedAll, which is true only when all its members are checked.
                PatientGroupListEntity item1 = (PatientGroupListEntity) this.adapter.getItem(position);

                for (PatientGroupList patientGroupList : listData) {
                    if (patientGroupList.patientList == null) {
                        continue;
                    }
                    boolean isAll = true;
                    for (PatientGroupListEntity groupListEntity : patientGroupList.patientList) {
                        if (item1.name.equals(groupListEntity.name) && item1.patientId == groupListEntity.patientId) {
                            // Each matching copy flips from its own current value; copies kept
                            // equal by the other handlers therefore stay equal.
                            groupListEntity.isChecked = !groupListEntity.isChecked;
                        }
                        if (!groupListEntity.isChecked) {
                            isAll = false;
                        }
                        // Assigned on every inner step, so after the loop it holds the result for
                        // the whole group; a group with an empty patientList keeps its old flag.
                        patientGroupList.isCheckedAll = isAll;
                    }
                }
                this.adapter.notifyDataSetChanged();
                showSelectCountText();

                break;
        }
    }

    private List<PatientGroupListEntity> getNoRepeatItemData() {
        // Builds one entry per name and patientId pair, in list order, with a linear scan for each
        // member. Example: A=[Li 7, Wang 9] and B=[Li 7] yield [Li 7 from A, Wang 9], size 2.
        List<PatientGroupListEntity> noRepeatItemData = new ArrayList<>();

        if (listData != null && listData.size() > 0) {
            for (PatientGroupList patientGroupList : listData) {
                if (patientGroupList.patientList != null && patientGroupList.patientList.size() > 0) {
                    for (PatientGroupListEntity patientGroupListEntity : patientGroupList.patientList) {
                        boolean isRepeat = false;
                        for (PatientGroupListEntity itemData : noRepeatItemData) {
                            if (itemData.name.equals(patientGroupListEntity.name) && itemData.patientId == patientGroupListEntity.patientId) {
                                isRepeat = true;
                                break;
                            }
                        }
                        if (!isRepeat) {
                            noRepeatItemData.add(patientGroupListEntity);
                        }
                    }
                }
            }
        }
        return noRepeatItemData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member search result (request 100) with RESULT_OK is handled; a cancelled
        // search changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {//成员搜索界面
            if (data != null) {
                // Without loaded groups there is nothing to mark.
                if (listData == null) {
                    return;
                }
                List<PatientGroupListEntity> selectPatientList = data.getParcelableArrayListExtra("SELECT_PATIENT_LIST");
                // Search results only ever set matching entries to checked, in every group where
                // the patient appears; nothing is unchecked here.
                for (PatientGroupListEntity searchListEntity : selectPatientList) {
                    //遍历源数据
                    for (PatientGroupList patientGroupList : listData) {
                        if (patientGroupList.patientList != null && patientGroupList.patientList.size() > 0) {
                            for (PatientGroupListEntity patientGroupListEntity : patientGroupList.patientList) {
                                if (patientGroupListEntity.name.equals(searchListEntity.name) && patientGroupListEntity.patientId == searchListEntity.patientId) {
                                    patientGroupListEntity.isChecked = true;
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                showSelectCountText();
            }
        }
    }
}
