/*
 * Shows one tab's list of connections, with the kind taken from the "type" argument as an
 * InviteTypeEnum; that enum supplies the title and button texts. onResume and pull-down load page
 * 1, and pull-up loads the next page of 20. Each response sets hasInfo and the button label,
 * replaces or appends rows, and decides whether more pages remain. Tapping a row's action sends a
 * friend request; on success the row is redrawn and the parent is asked through
 * ConnectionListFragmentDelegate to refetch its tab data.
 */
package com.teldanix.server.ui.fragments.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.AddFriendEntity;
import com.teldanix.server.entity.ConnectionEntity;
import com.teldanix.server.entity.ConnectionListEntity;
import com.teldanix.server.entity.InviteTypeEnum;
import com.teldanix.server.entity.PostConnectionEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.adapter.ConnectionListAdapter;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.jk.libbase.ui.widget.pullrefresh.RefreshType;
import com.jk.libbase.ui.widget.recyclerView.PullRefreshRecyclerView;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConnectionListFragment extends HealthBaseFragment {


    @BindView(R.id.rv_connection)
    PullRefreshRecyclerView rvConnection;
    @BindView(R.id.cl_empty)
    ConstraintLayout emptyView;
    @BindView(com.teldanix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private final int PAGE_NUM = 1;
    private final int PAGE_SIZE = 20;

    private Context mContext;
    private int currentPage = PAGE_NUM;

    private ConnectionListAdapter connectionListAdapter;

    private String connectionType;


    private InviteTypeEnum inviteTypeEnum;

    public ConnectionListFragmentDelegate listFragmentDelegate;

    /**
     * Set from each response; it switches the button and title texts and blocks the submit action.
     */
    private boolean hasInfo;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_list_connection;
    }

    @Override
    public void initView() {
        initListener();

        initEmptyView();
    }

    private void initEmptyView() {

        Bundle bundle = getArguments();
        if (bundle == null) return;
        connectionType = bundle.getString("type");

        inviteTypeEnum = InviteTypeEnum.getInviteTypeEnum(connectionType);
        if (NotNull.isNotNull(inviteTypeEnum)) {
            tvTitle.setText(inviteTypeEnum.getTypeDesc());
            tvSubmit.setText(inviteTypeEnum.getTypeBtnSrc());
        }
        // Shows the empty view with the default title before the first response arrives.
        showEmptyView(true, false);
    }

    private void initListener() {

        rvConnection.setOnPullUpListener(() -> requestData(RefreshType.UP));

        rvConnection.setOnRefreshListener(refreshView -> requestData(RefreshType.DOWN));
    }


    private void requestData(RefreshType refreshType) {
        // NORMAL, from onResume, and DOWN, from a pull, both reset paging to page 1; only UP
        // advances.
        if (refreshType.equals(RefreshType.NORMAL) || refreshType.equals(RefreshType.DOWN)) {
            rvConnection.recyclerViewRefreshViewHelper.reset();
            currentPage = 1;
        } else {
            currentPage++;
        }

        getData(currentPage, refreshType);
    }

    private void getData(int currentPage, RefreshType refreshType) {
        PostConnectionEntity postConnectionEntity = new PostConnectionEntity(inviteTypeEnum.getName()
                , String.valueOf(currentPage), String.valueOf(PAGE_SIZE));
        ApiFactory.MESSAGE_API_SERVICE.getConnectionList(postConnectionEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<ConnectionListEntity>() {
                    @Override
                    public void onSuccess(ConnectionListEntity connectionListEntity) {
                        super.onSuccess(connectionListEntity);
                        refreshComplete();
                        if (NotNull.isNotNull(connectionListEntity)) {

                            setBtnDesc(connectionListEntity.hasInfo);

                            // UP responses are appended and all others replace the list, so a
                            // reload never keeps stale rows.
                            setData(connectionListEntity.pageData, refreshType.equals(RefreshType.UP));

                            if (connectionListEntity.pageInfo.totalNumber == 0) {
                                showEmptyView(true, connectionListEntity.hasInfo);
                            } else {
                                // More pages remain while the rows requested so far are fewer than
                                // the total. With a total of 45, page 2 gives 40 < 45, so there is
                                // more; page 3 gives 60, which is not below 45, so there is no
                                // more.
                                if (currentPage * PAGE_SIZE < connectionListEntity.pageInfo.totalNumber) {
                                    rvConnection.recyclerViewRefreshViewHelper.hasMore();
                                } else {
                                    rvConnection.recyclerViewRefreshViewHelper.noMore();
                                }
                                showEmptyView(false, connectionListEntity.hasInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        refreshComplete();
                        // The page is rolled back only for a failed pull-up, and only if the field
                        // still holds the page that failed. A refresh that reset it to 1 in the
                        // meantime is therefore not undone.
                        if (refreshType.equals(RefreshType.UP) && ConnectionListFragment.this.currentPage == currentPage) {
                            ConnectionListFragment.this.currentPage--;
                        }
                        ToastUtil.showToast(mContext, "获取>>>>" + s);
                    }
                });
    }

    private void setBtnDesc(boolean hasIntno) {
        hasInfo = hasIntno;

        // The label depends on hasInfo: getTypeBtnNoSrc when info is present, getTypeBtnSrc
        // otherwise.
        tvSubmit.setText(hasIntno ? inviteTypeEnum.getTypeBtnNoSrc() : inviteTypeEnum.getTypeBtnSrc());
    }

    private void setData(List<ConnectionEntity> entityList, boolean isLoadMore) {

        if (isLoadMore) {
            connectionListAdapter.add(entityList);
            return;
        }
        connectionListAdapter.replace(entityList);
    }

    /**
     * Ends the pull-to-refresh state, and the helper's refresh state when it is still refreshing,
     * so every response or error stops the spinner.
     */
    public void refreshComplete() {
        rvConnection.onRefreshComplete();
        if (rvConnection.recyclerViewRefreshViewHelper.isRefreshing()) {
            rvConnection.recyclerViewRefreshViewHelper.refreshComplete();
        }
    }

    @Override
    public void setDataToView() {

        // Starts with no rows; setData fills it through replace and add.
        connectionListAdapter = new ConnectionListAdapter(getContext(), null);

        rvConnection.getRefreshableView().setAdapter(connectionListAdapter);

        connectionListAdapter.setOnConnectionCallBack((connectionEntity, position) -> {

            addFriend(connectionEntity, position);

        });
    }

    private void addFriend(final ConnectionEntity entity, final int position) {

        List<Integer> doctorIds = new ArrayList<>();

        // The request body takes a list of ids, here holding only this entry's partner id.
        doctorIds.add(Integer.valueOf(entity.partnerId));

        ApiFactory.MESSAGE_API_SERVICE.addFriend(new AddFriendEntity(doctorIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Object>() {

                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        ToastUtil.showToast(mContext, "你的申请已发出，等待通过中...");

                        // Clears the entry's selection flag and redraws only that row.
                        entity.isSelect = false;
                        connectionListAdapter.notifyItemChanged(position);

                        // The delegate is null when the parent fragment does not implement the
                        // interface.
                        if (listFragmentDelegate != null) {
                            listFragmentDelegate.refreshTab();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);

                        ToastUtil.showToast(mContext, message);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        requestData(RefreshType.NORMAL);
    }


    private void showEmptyView(boolean isShow, boolean hasInfo) {

        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // The title uses getTypeNoDesc when info is present and getTypeDesc otherwise, whether or
        // not the empty view is shown.
        tvTitle.setText(hasInfo ? inviteTypeEnum.getTypeNoDesc() : inviteTypeEnum.getTypeDesc());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Links back to the parent only when it implements the delegate interface;
        // ConnectionFragment does.
        if (getParentFragment() instanceof ConnectionListFragmentDelegate) {
            listFragmentDelegate = (ConnectionListFragmentDelegate) getParentFragment();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // When info is already present, or the tab is the colleague type, the button only shows a
        // toast; otherwise it opens the personal-info page with type=4.
        if (hasInfo || inviteTypeEnum == InviteTypeEnum.COLLEAGUE) {
            ToastUtil.showToast(mContext, "功能开发中...");
            return;
        }
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("url", CommonUrlConstants.PERSONAL_INFO + "type=4");
        startActivity(intent);
    }


    /**
     * Implemented by the parent so that a child page can ask it to refetch tab data.
     */
    public interface ConnectionListFragmentDelegate {
        void refreshTab();
    }
}
