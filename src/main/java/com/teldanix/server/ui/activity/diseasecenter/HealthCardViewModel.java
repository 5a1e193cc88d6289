/*
 * Draws a line chart of ChartCommonEntity points, one per list index, and reports point selection
 * to an optional listener. Both constructors store the list and mType, then call initChart,
 * initListener and setDataToChart in that order; initChart assigns xAxis and axisRight, which
 * setDataToChart reads, so it has to run first. mType shapes the right axis: type 2 turns off tap
 * and drag highlighting and its labels, type 3 uses a 0.5 to 4 range with four severity words,
 * type 1 labels values through MoodEnumEntity, and other types get blank labels. The x-axis
 * formatter reads respList each time labels are drawn.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Context;

import butterknife.BindView;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.ChartCommonEntity;
import com.teldanix.server.entity.MoodEnumEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jk.libbase.weiget.BaseVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthCardViewModel extends BaseVM {

    @BindView(R.id.chart)
    LineChart chart;

    /**
     * Index i in this list is the x value of point i, and the x-axis formatter maps each label
     * back to an element by that index.
     */
    private List<ChartCommonEntity> respList;
    private YAxis axisRight;
    private LineDataSet dataSet;
    private XAxis xAxis;
    /**
     * Set once per instance; initChart reads it to choose axis range, label text and highlighting.
     */
    private final int mType;
    private String mPatientId;

    public void setOnChartClick(OnChartClickListener onChartClick) {
        this.onChartClick = onChartClick;
    }

    private OnChartClickListener onChartClick;

    public HealthCardViewModel(Context context, List<ChartCommonEntity> list, int type) {
        super(context);
        this.respList = list;
        mType = type;
        initChart();
        initListener();
        setDataToChart();
    }

    public HealthCardViewModel(Context context, List<ChartCommonEntity> list, int type,String patientId) {
        super(context);
        this.respList = list;
        mType = type;
        mPatientId=patientId;
        initChart();
        initListener();
        setDataToChart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_health_play_chart;
    }

    @Override
    protected void setDataToView() {

    }


    private void initChart() {
        // 设置交互属性
        chart.setDragEnabled(false);//是否可以拖动
        chart.setDoubleTapToZoomEnabled(false);//双击缩放
        chart.setScaleEnabled(false);//是否可以缩放
        chart.getDescription().setEnabled(false);// 是否显示右下角描述
        chart.getLegend().setEnabled(false); // 不显示图例
        chart.setExtraBottomOffset(10f);

        //X轴设置显示位置在底部
        xAxis = chart.getXAxis();
        xAxis.setTextColor(context.getResources().getColor(R.color.uncompleted_text_color));
        xAxis.setTextSize(12);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(2, 5, 0);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // A label value is an x index. A negative value or one equal to the list size is
                // mapped to 0, and the cast truncates, so with four points a label at 4 shows the
                // first point's day and one at 2.6 reads index 2.
                if (value < 0 || value == respList.size())
                    value = 0;
                long time = respList.get((int) value).getTime();
                return String.format(Locale.CHINA, "%s日", DateUtil.getDateTimeOnlyDay(time));
            }
        });


        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setEnabled(false);

        axisRight = chart.getAxisRight();
        // A granularity of 1 keeps labels on whole numbers, which the formatter below compares
        // against exactly.
        axisRight.setGranularity(1f);
        axisRight.setDrawAxisLine(false);
        axisRight.setTextColor(context.getResources().getColor(R.color.uncompleted_text_color));
        axisRight.setTextSize(12);
        axisRight.setGridColor(context.getResources().getColor(R.color.C_AAAFCA));

        // In type 2, taps and drags draw no highlight, so the selection listener is not triggered
        // by them.
        if (mType == 2) {
            chart.setHighlightPerTapEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            axisRight.setDrawLabels(false);//不显示右侧的标签文字
        }
        if (mType == 3) {
            // Starting at 0.5 keeps a point at 1 above the bottom edge. Type 3 stops at 4, its top
            // label; all other types stop at 5.
            axisRight.setAxisMinimum(Float.parseFloat("0.5"));
            axisRight.setAxisMaximum(Float.parseFloat("4"));
        } else {
            axisRight.setAxisMinimum(Float.parseFloat("0.5"));
            axisRight.setAxisMaximum(Float.parseFloat("5"));
        }

        axisRight.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Type 3 maps 4 down to 1 onto its four words and leaves other values blank. Type
                // 1 looks the mood up by the value truncated to an int. Any other type returns "".
                if (mType == 3) {
                    if (value == 4)
                        return "没有";
                    if (value == 3)
                        return "较少";
                    if (value == 2)
                        return "中等";
                    if (value == 1)
                        return "严重";
                } else if (mType == 1) {
                    return MoodEnumEntity.getStateColorResId((int) value).moodDes;
                }
                return "";
            }
        });
    }

    private void initListener() {
        // The listener is checked for null on each event because setOnChartClick may be called
        // after construction or not at all.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {


            @Override
            public void onValueSelected(Entry e,  Highlight h) {
                if (onChartClick!=null){
                    onChartClick.onChartClick(e, h);
                }
            }

            @Override
            public void onNothingSelected() {
                if (onChartClick!=null){
                    onChartClick.onChartLineDismiss();
                }
            }
        });

    }


    private void setDataToChart() {
        // At most five labels, evenly spaced because the count is forced: eight points give five
        // labels and three points give three.
        xAxis.setLabelCount(Math.min(respList.size(), 5), true);

        List<Entry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        // Each point has x = i, y = its line dot, and the entity attached as the Entry's data so a
        // click handler can read it back. The circle colors are built in the same order, one per
        // point.
        for (int i = 0; i < respList.size(); i++) {
            int v = respList.get(i).getLineDot();
            values.add(new Entry(i, Integer.valueOf(v).floatValue(), respList.get(i)));
            colors.add(context.getResources().getColor(respList.get(i).getColorResId()));
        }

        dataSet = new LineDataSet(values, "");
        dataSet.setColor(context.getResources().getColor(R.color.c_EAEBF2));
        dataSet.setLineWidth(1.5f);//设置折线宽度
        // Per-point circle colors are applied only when the color list passes the check; otherwise
        // the data set keeps its default.
        if (NotNull.isNotNull(colors))
            dataSet.setCircleColors(colors);
        dataSet.setCircleRadius(5.0f);
        dataSet.setDrawCircleHole(false);

        dataSet.setHighLightColor(context.getResources().getColor(R.color.c_A5A8B8));// 设置选中时Y坐标轴线的颜色或 x坐标轴线的颜色
        dataSet.setHighlightLineWidth(2f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawValues(false);
        // Ties the line to the right axis, whose range and labels were set up in initChart, since
        // the left axis is disabled.
        dataSet.setAxisDependency(axisRight.getAxisDependency());
        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);
        chart.invalidate();
    }

    public void setChartHighLineHide() {
        // Passing null clears the current highlight line.
        chart.highlightValue(null);
    }

    /**
     * Implemented by the host. onChartClick receives the selected Entry, whose data is its
     * ChartCommonEntity, and onChartLineDismiss runs when the selection is cleared.
     */
    public interface OnChartClickListener {

        void onChartClick(Entry e, Highlight h);

        void onChartLineDismiss();
    }
}
