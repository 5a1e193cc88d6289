/*
 * Lists side effects. Each row shows the effect's name, a BlueDegreeListView scale fixed at three
 * steps with the effect's level set on it, and a text label for that level from getDegreeName.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.teldanix.server.entity.TreatmentSideEffectEntity;
import com.teldanix.server.ui.widget.BlueDegreeListView;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

public class TreatmentSideEffectAdapter extends HealthBaseAdapter<TreatmentSideEffectEntity> {
    public TreatmentSideEffectAdapter(Context context, List<TreatmentSideEffectEntity> datas) {
        super(context, datas);
    }

    @Override
    public HealthBaseVH<TreatmentSideEffectEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_treatment_side_effect_adapter, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<TreatmentSideEffectEntity> {
        TextView tvName;
        BlueDegreeListView blueDegree;
        TextView tv;

        public VH(View itemView, Context context) {
            super(itemView, context);
            this.tvName = itemView.findViewById(R.id.item_treatment_side_effect_adapter_name);
            this.blueDegree = itemView.findViewById(R.id.item_treatment_side_effect_adapter_blue_degree_list_view);
            this.tv = itemView.findViewById(R.id.item_treatment_side_effect_adapter_blue_degree_list_view_tv);
        }

        @Override
        protected void setDataToView() {
            super.setDataToView();

            tvName.setText(data.getSideEffect());
            //共3档
            blueDegree.setShowNum(3);
            blueDegree.setDegree(data.getSideEffectLevel());
            tv.setText(getDegreeName(data.getSideEffectLevel()));
        }
    }

    /**
     * Maps levels 1, 2 and 3 to the mild, moderate and severe labels. Any other level gives an
     * empty label, so the text view shows nothing.
     */
    private String getDegreeName(Integer degree){
        switch (degree){
            case 1: return "轻度";
            case 2: return "中等";
            case 3: return "严重";
            default: return "";
        }

    }
}
