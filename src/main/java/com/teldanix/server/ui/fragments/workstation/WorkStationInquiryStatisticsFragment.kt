/*
 * Shows a doctor's consultation statistics: the total count, average star rating, ranking,
 * accumulated earnings that can be masked, and a bar chart of recent daily earnings. Once the view
 * exists, onViewCreated binds every widget and styles the chart. setDataToView then requests the
 * statistics on an IO thread and renders them on the main thread. The response is cached in
 * statisticsData so the show/hide checkbox can rebuild the earnings text later without another
 * request. showData and onCheckedChanged both touch lateinit views, so bindingView must have run
 * before either of them.
 */
package com.teldanix.server.ui.fragments.workstation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.InquiryStatisticsEntity
import com.teldanix.server.server.WorkApiService
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import per.wsj.library.AndRatingBar

/**
 * 工作站-问诊数据统计
 */
class WorkStationInquiryStatisticsFragment : HealthBaseFragment(),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Stays null until the first successful response, so earlier reads through ?. yield null.
     */
    private var statisticsData: InquiryStatisticsEntity? = null //统计数据
    private lateinit var tvCount: TextView
    private lateinit var ratingBar: AndRatingBar
    private lateinit var tvGrade: TextView
    private lateinit var tvRanking: TextView
    private lateinit var cbShowHide: CheckBox
    private lateinit var tvEarnings: TextView
    private lateinit var chartBar: BarChart

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_work_station_inquiry_statistics
    }

    override fun initView() {

    }

    /**
     * All lateinit view fields are assigned here, and reading one before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindingView(view)
    }

    private fun bindingView(view: View) {
        tvCount = view.findViewById(R.id.tv_count)
        ratingBar = view.findViewById(R.id.rating_bar)
        tvGrade = view.findViewById(R.id.tv_grade)
        tvRanking = view.findViewById(R.id.tv_ranking)
        cbShowHide = view.findViewById(R.id.cb_show_hide)
        tvEarnings = view.findViewById(R.id.tv_earnings)
        chartBar = view.findViewById(R.id.chart_bar)
        // The listener is registered before any data arrives, so a toggle before then builds its
        // text from a null statisticsData.
        cbShowHide.setOnCheckedChangeListener(this)

        initChart()
    }

    override fun setDataToView() {
        queryStatisticsData()
    }

    /**
     * 获取问诊统计数据
     */
    private fun queryStatisticsData() {
        // The request runs on the IO scheduler and is observed on the main thread, so the
        // callbacks may update views directly.
        ApiClient.getInstance().getApiService(WorkApiService::class.java).consultationStatistics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<InquiryStatisticsEntity>() {
                override fun onSuccess(model: InquiryStatisticsEntity?) {
                    // A null model is also stored, and showData then renders the Kotlin string
                    // "null" for the count and the ranking.
                    statisticsData = model
                    showData()
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    private fun showData() {
        tvCount.text = statisticsData?.totalConsultation.toString()
        // starAvg is a string parsed with toFloat, so a null value gives 0 and a non-numeric value
        // throws NumberFormatException.
        ratingBar.rating = statisticsData?.starAvg?.toFloat() ?: 0f
        tvGrade.text = statisticsData?.starAvg
        tvRanking.text = statisticsData?.serviceRanking.toString()
        // This uses the same masked or unmasked format as onCheckedChanged, so both paths must be
        // kept in step.
        tvEarnings.text = if (cbShowHide.isChecked) "¥ ${statisticsData?.accumulated}" else "*****"

        val list = statisticsData?.nearlySevenDaysEarnings
        // When the list is null, the chart is left as it was, and its blank noDataText shows
        // nothing.
        if (list != null) setChartBarData(list)
    }

    /**
     * 累计收入－选择框状态
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // This reads the cached response, so toggling only switches between the stored value and
        // the mask.
        tvEarnings.text = if (isChecked) "¥ ${statisticsData?.accumulated}" else "*****"
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun initChart() {
        chartBar.description.isEnabled = false//设置描述
        chartBar.isTouchEnabled = false//禁用表格的触摸事件
        chartBar.legend.isEnabled = false //左下角图表标示
        chartBar.noDataText = ""//没有图表数据时的文本内容
        //设置X轴
        val xAxis: XAxis = chartBar.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM //设置X轴数据在底部
        xAxis.setDrawAxisLine(true)//是否设置线轴线
        xAxis.axisLineColor = Color.parseColor("#DDDFEA")
        xAxis.axisLineWidth = 1.2f
        xAxis.textSize = 10f //设置字体大小
        xAxis.textColor = Color.parseColor("#707070")
        // Bars start at x=1 with width 0.5, so the first bar spans 0.75 to 1.25 and keeps a margin
        // from the axis start at 0.5.
        xAxis.axisMinimum = 0.5f//设置X轴最小值
        xAxis.setDrawGridLines(false)

        //设置Y轴
        chartBar.axisLeft.isEnabled = true
        chartBar.axisLeft.axisMinimum = 0f //设置Y轴最小值
        // This 600 is only the initial ceiling, because setChartBarData replaces it with the data
        // maximum.
        chartBar.axisLeft.axisMaximum = 600f //设置Y轴最大值
        chartBar.axisLeft.axisMinimum = 0f //设置Y轴最小值
        chartBar.axisLeft.setDrawGridLines(false)
        chartBar.axisLeft.setDrawAxisLine(false)
        // Left-axis labels are blanked, so the right axis alone shows the numbers.
        chartBar.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return ""
            }

        }

        //设置右侧Y轴
        chartBar.axisRight.textSize = 10f //设置字体大小
        chartBar.axisRight.textColor = Color.parseColor("#878787")
        chartBar.axisRight.setDrawAxisLine(false)
        chartBar.axisRight.setDrawGridLines(true)
        chartBar.axisRight.gridColor = Color.parseColor("#EAEBF2")
        chartBar.axisRight.gridLineWidth = 1f//设置网格线宽度
        // The false flag means the 3 labels are not forced, so the chart may space them
        // differently.
        chartBar.axisRight.setLabelCount(3, false) //设置标签线数量
        // The right axis uses the same range as the left axis, so its labels and grid lines
        // line up with the bar heights.
        chartBar.axisRight.axisMaximum = 600f //设置Y轴最大值
        chartBar.axisRight.axisMinimum = 0f //设置Y轴最小值

    }

    private fun setChartBarData(nearlySevenDaysEarnings: MutableList<InquiryStatisticsEntity.NearlySevenDaysEarningsEntity>) {
        val values = ArrayList<BarEntry>()
        val size = nearlySevenDaysEarnings.size
        for (i in 0 until size) {
            // Entries use x = index + 1, and the x-axis formatter reverses this mapping with index
            // - 1.
            values.add(BarEntry((i + 1).toFloat(), nearlySevenDaysEarnings[i].earnings))
        }

        // The ceiling is never below 600. For earnings of 200, 850 and 300 it becomes 850, and if
        // every value is under 600 it stays 600. Both axes receive the same value so the grid
        // lines match the bars.
        val axisMax = nearlySevenDaysEarnings.fold(600f) { acc, item -> maxOf(acc, item.earnings) }
        chartBar.axisLeft.axisMaximum = axisMax
        chartBar.axisRight.axisMaximum = axisMax

        chartBar.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                //只在第一个和第七个位置显示日期
                return if (value == 1f || value == 7f) {
                    // With fewer than seven entries, value 7 maps to an index that is out of
                    // range. For example, with 5 entries index 6 fails, and the catch returns an
                    // empty label.
                    try {
                        val index = value.toInt()
                        val data = nearlySevenDaysEarnings[index - 1]
                        "${data.dayOfMonth}日"
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    ""
                }
            }
        }

        //创建数据集
        val set = BarDataSet(values, "")
        // The single data set is drawn in one colour with no value text above the bars.
        set.color = Color.parseColor("#FF5F00")
        set.setDrawIcons(false)
        set.setDrawValues(false)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set)

        //创建最终的bar对象
        val data = BarData(dataSets)
        data.barWidth = 0.5f
        chartBar.data = data //设置数据
        // invalidate redraws the chart with both the new data and the new axis ceilings.
        chartBar.invalidate() //刷新bar

    }
}
