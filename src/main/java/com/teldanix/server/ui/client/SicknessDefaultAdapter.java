/*
 * Shows disease names in item_default_sickness rows through HealthBaseAdapter, with one VH per row
 * holding the text view. Each bind reflects the item's isSelect flag in the view's enabled state
 * and text color.
 */
package com.teldanix.server.ui.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.jk.libbase.utils.StringUtil;

import java.util.List;

public class SicknessDefaultAdapter extends HealthBaseAdapter<DiseaseInfo> {
    public SicknessDefaultAdapter(Context ctx, List<DiseaseInfo> list) {
        super(ctx, list);
    }

    @Override
    public HealthBaseVH<DiseaseInfo> getVH(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_default_sickness,parent,false);
        return new VH(view,ctx);
    }
    public class VH extends HealthBaseVH<DiseaseInfo> {
        private final TextView defaultSickness;

        public VH(View itemView, Context ctx) {
            super(itemView, ctx);

            defaultSickness = itemView.findViewById(R.id.tv_default_sickness);
        }

        @Override
        protected void setDataToView() {
            // Names are limited to 12 by cropString. Enabled state and color follow isSelect, so a
            // change of selection shows only after the row is bound again.
            defaultSickness.setText(StringUtil.cropString(12,data.diseaseName));
            defaultSickness.setEnabled(data.isSelect);
            defaultSickness.setTextColor(SicknessDefaultAdapter.this.ctx.getResources().getColor(data.isSelect?R.color.c_44CC77:R.color.c_858585));
        }
    }
}
