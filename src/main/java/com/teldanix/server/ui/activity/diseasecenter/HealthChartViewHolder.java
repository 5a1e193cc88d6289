/*
 * Shows a series of tracked check records as a line chart, with a wrapped row of status chips
 * above it and a summary of the latest record. setChartData is the entry point: it stores the
 * records, fills the chip adapter and the summary texts, then builds one line per shown value. The
 * stored records list is shared by the x-axis label formatter and the selection listener, which
 * both turn a chart x value back into a record index. Tapping a point builds a HealthMarkerView
 * for that record and places it inside markerContent, and a registered OnChartValueClickListener
 * receives the index.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.ChartShowEntity;
import com.teldanix.server.entity.CircleStateEntity;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.ItemExtentListEntity;
import com.teldanix.server.entity.TrackCheckValuesEntity;
import com.teldanix.server.ui.adapter.HealthStateAdapter;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.ui.widget.recyclerView.RecyclerViewSpacesItemDecoration;
import com.jk.libbase.utils.MyFlexboxLayoutManager;
import com.jk.libbase.utils.PXUtil;
import com.jk.libbase.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HealthChartViewHolder extends BaseVM {
    @BindView(R.id.rv_state)
    HealthRecyclerView rvState;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cl_message)
    ConstraintLayout clMessage;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.fl_marker)
    FrameLayout markerContent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_no_today)
    TextView noDay;
    /**
     * Created with no data in initRecycle and refilled by setChartData through replace.
     */
    private HealthStateAdapter healthStateAdapter;
    /**
     * Indexed by chart x value: entry i of every line is built from record i.
     */
    private List<TrackCheckValuesEntity> trackCheckRecords;
    private XAxis xAxis;

    private OnChartValueClickListener onChartValueClickListener;

    public HealthChartViewHolder(Context context) {
        super(context);
        initRecycle();
        initChart();
        initListener();
    }

    /**
     * Turns off dragging and all zooming so the x positions stay fixed, and shows values only on
     * the right axis.
     */
    private void initChart() {
        chart.setDragEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        //不能缩放
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setExtraBottomOffset(10);
        xAxis = chart.getXAxis();
        //设置坐标系颜色
        xAxis.setTextColor(context.getResources().getColor(R.color.uncompleted_text_color));
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(2f, 5f, 0f);
        // Maps an x value back to a record index and prints that record's check day followed by 日.
        // Values at or past the list size, or -1, fall back to index 0; fractional values are
        // truncated, so 2.7 reads record 2.
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                if (value >= trackCheckRecords.size() || value == -1) {
                    value = 0;
                }
                return String.format(Locale.CHINA, "%d日",
                        trackCheckRecords.get((int) value).getCheckDay());
            }
        });
        chart.getAxisLeft().setEnabled(false);
        YAxis yAxis = chart.getAxisRight();
        // A granularity of 1 keeps the right-axis labels at whole-number steps.
        yAxis.setGranularity(1f);
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(context.getResources().getColor(R.color.uncompleted_text_color));
        yAxis.setTextSize(12f);
        yAxis.setGridColor(context.getResources().getColor(R.color.C_AAAFCA));
    }

    private void initRecycle() {
        // Items flow left to right and wrap onto new rows, with the spacing decoration set to 3.
        RecyclerView recyclerView = rvState.getRecyclerView();
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(context, 3));
        recyclerView.setLayoutManager(new MyFlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP));
        healthStateAdapter = new HealthStateAdapter(context, null);
        rvState.setAdapter(healthStateAdapter);
    }

    private void initListener() {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The highlight's pixel x positions the marker, while its data x (the record
                // index) picks the record shown in it.
                int xPositionPxOfTarget = (int) h.getXPx();
                markerContent.setVisibility(View.VISIBLE);
                showMarker(xPositionPxOfTarget, trackCheckRecords.get((int) h.getX()));
                if (onChartValueClickListener != null) {
                    onChartValueClickListener.onCharValueClick((int) h.getX());
                }
            }

            @Override
            public void onNothingSelected() {
                markerContent.setVisibility(View.GONE);
                markerContent.removeAllViews();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_health_chart;
    }


    /**
     * Left empty: this holder gets its content through setChartData rather than the base data
     * path.
     */
    @Override
    protected void setDataToView() {

    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return null;
    }

    public void setOnChartValueClickListener(OnChartValueClickListener onChartValueClickListener) {
        this.onChartValueClickListener = onChartValueClickListener;
    }

    /**
     * A new marker view is built on every selection and its natural width W decides placement.
     * Example, assuming a 1080 px screen, W = 300 and dpToPx(20) = 60, dpToPx(16) = 48: the
     * right-edge limit is 1080 - 150 - 60 = 870, so x = 900 anchors to the end, x = 100 (< 150)
     * sets leftMargin 100, and x = 500 sets leftMargin 500 - 150 + 48 = 398.
     */
    private void showMarker(int xPositionPxOfTarget, TrackCheckValuesEntity pointValue) {
        HealthMarkerView markerView = new HealthMarkerView(context, pointValue);
        int W = markerView.getWidth();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int screenWith = PXUtil.getScreenWidth();
        //防止溢出
        if (xPositionPxOfTarget > screenWith - W / 2 - PXUtil.dpToPx(20)) {
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            layoutParams.rightMargin = PXUtil.dpToPx(2);
        } else if (xPositionPxOfTarget < W / 2) {
            layoutParams.leftMargin = xPositionPxOfTarget;
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.leftMargin = xPositionPxOfTarget - W / 2 + PXUtil.dpToPx(16);
            layoutParams.gravity = Gravity.BOTTOM;
        }
        layoutParams.bottomMargin = PXUtil.dpToPx(1);
        // Clearing first keeps at most one marker inside the container.
        markerContent.removeAllViews();
        markerContent.addView(markerView.getView(), layoutParams);
    }


    /**
     * 设置图形数据
     */
    public void setChartData(List<TrackCheckValuesEntity> trackCheckRecords, List<ItemExtentListEntity> itemExtentList) {
        // Clears any previous marker and highlight, since they point at indexes of the old
        // records.
        hideHeader();
        this.trackCheckRecords = trackCheckRecords;
        List<CircleStateEntity> circleStateEntities = CircleStateEntity.getCircleData(itemExtentList);
        healthStateAdapter.replace(circleStateEntities);
        // The last record is treated as the latest one; the list must hold at least one record or
        // this get throws.
        TrackCheckValuesEntity trackCheckTodayValuesEntity = trackCheckRecords.get(trackCheckRecords.size() - 1);
        boolean isToday = DateUtil.isToday(trackCheckTodayValuesEntity.getCheckTime());
        // When the latest record is not from today, the no-today text replaces the state and value
        // texts, but the time is still filled in.
        noDay.setVisibility(isToday?View.GONE:View.VISIBLE);
        tvState.setVisibility(isToday?View.VISIBLE:View.GONE);
        tvTemperature.setVisibility(isToday?View.VISIBLE:View.GONE);
        if (NotNull.isNotNull(trackCheckTodayValuesEntity)) {
            tvTemperature.setText(StringUtil.getUnitText(trackCheckTodayValuesEntity.getShowName(), trackCheckTodayValuesEntity.unit));
            tvTime.setText(DateUtil.getTimeMinute(trackCheckTodayValuesEntity.getCheckTime()));
            tvState.setText(String.format("%s %s", trackCheckTodayValuesEntity.getCheckResultName(),
                    trackCheckTodayValuesEntity.getShowEx()));
        }
        setLineData(trackCheckRecords);
    }

    /**
     * Builds one LineDataSet per show entity of the first record. The j-th show entity of record i
     * becomes point (i, showPoint) on line j. For example, 3 records with 2 show entities each
     * give two lines of 3 points. No record may have more show entities than the first, or
     * lineDataSets.get(j) goes out of bounds.
     */
    private void setLineData(List<TrackCheckValuesEntity> trackCheckRecords) {
        // Forces at most 8 evenly spaced x labels, and fewer when there are fewer records.
        xAxis.setLabelCount(Math.min(trackCheckRecords.size(), 8), true);
        List<LineDataSet> lineDataSets = new ArrayList<>();
        List<Integer> color = new ArrayList<>();
        for (ChartShowEntity showEntity : trackCheckRecords.get(0).getShowEntities()) {
            lineDataSets.add(new LineDataSet(null, ""));
        }
        for (int i = 0; i < trackCheckRecords.size(); i++) {
            TrackCheckValuesEntity trackCheckValuesEntity = trackCheckRecords.get(i);
            List<ChartShowEntity> showEntities = trackCheckValuesEntity.getShowEntities();
            for (int j = 0; j < showEntities.size(); j++) {
                ChartShowEntity chartShowEntity = showEntities.get(j);
                LineDataSet lineDataSet = lineDataSets.get(j);
                lineDataSet.addEntry(new Entry(i, chartShowEntity.showPoint));
                // 折线颜色
                lineDataSet.setColor(context.getResources().getColor(R.color.c_EAEBF2));
                lineDataSet.setLineWidth(1.5f);
                lineDataSet.setCircleRadius(5f);
                lineDataSet.setDrawCircleHole(false);
                // 选中点的高亮
                lineDataSet.setHighLightColor(context.getResources().getColor(R.color.c_A5A8B8));
                lineDataSet.setHighlightLineWidth(2f);
                //禁止水平座标线
                lineDataSet.setDrawHorizontalHighlightIndicator(false);
                // 将线设置成直线
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                // 是否显示折线上面的小圆点上的文字
                lineDataSet.setDrawValues(false);
            }
            // One circle color per record, in record order, taken from the record's standard
            // color, or the default blue when it has no itemExtent.
            if (NotNull.isNotNull(trackCheckValuesEntity.itemExtent)) {
                color.add(context.getResources().getColor(trackCheckValuesEntity.itemExtent.getStandardColor()));
            } else {
                color.add(context.getResources().getColor(R.color.c_61A7EE));
            }
        }
        List<ILineDataSet> lineData = new ArrayList<>();
        for (LineDataSet lineDataSet : lineDataSets) {
            // Every line shares the same color list, so the circle at x = i takes record i's
            // status color on each line.
            lineDataSet.setCircleColors(color);
            lineData.add(lineDataSet);
        }
        LineData lineDatas = new LineData(lineData);
        chart.setData(lineDatas);
        chart.invalidate();
    }

    /**
     * Also called at the start of setChartData; highlightValue(null) clears the chart's selection.
     */
    public void hideHeader() {
        markerContent.setVisibility(View.GONE);
        markerContent.removeAllViews();
        chart.highlightValue(null);
    }

    public interface OnChartValueClickListener {
        /**
         * position is the record index, the same x value the line entries use.
         */
        void onCharValueClick(int position);
    }
}
