/*
 * Shows the user's patient groups in a swipeable list. Tapping a group opens
 * AddOrEditPatientGroupActivity to edit it, and the new button opens the same screen to add one.
 * Swiping a group or clicking an item child view asks for confirmation and then deletes the group
 * through deletePatientGroup. loadListData fetches the list from queryGroupPatientNew and reloads
 * it after a delete and after an add or edit returns RESULT_OK under request code 100.
 */
package com.teldanix.server.ui.activity.work;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.PatientGroupList;
import com.teldanix.server.ui.adapter.ManagementGroupListAdapter;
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

import java.util.List;

/**
 * The activity is its own swipe-menu creator, swipe-menu click listener, and adapter item and
 * child-click listener, so every list callback lands in this class.
 */
public class ManagementGroupActivity extends HealthBaseActivity implements SwipeMenuCreator,
        OnItemMenuClickListener, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.rv_content)
    SwipeRecyclerView rvContent;

    /**
     * The adapter is created in initRecyclerView, and every later position lookup reads it, so the
     * list must be initialised before any callback fires.
     */
    private ManagementGroupListAdapter adapter;

    @Override
    public void onMenuClick(View view) {
        // The single header menu item is the text button built in getHeadMenus, so any menu click
        // closes the screen.
        super.onMenuClick(view);
        finish();
    }

    @Override
    public IActivity.HeadMenu[] getHeadMenus() {
        IActivity.HeadMenu headMenu = new IActivity.HeadMenu();
        headMenu.menuType = IActivity.MenuType.TEXT;
        headMenu.titleResId = R.string.finish;
        headMenu.colorSrc = R.color.color_333333;
        return new IActivity.HeadMenu[]{headMenu};
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_management_group;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.management_group;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initRecyclerView();
    }

    @Override
    public void setDataToView() {
        loadListData();
    }

    @OnClick(R.id.tv_new)
    public void clickNewGroup() {
        // Request code 100 is the same value that onActivityResult checks before it reloads the
        // list.
        ActivityUtils.startActivityForResult(this, AddOrEditPatientGroupActivity.class, 100);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(linearLayoutManager);
        //填充监听
        rvContent.setSwipeMenuCreator(this);
        // Both the creator and the click listener are set before setAdapter, so swipe menus exist
        // for the first rows shown.
        rvContent.setOnItemMenuClickListener(this);
        adapter = new ManagementGroupListAdapter(R.layout.item_management_group_list);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 新建一个菜单，默认分组（id 为 0 或 -1）不可解散
     *
     * @param swipeLeftMenu  左边的菜单侧
     * @param swipeRightMenu 右边的菜单侧
     * @param position       item的位置
     */
    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
        // The creator is asked once per position; when it adds nothing to the right side, that row
        // offers no dissolve action, so ids 0 and -1 cannot be swiped into a delete.
        if (adapter.getItem(position).id != 0 && adapter.getItem(position).id != -1) {
            // For example, 86 dp becomes 258 px on a screen with density 3.0.
            int width = SizeUtils.dp2px(86);// 需要转成像素
            SwipeMenuItem addItem = new SwipeMenuItem(this)
                    .setBackground(R.color.c_FF3A30)
                    .setText("解散组")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(addItem);
        }
    }

    /**
     * 菜单点击监听
     *
     * @param menuBridge 用于关闭菜单
     * @param position   item的position。
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        //关闭右侧菜单
        menuBridge.closeMenu();
        // The menu is closed before the dialog opens, so the row is not left swiped open behind
        // it; the group id is read from the adapter at the clicked position.
        clickDeleteGroup(adapter.getItem(position).id);
    }

    private void clickDeleteGroup(int groupId) {
        showDeleteGroupAlertDialog(groupId);
    }

    private void loadListData() {
        ApiFactory.WORK_API_SERVICE.queryGroupPatientNew(null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<List<PatientGroupList>>() {
            @Override
            public void onSuccess(@NonNull List<PatientGroupList> myDiseaseInfoList) {
                super.onSuccess(myDiseaseInfoList);
                // A null or empty result leaves the current list unchanged rather than clearing
                // it.
                if (NotNull.isNotNull(myDiseaseInfoList)) {
                    adapter.setList(myDiseaseInfoList);
                }
            }

            @Override
            public void onError(@androidx.annotation.Nullable String message) {
                super.onError(message);
                ToastUtil.showCenterToast(message);
            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        PatientGroupList groupList = this.adapter.getItem(position);
        // Only id -1 is excluded from editing, so the group with id 0 can still be opened, even
        // though it gets no dissolve menu.
        if (groupList.id != -1) {
            Intent intent = new Intent(this, AddOrEditPatientGroupActivity.class);
            // The editor receives the group's id under "groupId"; the new-group path passes no id.
            intent.putExtra("groupId", groupList.id);
            ActivityUtils.startActivityForResult(this, intent, 100);
        }
    }

    private void showDeleteGroupAlertDialog(int groupId) {
        SelectTypeDialog selectTypeDialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        selectTypeDialog.setTvSure(R.string.confirm);
        selectTypeDialog.setTvNoSave(R.string.cancel);
        selectTypeDialog.setTvNotice(R.string.alert_confirm_delete_group);
        selectTypeDialog.setTvSureColor(R.color.c_44CC77);
        selectTypeDialog.setTvLeftSizeBold(16, false);
        selectTypeDialog.setTvRightSizeBold(18, true);
        selectTypeDialog.setOnSelectCallBack(new SelectTypeDialog.OnSelectCallBack() {
            @Override
            public void onCallBack(boolean isSure) {
                if (isSure) {
                    // Cancelling the dialog does nothing; only a confirmed choice sends the delete
                    // request.
                    deleteGroup(groupId);
                }
            }
        });
        selectTypeDialog.show();
    }

    private void deleteGroup(int groupId) {
        // The loading dialog shown here is dismissed on both the success and the error path.
        showLoadingDialog(this);
        ApiFactory.WORK_API_SERVICE.deletePatientGroup(groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<Object>() {
            @Override
            public void onSuccess(@NonNull Object o) {
                dismissDialog();
                // The list is fetched again from the server instead of removing the row locally,
                // so the screen always shows the server's current groups.
                loadListData();
                ToastUtil.showCenterToast("删除成功");
            }

            @Override
            public void onError(@androidx.annotation.Nullable String message) {
                super.onError(message);
                dismissDialog();
                ToastUtil.showCenterToast(message);
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
        // Any item child click the adapter reports leads to the same confirmation as the swipe
        // menu, using the id at that position.
        showDeleteGroupAlertDialog(adapter.getItem(position).id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the editor finishes with RESULT_OK under request code 100; a
        // cancelled editor leaves it as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadListData();
        }
    }
}
