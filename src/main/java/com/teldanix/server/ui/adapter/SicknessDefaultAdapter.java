/*
 * Shows preset diseases as tags that each toggle on tap, so any number can be selected at once.
 * Each entity's isSelect flag holds the selection. setDataToView draws from it the pressed or
 * normal background and the green or grey text.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.teldanix.server.entity.SicknessEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SicknessDefaultAdapter extends HealthBaseAdapter<SicknessEntity>{

    public SicknessDefaultAdapter(Context context, List<SicknessEntity> data) {
        super(context, data);
    }

    @Override
    public HealthBaseVH<SicknessEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_default_sickness, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<SicknessEntity> {
        private final TextView defaultSickness;

        public VH(View itemView, Context context) {
            super(itemView, context);
            defaultSickness = itemView.findViewById(R.id.tv_default_sickness);
            // The listener is set once per holder and reads data when clicked, so it flips
            // whichever entity is bound at that moment.
            defaultSickness.setOnClickListener(v -> {
                data.isSelect=!data.isSelect;
                // Redraws the whole list so the tapped tag's colours follow its new flag.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
        }

        @Override
        protected void setDataToView() {
            defaultSickness.setText(data.diseaseName);
            defaultSickness.setBackgroundResource(data.isSelect ? R.drawable.bg_tv_sickness_press : R.drawable.bg_tv_sickness_normal);
            defaultSickness.setTextColor(ctx.getResources().getColor(data.isSelect ?  R.color.c_44CC77 : R.color.c_969696));
        }
    }

}
