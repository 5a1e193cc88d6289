/*
 * Shows treatment-purpose labels as tags, with a highlighted look for the label whose text equals
 * DoctorSuggest. isDoctorSuggest appends a synthetic entity carrying that text when the flag is 1.
 * VH.setDataToView recognises that entity by text equality alone, paints it green with
 * bg_doctor_suggest, and restores the captured default colours and background for every other
 * label. Row taps are forwarded with their position to an optional OnItemClickListener.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teldanix.server.R;
import com.teldanix.server.entity.TreatmentPurposeCardVoEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 疾病标签
 */
public class TreatmentEvaluationCardDiseaseAdapter extends HealthBaseAdapter<TreatmentPurposeCardVoEntity> {
    /**
     * Optional. While it is null, taps are only tracked.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Marker text shared by isDoctorSuggest and the binder. An entity from the data whose purpose
     * equals this text gets the highlighted style too.
     */
    private final String DoctorSuggest = "医身建议";

    public TreatmentEvaluationCardDiseaseAdapter(Context context, List<TreatmentPurposeCardVoEntity> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<TreatmentPurposeCardVoEntity> holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener is replaced on every bind and captures the position as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public HealthBaseVH getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_card_disease_treatment_evaluation, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<TreatmentPurposeCardVoEntity> {

        TextView tvName;
        private ColorStateList defaultTextColors;
        private Drawable defaultBackground;

        public VH(View itemView, Context context) {
            super(itemView, context);
            tvName = itemView.findViewById(com.jk.personal.R.id.tv_name);
            // The defaults are captured at creation so that a recycled holder that showed the
            // highlighted style can be reset. Without the else branch below, the green colour and
            // background would stay on other labels.
            defaultTextColors = tvName.getTextColors();
            defaultBackground = tvName.getBackground();

        }

        @Override
        protected void setDataToView() {
            tvName.setText(((TreatmentPurposeCardVoEntity) data).getTreatmentPurpose());
            // Matching is by exact text, and the null check keeps a missing purpose on the default
            // style.
            if (((TreatmentPurposeCardVoEntity) data).getTreatmentPurpose() != null && ((TreatmentPurposeCardVoEntity) data).getTreatmentPurpose().equals(DoctorSuggest)) {//证明有添加医生建议
                //设置颜色
                tvName.setTextColor(Color.parseColor("#12DAA7"));
                //设置背景
                tvName.setBackgroundResource(R.drawable.bg_doctor_suggest);
            } else {
                tvName.setTextColor(defaultTextColors);
                tvName.setBackground(defaultBackground);
            }
        }
    }


    /**
     * Only a non-null value of 1 appends the entry, and it goes at the end of the list. Each such
     * call adds another entry. No notify call is made here.
     */
    public void isDoctorSuggest(Integer doctorSuggestion) {
        //建议医生
        if (doctorSuggestion != null && doctorSuggestion == 1) {
            TreatmentPurposeCardVoEntity treatmentPurpose = new TreatmentPurposeCardVoEntity();
            treatmentPurpose.setTreatmentPurpose(DoctorSuggest);
            getDatas().add(treatmentPurpose);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int pos);
    }
}
