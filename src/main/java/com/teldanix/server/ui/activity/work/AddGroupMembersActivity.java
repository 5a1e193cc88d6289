/*
 * Lets the user pick patients to add to a group from a full list indexed by letter, then returns
 * the picks to the caller. The intent may carry a source group id and the members already chosen.
 * loadListData fetches patients grouped under letter keys, and showListData flattens them into
 * header rows followed by patient rows, marking the ones already chosen. The isChecked flag on
 * each patient entity holds the selection: row taps, search results and the horizontal strip of
 * selected names all read or write it. Tapping the header menu returns the selected list as
 * SELECT_PATIENT_LIST with RESULT_OK.
 */
package com.teldanix.server.ui.activity.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.teldanix.server.entity.PyTitleTypeEntity;
import com.teldanix.server.ui.adapter.AddGroupSelectedMembersListAdapter;
import com.teldanix.server.ui.adapter.SelectedMembersTextListAdapter;
import com.teldanix.server.ui.widget.SideBarView;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加分组成员界面
 */
public class AddGroupMembersActivity extends HealthBaseActivity implements OnItemChildClickListener {

    @BindView(R.id.rv_selected_members)
    RecyclerView rvSelectedMembers;
    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.side_bar)
    SideBarView sideBar;
    @BindView(R.id.tv_letter)
    TextView tvLetter;

    private SelectedMembersTextListAdapter selectedMembersListAdapter;
    private AddGroupSelectedMembersListAdapter membersListAdapter;

    /**
     * Defaults to -2 when the intent has no groupId; that value means no sourceGroupId is sent in
     * the query.
     */
    private int groupID;//来源分组id

    /**
     * Members passed in by the caller. If this is null or empty, no patient starts checked.
     */
    private List<PatientGroupListEntity> patientGroupList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_group_members;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.add_members;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        IActivity.HeadMenu headMenu = new IActivity.HeadMenu();
        headMenu.menuType = IActivity.MenuType.TEXT;
        headMenu.titleResId = R.string.finish;
        headMenu.colorSrc = R.color.color_333333;
        headMenu.textSize = 16;
        return new IActivity.HeadMenu[]{headMenu};
    }

    /**
     * Only one head menu is declared, so any menu click is treated as the finish action.
     */
    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
        clickFinish();
    }

    @OnClick(R.id.tv_search)
    public void clickSearch() {
        // onActivityResult matches request code 100 to merge the search screen's selections.
        ActivityUtils.startActivityForResult(this, MembersSearchActivity.class, 100);
    }

    @Override
    public void initView() {
        getPutData();
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initSelectedUserList();
        initMembersList();
        initSideBar();
    }

    private void getPutData() {
        groupID = getIntent().getIntExtra("groupId", -2);
        patientGroupList = getIntent().getParcelableArrayListExtra("groupMembersList");
    }

    @Override
    public void setDataToView() {
        loadListData();
    }

    /**
     * 选中成员列表
     */
    private void initSelectedUserList() {
        LinearLayoutManager selectedMembersLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSelectedMembers.setLayoutManager(selectedMembersLayoutManager);
        selectedMembersListAdapter = new SelectedMembersTextListAdapter(R.layout.item_add_group_selected_members);
        rvSelectedMembers.setAdapter(selectedMembersListAdapter);
    }

    /**
     * 成员列表
     */
    private void initMembersList() {
        LinearLayoutManager membersLayoutManager = new LinearLayoutManager(this);
        rvMembers.setLayoutManager(membersLayoutManager);
        // Uses item_type_py. The list mixes letter header rows and patient rows, both held as
        // SectionEntity.
        membersListAdapter = new AddGroupSelectedMembersListAdapter(R.layout.item_type_py);
        rvMembers.setAdapter(membersListAdapter);
        membersListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 拉取成员列表数据
     */
    private void loadListData() {
        Map<String, Object> params = new HashMap<>();
        // Example: opened with groupId 5, the request carries sourceGroupId=5; opened without it,
        // the map stays empty.
        if (groupID != -2) {
            params.put("sourceGroupId", groupID);
        }

        ApiFactory.WORK_API_SERVICE.queryPatientByPy(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Map<String, List<PatientGroupListEntity>>>() {

                    @Override
                    public void onSuccess(Map<String, List<PatientGroupListEntity>> patientGroupListMap) {
                        showListData(patientGroupListMap);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ToastUtil.showCenterToast(msg);
                    }
                });
    }

    /**
     * 显示列表数据
     */
    private void showListData(Map<String, List<PatientGroupListEntity>> patientGroupListMap) {
        List<SectionEntity> patientGroupEntityList = new ArrayList<>();
        // Each map entry becomes one header row for its key, followed by that key's patients, in
        // the map's iteration order.
        for (Map.Entry<String, List<PatientGroupListEntity>> patientGroupEntitySet : patientGroupListMap.entrySet()) {
            patientGroupEntityList.add(new PyTitleTypeEntity(patientGroupEntitySet.getKey()));

            if (patientGroupList != null && patientGroupList.size() > 0) {
                for (PatientGroupListEntity patientGroup : patientGroupList) {
                    for (PatientGroupListEntity patientGroupListSet : patientGroupEntitySet.getValue()) {
                        // A match needs both the same patientId and the same name. Both copies are
                        // flagged: the list row so it renders checked, and the passed-in entity as
                        // well. The break stops at the first match within this letter.
                        if (patientGroup.patientId == patientGroupListSet.patientId && patientGroup.name.equals(patientGroupListSet.name)) {
                            patientGroupListSet.isChecked = true;
                            patientGroup.isChecked = true;
                            break;
                        }
                    }
                }
            }

            patientGroupEntityList.addAll(patientGroupEntitySet.getValue());
        }
        membersListAdapter.setList(patientGroupEntityList);
        // Rebuilt after setList so the selected strip reflects the flags set above.
        showSelectListData();
    }

    /**
     * 显示选中列表
     */
    private void showSelectListData() {
        List<SectionEntity> patientGroupEntityList = membersListAdapter.getData();
        List<PatientGroupListEntity> selectedEntityList = selectedMembersListAdapter.getData();

        // Clears and refills the adapter's own data list in place, then notifies once. The strip
        // follows the order of the main list, not the order in which patients were tapped.
        selectedEntityList.clear();
        for (int j = 0; j < patientGroupEntityList.size(); j++) {
            SectionEntity patientGroupEntity = patientGroupEntityList.get(j);
            if (patientGroupEntity instanceof PatientGroupListEntity) {
                if (((PatientGroupListEntity) patientGroupEntity).isChecked) {
                    selectedEntityList.add((PatientGroupListEntity) patientGroupEntity);
                }
            }
        }
        selectedMembersListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Child-click positions are expected to be patient rows, since the item is cast to
        // PatientGroupListEntity.
        PatientGroupListEntity patientGroupListEntity = (PatientGroupListEntity) membersListAdapter.getItem(position);
        // Toggles selection. The strip is updated one item at a time with remove or addData, and
        // the flag flips to match, so the strip and the flags stay in step.
        if (patientGroupListEntity.isChecked) {
            selectedMembersListAdapter.remove(patientGroupListEntity);
            patientGroupListEntity.isChecked = false;
        } else {
            selectedMembersListAdapter.addData(patientGroupListEntity);
            patientGroupListEntity.isChecked = true;
        }
        // Only the tapped row is redrawn to show its new checked state.
        membersListAdapter.notifyItemChanged(position);
    }

    /**
     * 点击完成
     */
    private void clickFinish() {
        List<PatientGroupListEntity> selectPatientList = selectedMembersListAdapter.getData();
        Intent intent = new Intent();
        // Passes the strip adapter's list itself, cast to an ArrayList of Parcelable, so the
        // caller receives the patients in strip order.
        intent.putExtra("SELECT_PATIENT_LIST", (ArrayList<? extends Parcelable>) selectPatientList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search results only add selections: matching patients are set checked, but nothing is
        // unchecked here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            List<PatientGroupListEntity> resultPatientList = data.getParcelableArrayListExtra("SELECT_PATIENT_LIST");
            List<SectionEntity> patientGroupList = membersListAdapter.getData();
            for (SectionEntity patientGroupEntity : patientGroupList) {
                if (patientGroupEntity instanceof PatientGroupListEntity) {
                    PatientGroupListEntity patientGroupListEntity = (PatientGroupListEntity) patientGroupEntity;
                    for (PatientGroupListEntity resultPatient : resultPatientList) {
                        // Same identity rule as showListData: equal name and equal patientId.
                        if (patientGroupListEntity.name.equals(resultPatient.name) && patientGroupListEntity.patientId == resultPatient.patientId) {
                            patientGroupListEntity.isChecked = true;
                        }
                    }
                }
            }
            // The whole list is redrawn because any number of rows may have changed, then the
            // strip is rebuilt from the flags.
            membersListAdapter.notifyDataSetChanged();
            showSelectListData();
        }
    }

    /**
     * 初始化右侧选择
     */
    private void initSideBar() {
        sideBar.setTextView(tvLetter);
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
                // position indexes SideBarView.INDEX_STRING to get the touched letter.
                String selectIndex = SideBarView.INDEX_STRING[position];
                //获取应该需要跳转的位置
                for (int j = 0; j < membersListAdapter.getData().size(); j++) {
                    SectionEntity customerEntity = membersListAdapter.getData().get(j);
                    // Item type -99 marks letter header rows. Only those rows are compared with
                    // the touched letter, ignoring case.
                    if (customerEntity.getItemType() == -99) {
                        PyTitleTypeEntity typeEntity = (PyTitleTypeEntity) customerEntity;
                        if (typeEntity.text.equalsIgnoreCase(selectIndex)) {
                            //滑动到指定的位置
                            LinearLayoutManager manager = (LinearLayoutManager) rvMembers.getLayoutManager();
                            // The loop does not stop after a match, so if two headers share a
                            // letter, the list ends on the later one, aligned to the top with zero
                            // offset.
                            manager.scrollToPositionWithOffset(j, 0);
                        }
                    }
                }
            }
        });
    }
}
