/*
 * Shows follow-up plans in one list with two sections, in progress (status 3) then completed
 * (status 4), each fetched five per page. setDataToView requests both first pages at once, and
 * each section gets a title row, its items and a "see more" row when more pages exist. Tapping
 * that row loads the section's next page just above it; after the last page the row becomes
 * "collapse", which cuts the section back to its first page. One page counter per section tracks
 * loading and is reset on collapse. Tapping a plan item opens its detail page in BrowserActivity.
 */
package com.teldanix.server.ui.activity.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.FollowUpMoreTypeEntity;
import com.teldanix.server.entity.FollowUpPlanItemEntity;
import com.teldanix.server.entity.FollowUpPlanListEntity;
import com.teldanix.server.entity.FollowUpPlanListRequestBody;
import com.teldanix.server.entity.FollowUpTitleTypeEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.adapter.FollowUpPlanListAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.StatusBarUtil;
import com.jk.libbase.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are MultiItemEntity: type 0 is a section title and type 1 a plan item. The more/collapse
 * row is a FollowUpMoreTypeEntity carrying showType and statusType.
 */
public class FollowUpPlanListActivity extends HealthBaseActivity implements OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private FollowUpPlanListAdapter adapter;
    /**
     * Last loaded page per section. Each counter is set to 1 when the first page arrives or on
     * collapse, and goes up by one after each successful load-more.
     */
    private int isFollowCurrentPage;    //随访中列表的当前页码
    private int finishedFollowCurrentPage;    //已完成列表的当前页码

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_follow_up_plan_list;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        initRecyclerView();
    }

    @Override
    public void setDataToView() {
        // The two requests run at the same time and may return in either order. The in-progress
        // section inserts at index 0 and the completed one appends, so the in-progress section
        // ends up on top either way. Only the first request shows the loading dialog.
        loadIsFollowUpListData();
        loadFinishedFollowListData();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);
        adapter = new FollowUpPlanListAdapter();
        rvContent.setAdapter(adapter);
        // Only tv_more_fold inside a row reports child clicks; taps elsewhere on a row go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.tv_more_fold);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv_more_fold) {
            clickMoreFold(position);
        }
    }

    /**
     * 点击查看更多或收起
     */
    private void clickMoreFold(int position) {
        FollowUpMoreTypeEntity entity = (FollowUpMoreTypeEntity) adapter.getItem(position);
        // showType 1 loads the next page and 2 collapses. statusType 0 selects the in-progress
        // section and its counter; any other value selects the completed one.
        int showType = entity.showType;
        if (showType == 1) {    //查看更多
            loadMoreFollowListData(entity.statusType == 0, position, entity);
        } else if (showType == 2) {    //收起
            foldList(entity.statusType == 0, position, entity);
        }
    }

    /**
     * 列表收起
     */
    private void foldList(boolean isFollow, int position, FollowUpMoreTypeEntity entity) {
        // The tapped row switches back to "see more" before the extra rows are removed.
        entity.showType = 1;
        entity.text = "查看更多";
        adapter.notifyItemChanged(position);

        List<MultiItemEntity> allData = adapter.getData();
        List<MultiItemEntity> removeData = new ArrayList<>();    //需要移除的数据集合
        //收起随访中列表
        if (isFollow) {
            // Keeps indices 0 to 5 (the title plus the first five items) and removes everything
            // from 6 up to the row before the tapped one. For example, a tap at position 16
            // removes items 6 to 15, ten rows, notified as a range starting at 6.
            for (int i = 0; i < position; i++) {
                if (i > 5) {    //只保留前5项
                    removeData.add(allData.get(i));
                }
            }
            allData.removeAll(removeData);
            adapter.notifyItemRangeRemoved(6, removeData.size());
            isFollowCurrentPage = 1;    //重置页码为第一页
        } else {    //收起已完成列表
            // Finds the completed title at index t and removes t+6 up to position-1, keeping the
            // title and its first five items. For example, a title at 7 and the collapse row at 20
            // give start 13 and remove 13 to 19, seven rows. Rows before the title are never
            // collected, because the start stays 0 until the title is seen.
            int startRemovePosition = 0;    //需要开始移除的位置
            for (int i = 0; i < position; i++) {
                MultiItemEntity item = allData.get(i);
                if (item.getItemType() == 0) {
                    FollowUpTitleTypeEntity titleEntity = (FollowUpTitleTypeEntity) item;
                    if (titleEntity.text.equals("已完成")) {
                        startRemovePosition = i + 6;
                    }
                }

                if (startRemovePosition != 0 && i >= startRemovePosition) {
                    removeData.add(allData.get(i));
                }
            }
            allData.removeAll(removeData);
            adapter.notifyItemRangeRemoved(startRemovePosition, removeData.size());
            finishedFollowCurrentPage = 1;    //重置页码为第一页
        }
    }

    /**
     * 加载随访中或已完成列表更多数据接口
     */
    @SuppressLint("CheckResult")
    private void loadMoreFollowListData(boolean isFollow, int position, FollowUpMoreTypeEntity typeEntity) {
        showLoadingDialog(this);
        // nextCurrent is one past the section's counter. The counter moves only on success, so a
        // failed request asks for the same page on the next tap.
        int nextCurrent = isFollow ? isFollowCurrentPage + 1 : finishedFollowCurrentPage + 1;    //下一页的页码
        int followUpCardStatus = isFollow ? 3 : 4;    //随访卡片的类型(3随访中4已完成)
        ApiFactory.WORK_API_SERVICE.queryFollowUpPlanList(new FollowUpPlanListRequestBody(nextCurrent, followUpCardStatus, 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<FollowUpPlanListEntity>() {
                    @Override
                    public void onSuccess(FollowUpPlanListEntity entity) {
                        dismissDialog();
                        if (isFollow) {
                            isFollowCurrentPage++;
                        } else {
                            finishedFollowCurrentPage++;
                        }

                        // On the last page the tapped row turns into "collapse" (showType 2). New
                        // items are then inserted at the tapped row's position, which pushes that
                        // row below them.
                        if (entity.pageInfo.currentPage == entity.pageInfo.totalPage) {    //已经到最后一页
                            typeEntity.showType = 2;
                            typeEntity.text = "收起";
                            adapter.notifyItemChanged(position);
                        }

                        if (null != entity.pageData && entity.pageData.size() > 0) {
                            adapter.addData(position, entity.pageData);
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
     * 加载随访中列表数据第一页接口
     */
    @SuppressLint("CheckResult")
    private void loadIsFollowUpListData() {
        showLoadingDialog(this);
        // Page 1 of status 3 (in progress) with page size 5, the same shape the load-more call
        // builds.
        ApiFactory.WORK_API_SERVICE.queryFollowUpPlanList(new FollowUpPlanListRequestBody(1, 3, 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<FollowUpPlanListEntity>() {
                    @Override
                    public void onSuccess(FollowUpPlanListEntity entity) {
                        dismissDialog();
                        showIsFollowFirstPageData(entity);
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
     * 加载已完成列表数据第一页接口
     */
    @SuppressLint("CheckResult")
    private void loadFinishedFollowListData() {
        // Page 1 of status 4 (completed). No loading dialog is shown here, and errors only show a
        // toast.
        ApiFactory.WORK_API_SERVICE.queryFollowUpPlanList(new FollowUpPlanListRequestBody(1, 4, 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<FollowUpPlanListEntity>() {
                    @Override
                    public void onSuccess(FollowUpPlanListEntity entity) {
                        showFinishFollowFirstPageData(entity);
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        ToastUtil.showCenterToast(message);
                    }
                });
    }

    /**
     * 添加随访中第一页数据
     */
    private void showIsFollowFirstPageData(FollowUpPlanListEntity entity) {
        // Builds the title, page items and optional more row as one batch, so a single insert at
        // index 0 places the whole section above anything already in the list.
        isFollowCurrentPage = 1;
        List<MultiItemEntity> isFollowData = new ArrayList<>();    //随访中列表数据集合
        FollowUpTitleTypeEntity titleEntity = new FollowUpTitleTypeEntity("随访中");
        isFollowData.add(0, titleEntity);    //标题的类型数据
        if (null != entity.pageData) {
            isFollowData.addAll(1, entity.pageData);
        }
        // A "see more" row is added only when there are pages and this is not the last one. For
        // example, page 1 of 3 adds it, while page 1 of 1, or 0 total pages, does not.
        if (null != entity.pageInfo) {
            if (entity.pageInfo.totalPage != 0) {
                if (entity.pageInfo.currentPage != entity.pageInfo.totalPage) {    //如果当前页不是总页数才添加查看更多的类型数据
                    isFollowData.add(new FollowUpMoreTypeEntity("查看更多", 0, 1));
                }
            }
        }
        adapter.addData(0, isFollowData);
        rvContent.smoothScrollToPosition(0);
    }

    /**
     * 添加已完成第一页数据
     */
    private void showFinishFollowFirstPageData(FollowUpPlanListEntity entity) {
        finishedFollowCurrentPage = 1;
        FollowUpTitleTypeEntity titleEntity = new FollowUpTitleTypeEntity("已完成");
        // Appended after whatever is already in the list, so it follows the in-progress section if
        // that arrived first and is pushed down by it otherwise.
        adapter.addData(titleEntity);
        if (null != entity.pageData) {
            if (entity.pageData.size() > 0) {
                adapter.addData(entity.pageData);
            }
        }
        // Same rule as the in-progress section: a more row only when the page count is non-zero
        // and the current page is not the last.
        if (null != entity.pageInfo) {
            if (entity.pageInfo.totalPage != 0) {
                if (entity.pageInfo.currentPage != entity.pageInfo.totalPage) {    //如果当前页不是总页数才添加查看更多的类型数据
                    adapter.addData(new FollowUpMoreTypeEntity("查看更多", 1, 1));
                }
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MultiItemEntity item = this.adapter.getItem(position);
        // Only plan items (type 1) open a page: the plan-detail route on BASE_URL opens in
        // BrowserActivity, with the card id passed as followUpCardId. Title and more rows ignore
        // item clicks.
        if (item.getItemType() == 1) {
            FollowUpPlanItemEntity entity = (FollowUpPlanItemEntity) item;
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", CommonUrlConstants.BASE_URL + "followUpPlan/#/followPlanDetail");
            intent.putExtra("followUpCardId", entity.id);
            startActivity(intent);
        }
    }

    @Override
    public int getHeaderTitle() {
        return R.string.follow_up_plan;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }
}
