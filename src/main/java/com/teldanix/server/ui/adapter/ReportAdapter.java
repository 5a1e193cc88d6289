/*
 * Lists medicine stop reports. Each row shows the stop reason, then either the generic names of
 * the replacement plans or a line saying no other treatment was adopted, then the formatted stop
 * date. The base adapter's onBindViewHolder binds the row first. This adapter then sets a row
 * click listener that passes the view and position to the optional OnItemClickListener and records
 * the click for analytics.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.server.R;
import com.teldanix.server.entity.MedicineStopReportEntity;
import com.teldanix.server.entity.ReplacePlanEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 停药报告适配器
 */

public class ReportAdapter extends HealthBaseAdapter<MedicineStopReportEntity> {
    public ReportAdapter(Context ctx, List<MedicineStopReportEntity> data) {
        super(ctx, data);
    }

    @Override
    public HealthBaseVH<MedicineStopReportEntity> getVH(ViewGroup viewGroup) {
        return new VH(inflater.inflate(R.layout.item_report_adapter,viewGroup,false), ctx);
    }
    /**
     * Called on every row tap when set; while it is unset, row taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<MedicineStopReportEntity> holder, int position) {
        // super binds the row's data first. The click listener is replaced on every bind, so it
        // carries the position of the current bind.
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the value captured when this row was bound, not looked up again
                    // at tap time.
                    onItemClickListener.onClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public class VH extends HealthBaseVH<MedicineStopReportEntity> {
        TextView tvName;
        TextView other;
        TextView stopTime;


        public VH(View view, Context ctx) {

            super(view, ctx);
            tvName = view.findViewById(com.jk.personal.R.id.tv_name);
            other = view.findViewById(R.id.item_report_adapter_other);
            stopTime = view.findViewById(R.id.item_report_adapter_stop_time);
        }

        @Override
        protected void setDataToView() {
            super.setDataToView();

            tvName.setText("停止服用原因:" + data.getStopReason());//原因
            String name = "";
            List<ReplacePlanEntity> replacePlanEntities = data.getReplacePlanList();
            // Each replacement plan's generic name is followed by one space, so plans named A and
            // B give "A B ". A null or empty list shows the fixed no-replacement text instead.
            if (replacePlanEntities != null && replacePlanEntities.size() > 0) {
                for (ReplacePlanEntity replacePlan : replacePlanEntities) {
                    name = name + replacePlan.getGenericName() + " ";
                }
                other.setText("改用其他治疗方案为:" + name);
            } else {
                other.setText("没有改用其他治疗方案");
            }
            // The stop date is formatted with DateUtil's YEAR_DATE_FORMAT pattern.
            stopTime.setText("停止服用日期:" + DateUtil.getTimeFormat(data.getStopDate(), DateUtil.YEAR_DATE_FORMAT));
        }
    }
}
