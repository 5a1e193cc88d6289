/*
 * Lists in-progress follow-up plans passed in the "followUpPlanList" argument. initView creates
 * the adapter, and setDataToView fills it and attaches the click listener, so setDataToView must
 * run after initView. Tapping a row opens BrowserActivity on the plan detail page under
 * CommonUrlConstants.BASE_URL, with the plan's id sent as followUpCardId.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teldanix.server.R;
import com.teldanix.server.entity.FollowUpPlanItemEntity;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.adapter.WorkStationFollowUpPlanUnderwayListAdapter;
import com.jk.libbase.ui.activity.HealthBaseFragment;
import com.jk.libbase.utils.CommonUrlConstants;

import java.util.ArrayList;

/**
 * 随访计划：进行中
 */
public class WorkStationFollowUpPlanUnderwayFragment extends HealthBaseFragment implements OnItemClickListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private WorkStationFollowUpPlanUnderwayListAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_work_station_follow_up_plan_underway;
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    @Override
    public void setDataToView() {
        // Arguments must be present, because the bundle is used without a null check.
        Bundle bundle = getArguments();
        ArrayList<FollowUpPlanItemEntity> followUpPlanList = bundle.getParcelableArrayList("followUpPlanList");
        adapter.setList(followUpPlanList);

        // Rows react to taps only after this point, once the list has been set.
        adapter.setOnItemClickListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvContent.setLayoutManager(layoutManager);

        adapter = new WorkStationFollowUpPlanUnderwayListAdapter(R.layout.item_workstation_follow_up_underway_list);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        //查看计划详情
        FollowUpPlanItemEntity itemEntity = this.adapter.getItem(position);
        // The detail page is given as a fixed path appended to BASE_URL, and the plan id travels
        // as a separate extra.
        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        String followUpPlanDetail = CommonUrlConstants.BASE_URL + "followUpPlan/#/followPlanDetail";
        intent.putExtra("url", followUpPlanDetail);
        intent.putExtra("followUpCardId", itemEntity.id);
        startActivity(intent);
    }
}
