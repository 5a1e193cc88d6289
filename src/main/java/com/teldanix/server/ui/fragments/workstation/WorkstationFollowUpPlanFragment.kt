/*
 * onViewCreated wires the more link and requests the statistics; the main-thread callback builds
 * two argument bundles from the result and places a chart fragment in fl_chart and an
 * underway-list fragment in fl_underway. The bundle keys must match what those child fragments
 * read, so both sides change together.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.FollowUpPlanStatisticsEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.work.FollowUpPlanListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Follow-up plan block of the workstation: loads Work.queryFollowUpStatistics and hands the numbers to the chart
 * page and the running plans to the underway list; "more" opens the whole plan list.
 */
class WorkstationFollowUpPlanFragment : HealthBaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_workstation_follow_up_plan

    override fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_more).setOnClickListener {
            ActivityUtils.startActivity(FollowUpPlanListActivity::class.java)
        }
        queryStatistics()
    }

    override fun setDataToView() {
    }

    private fun queryStatistics() {
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryFollowUpStatistics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<FollowUpPlanStatisticsEntity>() {
                override fun onSuccess(model: FollowUpPlanStatisticsEntity?) {
                    // Skips a null body and a reply that arrives after the fragment is detached,
                    // when childFragmentManager can no longer be used.
                    if (model == null || !isAdded) return
                    val chartBundle = Bundle()
                    // Null lists become empty ArrayLists, so the chart always finds both keys,
                    // possibly with no items.
                    chartBundle.putParcelableArrayList("chartConfigList", ArrayList(model.configList ?: emptyList()))
                    chartBundle.putParcelableArrayList("diseaseList", ArrayList(model.diseaseList ?: emptyList()))
                    chartBundle.putInt("peopleCount", model.peopleCount)
                    // count is stored as it comes; a null array is stored as null.
                    chartBundle.putIntArray("maxConfigCount", model.count)
                    val chartFragment = WorkStationFollowUpPlanChartFragment()
                    chartFragment.arguments = chartBundle
                    // Each reply replaces the previous chart, so repeated loads cannot stack
                    // charts in the container.
                    FragmentUtils.replace(childFragmentManager, chartFragment, R.id.fl_chart)

                    val listBundle = Bundle()
                    // The running plans travel the same way, defaulting to an empty list when the
                    // server sends none.
                    listBundle.putParcelableArrayList("followUpPlanList", ArrayList(model.followPlanRespList ?: emptyList()))
                    val underwayFragment = WorkStationFollowUpPlanUnderwayFragment()
                    underwayFragment.arguments = listBundle
                    FragmentUtils.replace(childFragmentManager, underwayFragment, R.id.fl_underway)
                }

                override fun onError(message: String) {
                    // On error neither child is placed, so both containers stay empty.
                    ToastUtil.showCenterToast(message)
                }
            })
    }
}
