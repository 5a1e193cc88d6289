/*
 * Screen for creating a patient group or editing an existing one. An intent extra picks the mode,
 * and in edit mode the group's name and members are loaded from the server. Members are replaced
 * wholesale by the result of AddGroupMembersActivity or removed one at a time through a swipe
 * menu. The adapter's list is the only record of members and is read by both saving and back
 * handling. Saving starts from the header menu (clickSave) or from the back-press dialog, and both
 * paths end in addOrSaveGroup, which sets RESULT_OK and finishes on success.
 */
package com.teldanix.server.ui.activity.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.CreateOrEditPatientGroupRequestBody;
import com.teldanix.server.entity.PatientGroupList;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.teldanix.server.ui.adapter.AddPatientGroupListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.activity.IActivity;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own swipe-menu creator and menu-click listener for rvContent. isCreate and groupId
 * are set once in getPutData and read by every later request and by clickAdd.
 */
public class AddOrEditPatientGroupActivity extends HealthBaseActivity implements SwipeMenuCreator, OnItemMenuClickListener {
    @BindView(R.id.rv_content)
    SwipeRecyclerView rvContent;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    private AddPatientGroupListAdapter adapter;
    private boolean isCreate;
    private int groupId;

    @Override
    public void onMenuClick(View v) {
        super.onMenuClick(v);
        clickSave();
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        // One text-type item labelled R.string.save, size 16, dark grey.
        IActivity.HeadMenu headMenu = new IActivity.HeadMenu();
        headMenu.menuType = IActivity.MenuType.TEXT;
        headMenu.titleResId = R.string.save;
        headMenu.textSize = 16;
        headMenu.colorSrc = R.color.color_333333;
        return new IActivity.HeadMenu[]{headMenu};
    }

    @Override
    public void initView() {
        // Order matters: getPutData sets isCreate, which showTitleText reads, and initRecyclerView
        // creates the adapter that the edit-mode query in setDataToView and popBack later use.
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        getPutData();
        showTitleText();
        initRecyclerView();
        initEdit();
    }

    /**
     * 初始化内容输入框
     */
    private void initEdit() {
        // Rejects a whole inserted chunk if any char in it is a surrogate (half of a code point
        // above U+FFFF, as most emoji are). Returning an empty string drops the insertion and null
        // keeps it unchanged, so pasting "ab" plus an emoji inserts nothing, while pasting "ab"
        // inserts both letters.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        };
        etGroupName.setFilters(new InputFilter[]{emojiFilter});
    }

    @Override
    public void setDataToView() {
        // Only edit mode has server data to load; a new group starts with an empty name and an
        // empty list.
        if (!isCreate) {
            queryGroupPatient();
        }
    }

    private void getPutData() {
        // -2 is the default when the extra is absent and marks create mode. Any other value,
        // including 0, is an existing group to edit.
        groupId = getIntent().getIntExtra("groupId", -2);
        isCreate = groupId == -2;
        // For group 0 the name field is made non-focusable and disabled, so only the member list
        // can change. The name restored by showGroupData is still sent on save.
        if (groupId == 0) {    //未分组
            etGroupName.setFocusable(false);
            etGroupName.setEnabled(false);
        }
    }

    private void showTitleText() {
        int resId;
        if (isCreate) {
            resId = R.string.new_group;
        } else {
            resId = R.string.group_setting;
        }
        tvNavTitle.setText(resId);
    }

    /**
     * 点击返回时的保存提示
     */
    @Override
    public void popBack() {
        // Name and ids are captured here and handed to the dialog, so the dialog saves them as
        // they were when back was pressed.
        String groupName = etGroupName.getText().toString().trim();    //新建的组名
        List<PatientGroupListEntity> patientList = adapter.getData();
        List<Integer> groupPatientIds = new ArrayList<>();
        for (PatientGroupListEntity entity : patientList) {
            groupPatientIds.add(Integer.valueOf(entity.patientId));
        }

        // In create mode, an empty name with zero members leaves at once without asking. Edit mode
        // always prompts, even when nothing changed.
        if (isCreate) {    //如果为新建分组则要区别非空或选中了组员提示保存,否则无需提示
            if (TextUtils.isEmpty(groupName) && groupPatientIds.size() <= 0) {
                super.onBackPressed();
            } else {
                alertSaveDialog(groupName, groupPatientIds);
            }
        } else {
            alertSaveDialog(groupName, groupPatientIds);
        }
    }

