/*
 * Fills a small marker layout with one tracked check record: value with unit, check time, result
 * name and its color, optional extra text and, for one item code, a BMI line.
 * HealthChartViewHolder builds one of these per tapped point and calls getWidth to place it before
 * adding its view.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.TrackCheckValuesEntity;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.StringUtil;

public class HealthMarkerView extends BaseVM<TrackCheckValuesEntity> {
    @BindView(R.id.tv_exponent)
    TextView tvExponent;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ex)
    TextView tvEx;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;

    /**
     * The record is passed to the base class, which holds it as data for setDataToView.
     */
    public HealthMarkerView(Context context, TrackCheckValuesEntity trackCheckValuesEntity) {
        super(context, trackCheckValuesEntity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_health_marker;
    }


    @Override
    protected void setDataToView() {
        tvExponent.setText(StringUtil.getUnitText(data.getShowName(), ((TrackCheckValuesEntity) data).unit));
        tvTime.setText(DateUtil.getTimeMinute(data.getCheckTime()));
        tvState.setText(data.getCheckResultName());
        // Only records with item code C3628 show the BMI line; otherwise tvBmi keeps its layout
        // visibility.
        if (data.getCheckItemCode().equals("C3628")) {
            tvBmi.setVisibility(View.VISIBLE);
            tvBmi.setText("BMI " + ((TrackCheckValuesEntity) data).bmi + "kg/m²  ");
        }
        // Without an itemExtent the result name keeps the layout's text color.
        if (NotNull.isNotNull(((TrackCheckValuesEntity) data).itemExtent)) {
            tvState.setTextColor(context.getResources().getColor(((TrackCheckValuesEntity) data).itemExtent.getStandardColor()));
        }
        String ex = data.getShowEx();
        // A null extra text leaves tvEx with its layout text.
        if(NotNull.isNotNull(ex)){
            tvEx.setText(ex);
        }
    }

    /**
     * Measures with both dimensions unspecified, so the result is the layout's natural width,
     * available before the view is attached.
     */
    public int getWidth() {
        getView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        LogUtil.i("getWidth-->W" + getView().getMeasuredWidth());
        return getView().getMeasuredWidth();
    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return null;
    }
}
