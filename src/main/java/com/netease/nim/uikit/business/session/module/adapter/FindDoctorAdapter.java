/*
 * Shows each PatientEntity as a row with a name and a round avatar. An entry whose patientId is -1
 * is drawn as a placeholder instead, with a grey name and the add-doctor icon. The adapter only
 * inflates item_find_doctor and creates the holder, and the holder's setDataToView does the
 * binding from its data field.
 */
package com.netease.nim.uikit.business.session.module.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.lib.utils.ImageLoader;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.weiget.CircleImageView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.custom.session.patient.PatientEntity;

import java.util.List;

public class FindDoctorAdapter extends HealthBaseAdapter<PatientEntity> {
    public FindDoctorAdapter(Context cxt, List<PatientEntity> list) {
        super(cxt, list);
    }

    @Override
    public HealthBaseVH<PatientEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_find_doctor, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<PatientEntity> {
        TextView tvName;
        CircleImageView icon;
        /**
         * Saved from the inflated layout before any binding, so a holder that was greyed for a
         * placeholder can get its normal colors back when it is reused.
         */
        ColorStateList nameColors;

        public VH(View itemView, Context cxt) {
            super(itemView, cxt);
            tvName = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.civ_icon);
            nameColors = tvName.getTextColors();
        }

        @Override
        protected void setDataToView() {
            // Both branches set the text color and the image, so a recycled holder keeps no color
            // or avatar from an earlier entry.
            if (data.patientId != -1) {
                tvName.setTextColor(nameColors);
                ImageLoader.create(ctx)
                        .load(data.avatar)
                        .into(icon);
            } else {
                tvName.setTextColor(ctx.getResources().getColor(R.color.color_d6d6d6));
                icon.setImageResource(R.drawable.ic_add_doctor);
            }
            // The name is set the same way for placeholders and real patients.
            tvName.setText(data.name);
        }
    }
}