    @OnClick(R.id.tv_add)
    public void clickAdd() {
        // Request code 100 is matched in onActivityResult. The current members go along so the
        // picker sees them, and groupId is added only in edit mode.
        Intent intent = new Intent(this, AddGroupMembersActivity.class);
        if (!isCreate) {
            intent.putExtra("groupId", groupId);
        }
        // The cast selects the Parcelable ArrayList overload of putExtra and needs the adapter's
        // backing list to be an ArrayList at runtime.
        intent.putExtra("groupMembersList", (ArrayList<PatientGroupListEntity>) adapter.getData());
        ActivityUtils.startActivityForResult(this, intent, 100);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);
        // The activity itself builds the swipe menu (onCreateMenu) and handles its clicks
        // (onItemClick).
        rvContent.setSwipeMenuCreator(this);
        rvContent.setOnItemMenuClickListener(this);
        adapter = new AddPatientGroupListAdapter(R.layout.item_add_patient_group_list);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Builds one red "remove" action, 86dp wide and full row height, on the right side.
        // viewType is ignored, so every row gets it.
        int width = SizeUtils.dp2px(86);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.color.c_FF3A30)
                .setText("移除")
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Closes the open swipe menu before the row goes, then removes the row only from the local
        // list. The server sees the change only when the group is saved.
        menuBridge.closeMenu();
        PatientGroupListEntity entity = adapter.getItem(position);
        adapter.remove(entity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result for request 100 with RESULT_OK is used, and the returned list
        // replaces the adapter contents instead of merging with them. A null Intent leaves the
        // list as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null != data) {
                ArrayList<PatientGroupListEntity> groupPatientList = data.getParcelableArrayListExtra("SELECT_PATIENT_LIST");
                adapter.setList(groupPatientList);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_patient_group;
    }

    /**
     * 查询分组的患者
     */
    private void queryGroupPatient() {
        // The loading dialog is dismissed in both callbacks. The response is a list but only its
        // first entry is shown; a null or empty list leaves the name and members blank.
        showLoadingDialog(this);

        ApiFactory.WORK_API_SERVICE.queryGroupPatientNew(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<PatientGroupList>>() {
                    @Override
                    public void onSuccess(List<PatientGroupList> groupLists) {
                        dismissDialog();
                        if (null != groupLists && groupLists.size() > 0) {
                            showGroupData(groupLists.get(0));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        dismissDialog();
                        ToastUtil.showCenterToast(message);
                    }
                });
    }

    /**
     * 回显分组数据
     */
    private void showGroupData(PatientGroupList entity) {
        // Members are set even when the name is empty. The cursor moves to the end of a restored
        // name so typing appends to it.
        adapter.setList(entity.patientList);
        if (!TextUtils.isEmpty(entity.name)) {
            etGroupName.setText(entity.name);
            etGroupName.setSelection(etGroupName.getText().length());
        }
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
     * 点击保存
     */
    @SuppressLint("CheckResult")
    public void clickSave() {
        String groupName = etGroupName.getText().toString().trim();    //新建的组名
        // A blank name (after trim) or one longer than 10 chars stops here with a toast. For
        // example, a 10-char name passes and an 11-char name is rejected.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.showCenterToast(R.string.please_input_custom_name);
            return;
        }
        if (groupName.length() > 10) {    //不超过十个字符
            ToastUtil.showCenterToast("请输入十个字内的名称");
            return;
        }

        List<PatientGroupListEntity> patientList = adapter.getData();    //组员列表
        // Turns each member's patientId into the Integer ids the request body expects, keeping the
        // adapter's order.
        List<Integer> groupPatientIds = new ArrayList<>();    //接口所需类型集合

        for (PatientGroupListEntity entity : patientList) {
            groupPatientIds.add(Integer.valueOf(entity.patientId));
        }

        addOrSaveGroup(groupName, groupPatientIds);
    }

    /**
     * 弹出保存的提示对话框
     */
    private void alertSaveDialog(String groupName, List<Integer> groupPatientIds) {
        // Bottom dialog asking whether to keep the edits; the callback's isSave tells save apart
        // from discard.
        SelectTypeDialog deleteDialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        deleteDialog.setTvNoSave(R.string.no_save);
        deleteDialog.setTvSureColor(R.color.c_44CC77);
        deleteDialog.setTvNotice(R.string.is_save_edit_result);
        deleteDialog.setOnSelectCallBack(new SelectTypeDialog.OnSelectCallBack() {
            @SuppressLint("CheckResult")
            @Override
            public void onCallBack(boolean isSave) {
                if (isSave) {    //保存
                    // Saving from the dialog still needs a non-empty name; an empty one only shows
                    // a toast and the screen stays open. Discard finishes without setting a
                    // result.
                    if (TextUtils.isEmpty(groupName)) {    //分组名称为空
                        ToastUtil.showCenterToast(R.string.please_input_custom_name);
                    } else {    //保存
                        addOrSaveGroup(groupName, groupPatientIds);
                    }
                } else {    //不保存
                    finish();
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * 新增或保存分组
     */
    private void addOrSaveGroup(String groupName, List<Integer> groupPatientIds) {
        // Create sends the name and member ids, and edit sends the same plus groupId. Both dismiss
        // the loading dialog, set RESULT_OK and finish on success. On error the screen stays open
        // and shows the message.
        showLoadingDialog(this);
        if (isCreate) {    //新建
            ApiFactory.WORK_API_SERVICE.createPatientGroup(new CreateOrEditPatientGroupRequestBody(groupName, groupPatientIds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResponse<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            dismissDialog();
                            setResult(RESULT_OK);
                            finish();
                            ToastUtil.showCenterToast("新建分组成功");
                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            dismissDialog();
                            ToastUtil.showCenterToast(message);
                        }
                    });
        } else {    //保存
            ApiFactory.WORK_API_SERVICE.editPatientGroup(new CreateOrEditPatientGroupRequestBody(groupId, groupName, groupPatientIds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResponse<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            dismissDialog();
                            setResult(RESULT_OK);
                            finish();
                            ToastUtil.showCenterToast("修改分组成功");
                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            dismissDialog();
                            ToastUtil.showCenterToast(message);
                        }
                    });
        }
    }
}
