/*
 * Shows disease periods in item_default_sickness rows and lets the user pick one by tapping. The
 * click listener is set once per holder. It rewrites isSelect on every item in the adapter's list
 * and then refreshes the list. After that, setDataToView paints each row's background and text
 * color from its flag.
 */
package com.teldanix.server.ui.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SicknessPeriodAdapter extends HealthBaseAdapter<PeriodEntity> {
    public SicknessPeriodAdapter(Context ctx, List<PeriodEntity> list) {
        super(ctx, list);
    }

    @Override
    public HealthBaseVH getVH(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_default_sickness,parent,false);
        return new VH(view,ctx);
    }
    public class VH extends HealthBaseVH<PeriodEntity> {
        private final TextView defaultSickness;

        public VH(View itemView, Context ctx) {
            super(itemView, ctx);

            defaultSickness = itemView.findViewById(R.id.tv_default_sickness);
            // Only the clicked period stays selected
            defaultSickness.setOnClickListener(v->{
                // Matching is by name, so periods that share a name are selected together. data is
                // read when the click happens, not captured in the constructor.
                for (PeriodEntity entity:getAdapter().getDatas()){
                    entity.isSelect = entity.name.equals(data.name);
                }
                // The whole list is refreshed because the row that was selected before must also
                // be repainted as unselected.
                getAdapter().notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        protected void setDataToView() {
            defaultSickness.setText(data.name);
            defaultSickness.setBackgroundResource(data.isSelect?R.drawable.bg_tv_sickness_press:R.drawable.bg_tv_sickness_normal);
            defaultSickness.setTextColor(SicknessPeriodAdapter.this.ctx.getResources().getColor(data.isSelect?R.color.c_44CC77:R.color.c_858585));
        }

        private SicknessPeriodAdapter getAdapter() {
            return SicknessPeriodAdapter.this;
        }
    }
}
