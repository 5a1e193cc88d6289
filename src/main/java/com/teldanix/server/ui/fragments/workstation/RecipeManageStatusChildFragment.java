/*
 * Shows the prescriptions for one status, taken from the fragment arguments and loaded from the
 * work API through pull-to-refresh. initView reads the status, builds the shared empty/error view,
 * sets up the list, and then starts an automatic refresh whose onRefresh callback calls
 * queryRecipeList. The list reloads again when a row's countdown finishes or when a
 * RecipeInvalidSuccessMessageEvent arrives on EventBus. The subscription is registered in
 * onViewCreated and removed in onDestroy. Tapping a row opens the prescription detail screen.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.util.EasyLinerLayoutDecoration;
import com.teldanix.server.entity.RecipeManageListEntity;
import com.teldanix.server.ui.adapter.RecipeManageListAdapter;
import com.jk.libbase.activity.PrescriptionDetailActivity;
import com.jk.libbase.model.RecipeInvalidSuccessMessageEvent;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.jk.libbase.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecipeManageStatusChildFragment extends HealthBaseFragment implements OnRefreshListener, RecipeManageListAdapter.OnCountDownListener, OnItemClickListener {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private RecipeManageListAdapter listAdapter;
    private View emptyErrorView;

    /**
     * Sent as the query parameter for the list request. It stays 0 when no arguments were
     * supplied.
     */
    private int prescriptionStatus;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recipe_manage_status_child;
    }

    @Override
    public void initView() {

        getPutData();

        // Must run before initRecyclerView, because that method hands emptyErrorView to the
        // adapter as its empty view and it would still be null otherwise.
        initEmptyErrorView();
        initRecyclerView();


        refresh.setOnRefreshListener(this);
        // The listener is set first so that this immediate auto-refresh, with no delay, fires
        // onRefresh and performs the first load.
        refresh.autoRefresh(0, 1, 0.f, false);

    }

    @Override
    public void setDataToView() {
    }

    private void getPutData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            prescriptionStatus = bundle.getInt("prescriptionStatus");
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);
        listAdapter = new RecipeManageListAdapter();
        rvContent.setAdapter(listAdapter);
        //添加分割线条
        rvContent.addItemDecoration(new EasyLinerLayoutDecoration.Builder(layoutManager)
                .dividerColor(Color.TRANSPARENT)
                .dividerSpace(SizeUtils.dp2px(8))
                .build());

        listAdapter.setEmptyView(emptyErrorView);
        //设置倒计时监听
        listAdapter.setOnCountDownListener(this);
        //设置item点击监听
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * 初始化加载失败和空态的视图
     */
    private void initEmptyErrorView() {
        // Inflated with rvContent's parent only for layout parameters and not attached (false).
        // The adapter shows it when its list is empty.
        emptyErrorView = LayoutInflater.from(getContext()).inflate(R.layout.item_error_empty_view, (ViewGroup) rvContent.getParent(), false);
    }

    /**
     * 空态
     */
    private void showEmptyView() {
        // Only swaps the image and text of the shared view. The adapter decides when to display
        // it, based on the list it holds.
        ImageView ivEmptyError = emptyErrorView.findViewById(R.id.iv_empty_error);
        TextView tvAlert = emptyErrorView.findViewById(R.id.tv_alert);
        ivEmptyError.setImageResource(R.mipmap.ic_no_order);
        tvAlert.setText(R.string.no_recipe_record);
    }

    /**
     * 异常态
     */
    private void showErrorView() {
        ImageView ivEmptyError = emptyErrorView.findViewById(R.id.iv_empty_error);
        TextView tvAlert = emptyErrorView.findViewById(R.id.tv_alert);
        ivEmptyError.setImageResource(R.drawable.icon_data_error);
        tvAlert.setText(R.string.load_data_error);
        // Clearing the list makes the adapter display the empty view, which now carries the error
        // image and message.
        listAdapter.setList(null);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //获取处方列表
        queryRecipeList();
    }

    /**
     * 获取处方列表
     */
    private void queryRecipeList() {
        ApiFactory.WORK_API_SERVICE.queryRecipeList(prescriptionStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<List<RecipeManageListEntity>>() {
                    @Override
                    public void onSuccess(List<RecipeManageListEntity> list) {
                        // The header is stopped before the list is replaced; true marks the
                        // refresh as successful.
                        refresh.finishRefresh(true);
                        listAdapter.setList(list);
                        // A null or zero-size result switches the shared view to the "no record"
                        // content.
                        if (list == null || list.size() == 0) {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure, the refresh is marked unsuccessful, the server message is
                        // toasted, and the list is emptied to show the error content.
                        refresh.finishRefresh(false);
                        ToastUtil.showToast(getContext(), msg);
                        showErrorView();
                    }
                });
    }

    @Override
    public void onCountDownFinish() {
        //倒计时结束，重新刷新列表
        refresh.autoRefresh(0, 1, 0.f, false);

    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Intent intent = new Intent(getActivity(), PrescriptionDetailActivity.class);
        // Both the online id and the code come from the tapped row's prescriptionInfo.
        // PrescriptionType is a fixed "PrescriptionDetail".
        intent.putExtra("PrescriptionOnlineId", listAdapter.getItem(position).prescriptionInfo.id);
        intent.putExtra("PrescriptionType", "PrescriptionDetail");
        intent.putExtra("prescriptionOnlineCode", listAdapter.getItem(position).prescriptionInfo.prescriptionCode);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice when the view is recreated for the same instance,
        // since EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so the refresh layout can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecipeInvalidSuccessMessageEvent event) {
        //处方失效成功了 刷新列表
        refresh.autoRefresh(0, 1, 0.f, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the rows, which stops their countdowns.
        rvContent.setAdapter(null);
        // Unregistration happens only when registered, so onDestroy is harmless if onViewCreated
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
