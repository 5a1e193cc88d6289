/*
 * Draws follow-up plan statistics passed in the arguments: a bar chart of the number for each
 * config entry, and a ring pie chart of disease proportions with a label list underneath. initView
 * loads the arguments and configures the look of both charts, and setDataToView then fills them.
 * The x-axis formatter reads configListEntityList at draw time, so its labels follow any
 * reordering done in setBarChartData. Touch and legends are disabled on both charts, and the pie's
 * labels appear in the RecyclerView instead.
 */
package com.teldanix.server.ui.fragments.workstation;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.teldanix.server.R;
import com.teldanix.server.entity.FollowUpPlanStatisticsEntity;
import com.teldanix.server.ui.adapter.PieChartLabelListAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.jk.libbase.ui.activity.HealthBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 随访计划 统计图
 */
public class WorkStationFollowUpPlanChartFragment extends HealthBaseFragment {

    @BindView(R.id.chart_bar)
    BarChart barChart;
    @BindView(R.id.chart_pie)
    PieChart pieChart;
    @BindView(R.id.rv_pie_label)
    RecyclerView rvPieLabel;

    /**
     * Reversed in place by setBarChartData, which changes the list that came from the arguments.
     */
    private List<FollowUpPlanStatisticsEntity.ConfigListEntity> configListEntityList;
    private List<FollowUpPlanStatisticsEntity.DiseaseListEntity> diseaseList;
    private int peopleCount;
    /**
     * Only the first element is read, and only when the array has at least two elements.
     */
    private int[] maxConfigCount;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_workstation_follow_up_plan_chart;
    }

    @Override
    public void initView() {
        getPutData();
        initBarChart();
        initPieChart();
        //初始化饼状图下的类别列表
        initPieChartLabelList();
    }

    @Override
    public void setDataToView() {
        setBarChartData();
        setPieChartData();
    }

    private void getPutData() {
        Bundle bundle = getArguments();
        // Arguments must be set before initView, because the bundle is used without a null check.
        configListEntityList = bundle.getParcelableArrayList("chartConfigList");
        diseaseList = bundle.getParcelableArrayList("diseaseList");
        peopleCount = bundle.getInt("peopleCount", 0);
        maxConfigCount = bundle.getIntArray("maxConfigCount");
    }

    private void initPieChartLabelList() {
        rvPieLabel.setLayoutManager(new LinearLayoutManager(getContext()));
        PieChartLabelListAdapter labelListAdapter = new PieChartLabelListAdapter(R.layout.item_chart_pie_label);
        rvPieLabel.setAdapter(labelListAdapter);

        labelListAdapter.setList(diseaseList);

    }

    private void initBarChart() {

        barChart.getDescription().setEnabled(false);
        //禁用chart触摸交互
        barChart.setTouchEnabled(false);
        //禁用图例
        barChart.getLegend().setEnabled(false);
        //设置barchart额外的偏移
        barChart.setExtraOffsets(-10, 0, 0, 0);

        // An empty no-data text keeps the chart blank until setDataToView supplies data.
        barChart.setNoDataText("");

        // 修改坐标轴

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //显示X坐标轴线
        xAxis.setDrawAxisLine(true);
        //X轴刻度间隔为1
        xAxis.setGranularity(1f);
        //设置坐标轴文本大小
        xAxis.setTextSize(10f);
        //禁用网格线
        xAxis.setDrawGridLines(false);
        //设置坐标轴字体颜色
        xAxis.setTextColor(Color.parseColor("#707070"));
        // With the minimum at 0, slot 0 stays empty and the bars begin at x=1.
        xAxis.setAxisMinimum(0f);

        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps x back to a list index by value-1. For example, with [A,B,C] reversed to
                // [C,B,A], x=1 shows C's name above the bar that holds C's number, and x=0 gets no
                // label.
                if (value >= 1f) {
                    return configListEntityList.get((int) value - 1).configName;
                }
                return "";
            }
        });
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisLeft().setAxisMinimum(0f);

        YAxis axisRight = barChart.getAxisRight();
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(true);
        axisRight.setAxisMinimum(0f);
        // When at least two values are present, the first one sets the step between right-axis
        // labels. Otherwise, the axis is asked for 3 labels.
        if (maxConfigCount != null && maxConfigCount.length > 1) {
            axisRight.setGranularity(maxConfigCount[0]);
        } else {
            axisRight.setLabelCount(3);
        }
        axisRight.setTextSize(10f);
        axisRight.setTextColor(Color.parseColor("#707070"));
        barChart.setFitBars(false);

        barChart.animateY(1000);


    }

    private void setBarChartData() {
        if (configListEntityList == null || configListEntityList.size() <= 0) {
            return;
        }
        // The reversal happens in place, so calling this method again would flip the order back.
        Collections.reverse(configListEntityList);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < configListEntityList.size(); i++) {
            FollowUpPlanStatisticsEntity.ConfigListEntity configListEntity = configListEntityList.get(i);
            // The x position is i+1, which matches the formatter's value-1 lookup and keeps bars
            // clear of the empty slot at 0.
            yVals1.add(new BarEntry(i + 1, configListEntity.number));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "bar");

        //设置bar的颜色
        set1.setColor(Color.parseColor("#FF5F00"));

        set1.setDrawIcons(false);
        //设置bar是否绘制值
        set1.setDrawValues(true);
        //设置bar的值颜色
        set1.setValueTextColor(Color.parseColor("#FF5F00"));
        //设置bar的值字体大小
        set1.setValueTextSize(10f);
        //设置bar的值格式化：不大于0的话不展示，否则取整展示
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values are truncated, so 3.0 shows "3", and 0 shows nothing above an empty bar.
                if (value > 0f) {
                    return "" + (int) value;
                }
                return "";
            }
        });

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        //设置bar的宽度
        data.setBarWidth(0.5f);

        barChart.setData(data);
    }

    private void initPieChart() {

        pieChart.setNoDataText("");

        // Entry values are drawn as shares of their sum, so proportions need not add up to exactly
        // 1.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);

        pieChart.setDragDecelerationEnabled(false);

        //禁用PieChart触摸交互
        pieChart.setTouchEnabled(false);

        // Two lines of text: a grey "总人数" caption over peopleCount. peopleCount must already be
        // loaded by getPutData, because this runs after it in initView.
        SpanUtils centerSpanUtils = new SpanUtils().append("总人数\n").setForegroundColor(Color.parseColor("#707070"))
                .append("" + peopleCount).setForegroundColor(getResources().getColor(R.color.color_333333));
        pieChart.setCenterText(centerSpanUtils.create());

        // 设置PieChart的中间是否是空心
        pieChart.setDrawHoleEnabled(true);
        //隐藏扇形内描述
        pieChart.setDrawEntryLabels(false);
        //设置中心圆的颜色
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius, and the translucent white ring extends it to 61%.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(-90f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1000, Easing.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
    }

    private void setPieChartData() {

        if (diseaseList == null || diseaseList.size() <= 0) {
            return;
        }

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (FollowUpPlanStatisticsEntity.DiseaseListEntity diseaseList : diseaseList) {
            // The proportion is the slice size. The label percentage is truncated, so 0.256
            // becomes "25%". A missing configName is replaced by "未命名", and three spaces separate
            // the name from the percentage.
            float diseaseLabelNumber = diseaseList.proportion;
            String diseaseLabel = TextUtils.isEmpty(diseaseList.configName) ? "未命名   " + (int) (diseaseList.proportion * 100) + "%"
                    : diseaseList.configName + "   " + (int) (diseaseList.proportion * 100) + "%";
            entries.add(new PieEntry(diseaseLabelNumber, diseaseLabel));
        }

        ArrayList<Integer> colors = new ArrayList<>();
        // Six colours are given, and MPAndroidChart picks colours by index modulo the list size,
        // so a seventh disease reuses the first colour.
        colors.add(Color.parseColor("#FFDC55"));
        colors.add(Color.parseColor("#4D76FF"));
        colors.add(Color.parseColor("#36CBCC"));
        colors.add(Color.parseColor("#BD6DF5"));
        colors.add(Color.parseColor("#FF668C"));
        colors.add(Color.parseColor("#44CC77"));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // No values are drawn on the slices; the label list under the chart carries the names and
        // percentages.
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);

        pieChart.setData(data);
    }

}
