/*
 * Shows a paged list of orders filtered by the "status" argument, remapped in onViewCreated to the
 * order type sent to the server. getData asks for 20 orders per page, switching to the main thread
 * for results. The first page replaces orderEntityList and later pages append to it. The empty
 * view and the refresh layout swap visibility depending on whether there is data. Pull-to-refresh
 * restarts at page 1 and load-more moves to the next page; reaching an empty page turns load-more
 * off and adds a footer until the next refresh. The adapter is built in setDataToView, and
 * getData's callbacks use it, so it must exist before any response arrives.
 */
package com.teldanix.server.ui.fragments.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.OrderEntity;
import com.teldanix.server.entity.OrderListEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.adapter.OrderListAdapter;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends HealthBaseFragment {

    @BindView(R.id.pf_order)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.vs_no_order)
    View viewStub;

    private View emptyView;
    /**
     * Number of the first page; refresh, setDataToView and the first-page checks in getData all
     * treat page 1 as the start.
     */
    private final int PAGE_NUM = 1;
    public int currentPage = PAGE_NUM;
    int orderType;

    private OrderListAdapter orderListAdapter;
    /**
     * The same list instance is handed to the adapter, and bindData mutates it in place before
     * notifying the adapter.
     */
    List<OrderEntity> orderEntityList = new ArrayList<>();
    private Context mContext;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView() {
        initListener();


    }

    private void initListener() {
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Undoes finishLoadMoreWithNoMoreData, so a list that ran out of pages can page
                // again after a refresh.
                mRefreshView.resetNoMoreData();
                mRefreshView.setEnableLoadMore(true);
                orderListAdapter.removeAllFooterView();
                currentPage = 1;
                getData(currentPage);
            }
        });
        mRefreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, onError rolls it
                // back.
                currentPage++;
                getData(currentPage);
            }
        });
    }

    @Override
    public void setDataToView() {

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item clicks index orderEntityList by adapter position, so this list and the adapter's
        // rows must stay in the same order.
        orderListAdapter = new OrderListAdapter(0, getActivity(), orderEntityList);
        recycler.setAdapter(orderListAdapter);
        orderListAdapter.removeAllFooterView();
        showEmptyView();
        orderListAdapter.setOnItemClickListener((adapter, view, position) -> {

                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    // The order page URL carries the clicked entry's imid as its sessionId query
                    // parameter, and the order id goes along as a separate extra.
                    intent.putExtra("url", CommonUrlConstants.DOCTOR_ORDER + "?sessionId=" + orderEntityList.get(position).imid);
                    intent.putExtra("orderId", orderEntityList.get(position).orderId);
                    startActivity(intent);
                }
        );

        // Opens a team chat session only when the adapter supplies a team id.
        orderListAdapter.setOnClinicalCallBack(teamId -> {

            if (NotNull.isNotNull(teamId)) {

                NimUIKit.startTeamSession(mContext, teamId);

            }
        });

        currentPage = 1;
    }

    /**
     * The parameter shadows the field, so the callbacks test the page that was actually requested,
     * not one changed by a later pull.
     */
    private void getData(final int currentPage) {


        ApiFactory.BASIC_API_SERVICE.getOrderList(String.valueOf(currentPage), orderType, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<OrderListEntity>() {
                    @Override
                    public void onSuccess(OrderListEntity entity) {
                        super.onSuccess(entity);
                        if (NotNull.isNotNull(entity)) {

                            // A total of zero shows the empty view whichever page was requested,
                            // and ends both the refresh and the load-more animations.
                            if (entity.pageInfo.totalNumber == 0) {
                                mRefreshView.finishRefresh();
                                mRefreshView.finishLoadMore();
                                showEmptyView();
                            } else if (currentPage == 1) {
                                mRefreshView.finishRefresh();
                                if (entity != null && entity.pageData != null && entity.pageData.size() > 0) {
                                    bindData(true, entity.pageData);
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                mRefreshView.finishLoadMore();
                                // An empty later page means paging has run out. For example, page
                                // 4 returning no rows stops load-more, and the field stays at 4
                                // until the next refresh.
                                if (entity.pageData.size() > 0) {
                                    bindData(false, entity.pageData);
                                } else {
                                    finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        // A failed first page shows the empty view. A failed later page steps the
                        // field back: if page 3 fails, currentPage becomes 2, so the next
                        // load-more retries page 3.
                        if (1 == currentPage) {
                            mRefreshView.finishRefresh();
                            showEmptyView();
                        } else {
                            mRefreshView.finishLoadMore();
                            OrderListFragment.this.currentPage = currentPage - 1;
                        }
                        ToastUtil.showToast(mContext, "获取>>>>" + s);
                    }
                });
    }

    private void bindData(boolean refresh, List<OrderEntity> entityList) {
        if (refresh) {
            hintEmptyView();
            orderEntityList.clear();
        }
        orderEntityList.addAll(entityList);
        orderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Status 1, 2 and 3 are rotated to types 2, 3 and 1; any other value is sent unchanged.
        orderType = getArguments().getInt("status");
        switch (orderType) {
            case 1:
                orderType = 2;
                break;
            case 2:
                orderType = 3;
                break;
            case 3:
                orderType = 1;
                break;
            default:
                break;
        }
        // Loads the first page as soon as the view exists, without waiting for a pull.
        getData(currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the toast and the team-session call, which run after the fragment is attached.
        mContext = context;
    }

    /**
     * 展示空界面
     */
    private void showEmptyView() {
        viewStub.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.GONE);
    }

    private void hintEmptyView() {
        viewStub.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops load-more and appends a footer row; only onRefresh removes them again.
     */
    private void finishLoadMoreWithNoMoreData() {
        mRefreshView.finishLoadMoreWithNoMoreData();
        mRefreshView.setEnableLoadMore(false);
        orderListAdapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_no_more_data, recycler, false));
    }
}
