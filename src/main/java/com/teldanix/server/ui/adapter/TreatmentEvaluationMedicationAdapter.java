/*
 * Renders usage plans as a vertical timeline. The holder formats a month range and a dose text for
 * each row. The payload-aware onBindViewHolder then styles the timeline: the first row has no
 * connector line, a green dot and, when enabled, an update button; later rows get a visible line,
 * a gray dot and no button. setShowUpDateBt stores the flag and rebinds only row 0, the one row it
 * affects. Update taps go to the listener set by setOnUpdateCallback, together with the row
 * position and its entity.
 */
package com.teldanix.server.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teldanix.lib.utils.DateUtil;
import com.teldanix.server.R;
import com.teldanix.server.entity.UsagePlanEntity;
import com.jk.libbase.listener.OnItemChildClickListener;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.List;

public class TreatmentEvaluationMedicationAdapter extends HealthBaseAdapter<UsagePlanEntity> {
    private OnItemChildClickListener onItemChildClickListener;
    /**
     * Reassigned on every bind, so it refers to whichever row was bound last.
     */
    private TextView update;
    /**
     * False by default, so the button stays hidden until setShowUpDateBt(true) is called.
     */
    private boolean isShowUpDateBt;
    public TreatmentEvaluationMedicationAdapter(Context context, List<UsagePlanEntity> list) {
        super(context, list);
    }

    @Override
    public HealthBaseVH<UsagePlanEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_treatment_evaluation_medication, parent, false), ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<UsagePlanEntity> holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        View firstLine = holder.itemView.findViewById(R.id.item_treatment_evaluation_medication_first_line);
        View firstOval = holder.itemView.findViewById(R.id.item_treatment_evaluation_medication_first_oval);
        update = holder.itemView.findViewById(R.id.item_treatment_evaluation_medication_update);
        // Only the first row can show the update button, and only while isShowUpDateBt is true.
        if (position == 0) {
            firstLine.setVisibility(View.INVISIBLE);
            firstOval.setBackgroundResource(R.drawable.oval_green);
            if (isShowUpDateBt){
                update.setVisibility(View.VISIBLE);
            }else {
                update.setVisibility(View.GONE);
            }
        } else {
            firstLine.setVisibility(View.VISIBLE);
            firstOval.setBackgroundResource(R.drawable.oval_gray);
            update.setVisibility(View.GONE);
        }
        // A listener is set on every row, though only row 0 can show the button. It captures the
        // position at bind time, and onItemChildClickListener must be set before a tap.
        update.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onItemChildClickListener.OnItemChildClick(position, getDatas().get(position), v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public class VH extends HealthBaseVH<UsagePlanEntity> {

        TextView time;
        TextView method;
        View firstLine;

        public VH(View itemView, Context context) {
            super(itemView, context);
            this.time = itemView.findViewById(R.id.item_treatment_evaluation_medication_time);
            this.method = itemView.findViewById(R.id.item_treatment_evaluation_medication_method);
            firstLine = itemView.findViewById(R.id.item_treatment_evaluation_medication_first_line);
        }

        @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
        @Override
        protected void setDataToView() {
            String stime = "";
            String etime = "";
            // Boxed values. Null means the date is missing and leaves that part of the text empty.
            Long startTime = ((UsagePlanEntity) data).getStartTime();
            Long endTime = ((UsagePlanEntity) data).getEndTime();
            if (startTime != null) {
                // Month precision only. A start and an end give "yyyy-MM至yyyy-MM".
                stime = DateUtil.getTimeFormat(startTime, new SimpleDateFormat("yyyy-MM"));
            }
            if (endTime != null) {
                etime = DateUtil.getTimeFormat(endTime, new SimpleDateFormat("yyyy-MM"));
            }
            time.setText(stime + "至" + etime);
            // A null end replaces the range with open-ended text starting from stime, which may
            // itself be empty.
            if (endTime == null) {
                time.setText(stime + "开始至今");
            }
            // "/次" is always appended, so the dose text is never empty.
            String usageDose = ((UsagePlanEntity) data).getUsageDose() + ((UsagePlanEntity) data).getUsageDoseUnit() + "/次";
            String usageTimes = ((UsagePlanEntity) data).getUsageFrequency() + ((UsagePlanEntity) data).getUsageTimes();
            // A comma is added only when the frequency text is non-empty.
            if (usageTimes.isEmpty()) {
                method.setText(usageDose + usageTimes);
            } else {
                method.setText(usageDose + "," + usageTimes);
            }
        }
    }
    public void setOnUpdateCallback(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setShowUpDateBt(boolean showUpDateBt) {
        isShowUpDateBt = showUpDateBt;
        // Rebinds only when at least one row exists, and only row 0, since no other row depends on
        // the flag.
        if (getDatas() != null && getDatas().size() > 0){
            notifyItemChanged(0);
        }
    }
}
