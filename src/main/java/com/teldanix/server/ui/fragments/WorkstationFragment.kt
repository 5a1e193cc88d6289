/*
 * Builds the doctor's workstation screen. It mounts child fragments for the reception panel, the
 * recent-conversation list and, once certification data allows, a follow-up plan. initData
 * registers a recent-contact observer and fires two independent requests: one for service status,
 * which decides which of the workstationChild1/2/3 and certLl panels are visible, and one for
 * consultation statistics, which fills the counters, the masked revenue figure and a seven-day
 * earnings bar chart. initChart sets the chart's fixed styling up front, and setBarChartData later
 * supplies the entries, the axis maximum and the day labels. The observer is unregistered in
 * onDestroyView, and initData runs again when a launched screen returns request 100 with result
 * 200.
 */
package com.teldanix.server.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.InquiryStatisticsEntity
import com.teldanix.server.models.server.WorkstationModel
import com.teldanix.server.mvp.base.BaseFragment
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.mine.CertActivity2
import com.teldanix.server.ui.activity.mine.ConsultManagerActivity
import com.teldanix.server.ui.activity.work.InquiryConsultActivity
import com.teldanix.server.ui.activity.work.ServerSettingsActivity
import com.teldanix.server.ui.dialog.BottomAlertDialog
import com.teldanix.server.ui.fragments.workstation.WorkStationInternetHospitalFragment
import com.teldanix.server.ui.fragments.workstation.WorkstationFollowUpPlanFragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.jk.libbase.utils.LogUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nim.uikit.business.recent.RecentContactsWorkFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import per.wsj.library.AndRatingBar

class WorkstationFragment : BaseFragment() {
    /**
     * Whether the accumulated revenue is shown in full or as "*****". It starts false, so the
     * figure is masked, and it keeps its value across data refreshes.
     */
    var isOpen = false

    private var mWorkstationModel: WorkstationModel? = null
    /**
     * initView replaces this instance, and the callback installed in setWorkData and the isEmpty
     * checks in showWorkstationInfo all read the field. That makes them refer to the list that was
     * actually committed into contactFl.
     */
    var fragment: RecentContactsWorkFragment = RecentContactsWorkFragment()

    /**
     * Runs on every recent-contact change pushed by the IM SDK. An empty list shows
     * workstationChild2 and hides workstationChild3, and a non-empty list does the reverse. It
     * does not look at the certification or service values of the model.
     */
    private var messageObserver: Observer<List<RecentContact>> = Observer { list ->
        if(list.isEmpty()){
            LogUtil.d("会话为空")

            view.findViewById<View>(R.id.workstationChild2).visibility = View.VISIBLE
            view.findViewById<View>(R.id.workstationChild3).visibility = View.GONE
        }else{
            LogUtil.d("会话不为空")
            view.findViewById<View>(R.id.workstationChild2).visibility = View.GONE
            view.findViewById<View>(R.id.workstationChild3).visibility = View.VISIBLE
        }
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_workstation, container, false)

    }

    /**
     * 解决沉浸式状态栏问题,修改状态栏
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BarUtils.addMarginTopEqualStatusBarHeight(view)
    }

    override fun onDestroyView() {
        // Unregisters the observer that initData registered, passing false. The observer reaches
        // into the fragment's view, so it has to stop before the view is torn down.
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(messageObserver, false)
        super.onDestroyView()
    }

    override fun initView() {
        //初始化消息数量模块
        view.findViewById<View>(R.id.workstationChild3).visibility = View.GONE
        //初始化接待管理模块
        FragmentUtils.add(childFragmentManager, WorkStationInternetHospitalFragment(), R.id.fl_internet_hospital)

        //设置消息列表的Fragment
        fragment = RecentContactsWorkFragment()
        // Commits the conversation list into contactFl. The `fragment` field must already point at
        // this instance, because the later callback and isEmpty checks use it.
        val transaction = childFragmentManager.beginTransaction()
        transaction?.replace(R.id.contactFl, fragment)?.commit()

        // Only static styling is set here. The data, the axis maximum and the X labels arrive
        // later through setBarChartData.
        initChart()
    }

    /**
     * Installs the list callback only after the service status is known, because
     * onRecentContactsLoaded needs the model to decide whether the panel swap applies.
     */
    private fun setWorkData(model: WorkstationModel){
        fragment.setCallback(object : RecentContactsCallback{
            // Re-evaluates the panels once the list finishes loading. It uses the same rule as
            // showWorkstationInfo: only when isCertAllCommit() is 1 and
            // isConsultationServiceOpen() is 0 does an empty list show workstationChild2 and a
            // non-empty one show workstationChild3.
            override fun onRecentContactsLoaded() {
                if(1 != model.isCertAllCommit()) return
                if(model.isConsultationServiceOpen() != 0) return
                LogUtil.d("onRecentContactsLoaded111")
                if(fragment.isEmpty){
                    view.findViewById<View>(R.id.workstationChild2).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.workstationChild3).visibility = View.GONE
                }else{
                    view.findViewById<View>(R.id.workstationChild2).visibility = View.GONE
                    view.findViewById<View>(R.id.workstationChild3).visibility = View.VISIBLE
                }
            }

            // Both digest methods return an empty string for every attachment and tip message.
            override fun getDigestOfAttachment(recent: RecentContact?, attachment: MsgAttachment?): String {
                return ""
            }

            override fun getDigestOfTipMsg(recent: RecentContact?): String {
                return ""
            }

            override fun onUnreadCountChange(unreadCount: Int) {
            }

            override fun onItemClick(recent: RecentContact?) {
                // 回话列表项点击，开启会话
                LogUtil.d(" type: ${recent?.sessionType} recent :${recent?.contactId}")
                // Team sessions open as team chats and P2P sessions as one-to-one chats. Any other
                // type, and a null item, falls into the empty branch and does nothing.
                when(recent?.sessionType){
                    SessionTypeEnum.Team ->  NimUIKit.startTeamSession(fragment.context, recent!!.contactId);
                    SessionTypeEnum.P2P ->  NimUIKit.startP2PSession(fragment.context, recent!!.contactId);
                    else ->{
                    }
                }
            }
        })
    }

    override fun initData() {
        //注册观察
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(messageObserver,true)

        // The request runs on the IO scheduler and delivers on the main thread. The isAdded guard
        // drops responses that arrive after the fragment has left its activity, since the handlers
        // touch its view.
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryServiceStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<WorkstationModel>() {
                override fun onSuccess(model: WorkstationModel) {
                    if (!isAdded) return
                    LogUtil.d("goyw","model :$model")
                    // showWorkstationInfo runs first and sets the panels from the list's current
                    // isEmpty. setWorkData then arranges for the same decision to be made again
                    // once the list finishes loading.
                    showWorkstationInfo(model)
                    setWorkData(model)
                }

                override fun onError(message: String) {
                    super.onError(message)
                }
            })
        // This request is independent of the service-status call, so the two responses may be
        // handled in either order.
        ApiClient.getInstance().getApiService(WorkApiService::class.java).consultationStatistics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<InquiryStatisticsEntity?>() {
                override fun onSuccess(model: InquiryStatisticsEntity?) {
                    if (!isAdded) return
                    LogUtil.d("goyw","model :$model")
                    showPartnerConsultNum(model)
                }

                override fun onError(message: String) {
                    super.onError(message)
                }
            })
    }

    /**
     * 显示接诊统计数据
     */
    private fun showPartnerConsultNum(model: InquiryStatisticsEntity?) {
        // A null statistics body leaves every counter, the revenue figure and the chart unchanged.
        model?.let {
            view.findViewById<TextView>(R.id.consultNumTv).text = "${model.totalConsultation}"
            // A null starAvg gives a rating of 0, while the text beside it is set to the raw
            // value.
            view.findViewById<AndRatingBar>(R.id.starAvgRb).rating = model.starAvg?.toFloat() ?: 0f
            view.findViewById<TextView>(R.id.starAvgTv).text = model.starAvg
            view.findViewById<TextView>(R.id.rankingTv).text = "${model.serviceRanking}"

            if (isOpen) {
                view.findViewById<ImageView>(R.id.totalRevenueIv).setImageResource(R.drawable.icon_eye)
                view.findViewById<TextView>(R.id.totalRevenueTv).text = "¥${model.accumulated}"
            } else {
                view.findViewById<ImageView>(R.id.totalRevenueIv).setImageResource(R.drawable.icon_eye_close)
                view.findViewById<TextView>(R.id.totalRevenueTv).text = "*****"
            }

            // The listener is set again on each refresh, so it reveals the latest model's
            // accumulated value. It flips isOpen and swaps the eye icon and the text together so
            // the two stay in step.
            view.findViewById<ImageView>(R.id.totalRevenueIv).setOnClickListener {
                if (isOpen) {
                    view.findViewById<ImageView>(R.id.totalRevenueIv).setImageResource(R.drawable.icon_eye_close)
                    isOpen = false
                    view.findViewById<TextView>(R.id.totalRevenueTv).text = "*****"
                } else {
                    isOpen = true
                    view.findViewById<TextView>(R.id.totalRevenueTv).text = "¥${model.accumulated}"
                    view.findViewById<ImageView>(R.id.totalRevenueIv).setImageResource(R.drawable.icon_eye)
                }
            }

            // When the seven-day list is null the chart gets no data, and because the no-data text
            // is empty it shows blank.
            val entities = model.nearlySevenDaysEarnings
            //初始化柱状图
            if (entities != null) setBarChartData(entities)
        }
    }

    /**
     * Visibility rule: only isCertAllCommit() == 1 together with isConsultationServiceOpen() == 0
     * hides the certification panels and shows the message area. Every other combination shows
     * workstationChild1 and hides both message panels.
     */
    private fun showWorkstationInfo(model: WorkstationModel) {
        //初始化随访计划
        if (model.isCertAllCommit() != 0) {
            // Any non-zero certification value mounts the follow-up plan. Replace is used so that
            // repeated refreshes swap the fragment instead of stacking copies.
            FragmentUtils.replace(childFragmentManager, WorkstationFollowUpPlanFragment(), R.id.fl_follow_plan)
        }

        if (1 == model.isCertAllCommit() && model.isConsultationServiceOpen() == 0) {
            //隐藏未认证模块UI
            view.findViewById<View>(R.id.workstationChild1).visibility = View.GONE
            view.findViewById<View>(R.id.certLl).visibility = View.GONE
            if(fragment.isEmpty){
                view.findViewById<View>(R.id.workstationChild2).visibility = View.VISIBLE
                view.findViewById<View>(R.id.workstationChild3).visibility = View.GONE
            }else{
                view.findViewById<View>(R.id.workstationChild2).visibility = View.GONE
                view.findViewById<View>(R.id.workstationChild3).visibility = View.VISIBLE
            }
        } else {
            view.findViewById<View>(R.id.certLl).visibility = View.VISIBLE
            view.findViewById<View>(R.id.workstationChild1).visibility = View.VISIBLE
            view.findViewById<View>(R.id.workstationChild2).visibility = View.GONE
            view.findViewById<View>(R.id.workstationChild3).visibility = View.GONE
            // The model is stored only on this branch. openBtn reads it to decide between the
            // certification dialog and the consultation manager, so it stays null when the first
            // branch is taken.
            mWorkstationModel = model

            if (1 == model.isCertAllCommit()) {
                view.findViewById<View>(R.id.certLl).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.certLl).visibility = View.VISIBLE
            }

            if (model.isConsultationServiceOpen() == 0) {
                // A value of 0 from isConsultationServiceOpen() hides consulCardview, and any
                // other value shows it.
                view.findViewById<RelativeLayout>(R.id.consulCardview).visibility = View.GONE
            } else {
                view.findViewById<RelativeLayout>(R.id.consulCardview).visibility = View.VISIBLE
            }
        }
    }

    override fun initListener() {
        view.findViewById<RTextView>(R.id.startCertBtn).setOnClickListener {
            //跳转认证页面
            val intent = Intent(context, CertActivity2::class.java)
            startActivity(intent)
        }
        view.findViewById<RTextView>(R.id.openBtn).setOnClickListener {
            // The dialog appears only when a stored model reports isCertAllCommit() == 0. A null
            // model, for example before the status response arrives, goes straight to
            // ConsultManagerActivity.
            if (null != mWorkstationModel && mWorkstationModel!!.isCertAllCommit() == 0) {
                BottomAlertDialog(context)
                    .setAlertContent("您尚未认证，赶快去认证开通接诊服务吧！")
                    .setAlertType(BottomAlertDialog.AlertType.SINGLE)
                    .setPosBtnText("立即认证")
                    .setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick {
                        override fun onAlertClick() {
                            val intent = Intent(context, CertActivity2::class.java)
                            startActivity(intent)
                        }
                    })
                    .show()

            } else {
                val intent = Intent(context, ConsultManagerActivity::class.java)
                // Request code 100 is shared with the settings screen, and onActivityResult
                // refreshes on it.
                startActivityForResult(intent, 100)
            }
        }

        view.findViewById<ImageView>(R.id.rightIconIv).setOnClickListener {
            val intent = Intent(context, ServerSettingsActivity::class.java)
            startActivityForResult(intent, 100)
        }

        //点击跳转接诊页面
        view.findViewById<LinearLayout>(R.id.consultTopLl2).setOnClickListener {
            val intent = Intent(context, InquiryConsultActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<LinearLayout>(R.id.consultTopLl3).setOnClickListener{
            val intent = Intent(context, InquiryConsultActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 under request 100 reloads both requests. Any other result leaves
        // the screen as it is.
        if (requestCode == 100 && resultCode == 200) {
            initData() //刷新数据
        }
    }


    private fun initChart() {
        // The chart is looked up inside workstationChild2, the panel shown when the conversation
        // list is empty.
        val barChart: BarChart = view.findViewById<View>(R.id.workstationChild2).findViewById(R.id.chartBar)

        barChart.description.isEnabled = false //不绘制注释
        barChart.setTouchEnabled(false) //图表触摸交互功能，设置为False，以禁用所有触摸交互
        barChart.legend.isEnabled = false //不绘制图例
        barChart.setNoDataText("")

        //X轴设置显示位置在底部
        barChart.xAxis.position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
        barChart.xAxis.setDrawAxisLine(true)
        barChart.xAxis.axisLineColor = Color.parseColor("#DDDFEA")
        barChart.xAxis.axisLineWidth = 1.2f
        barChart.xAxis.textSize = 10f
        barChart.xAxis.textColor = Color.parseColor("#707070")
        // The first bar sits at x = 1, and with a bar width of 0.5 it spans 0.75 to 1.25. A
        // minimum of 0.5 leaves a gap before it instead of clipping it at the axis.
        barChart.xAxis.axisMinimum = 0.5f
        barChart.xAxis.setDrawGridLines(false) //不绘制X轴网格线

        barChart.axisLeft.isEnabled = true //左侧Y轴启用使能绘制成坐标轴
        barChart.axisLeft.axisMinimum = 0f
        // Both Y axes start at 0 to 600, which setBarChartData widens to the highest day's
        // earnings, so the right axis grid lines up with bars scaled on the left.
        barChart.axisLeft.axisMaximum = 600f
        barChart.axisLeft.axisMinimum = 0f
        barChart.axisLeft.setDrawGridLines(false)
        barChart.axisLeft.setDrawAxisLine(false)
        // Left-axis labels are blanked so that only the right axis shows values. The left axis
        // still does the scaling.
        barChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return ""
            }
        }
        barChart.axisRight.textSize = 10f
        barChart.axisRight.textColor = Color.parseColor("#878787")
        barChart.axisRight.setDrawAxisLine(false)
        barChart.axisRight.setDrawGridLines(true)
        barChart.axisRight.gridColor = Color.parseColor("#EAEBF2")
        barChart.axisRight.gridLineWidth = 1f
        // Asks for about three right-axis labels without forcing exactly three, so the library may
        // choose rounder steps.
        barChart.axisRight.setLabelCount(3, false)
        barChart.axisRight.axisMaximum = 600f
        barChart.axisRight.axisMinimum = 0f
    }

    /**
     * 设置柱状图的数据
     */
    private fun setBarChartData(entities: List<InquiryStatisticsEntity.NearlySevenDaysEarningsEntity>) {

        val values = ArrayList<BarEntry>()
        // Entry i sits at x = i + 1, so seven days occupy x = 1 to 7. The label formatter below
        // depends on this numbering.
        for (i in entities.indices) { //在BarEntry构造方法里，参数1，代表的是x轴，参数2代表的是y轴
            values.add(BarEntry((i + 1).toFloat(), entities[i].earnings))
        }
        val barChart= view.findViewById<BarChart>(R.id.chartBar)
        // The maximum is the larger of 600 and the highest daily earnings. For example, earnings
        // of 120, 850 and 300 give 850, while all values under 600 keep 600. Both axes get the
        // same maximum, so the right-axis grid matches the bar heights.
        val axisMax = entities.fold(600f) { acc, item -> maxOf(acc, item.earnings) }
        barChart.axisLeft.axisMaximum = axisMax
        barChart.axisRight.axisMaximum = axisMax
        barChart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val format = ""
                // 只显示第一天和第七天的日期
                if (value == 1f || value == 7f) return try {
                    val entity = entities[value.toInt() - 1]
                    "${entity.dayOfMonth}日"
                } catch (e: java.lang.Exception) {
                    ""
                }
                return format
            }
        }
        val set1: BarDataSet
        set1 = BarDataSet(values, "")
        set1.color = Color.parseColor("#FF5F00") //设置柱子的颜色
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        // The width is in X units, so each bar fills half of its one-unit slot.
        data.barWidth = 0.5f // 设置柱子的宽度
        view.findViewById<BarChart>(R.id.chartBar).data = data
        // Setting new data does not redraw the chart by itself, so invalidate is needed for the
        // new bars and axis maximum to appear.
        view.findViewById<BarChart>(R.id.chartBar).invalidate() //更新视图，重新绘制
    }
}
