/*
 * Shows disease search results in item_search_sickness rows, with one VH per row that sets the
 * disease name.
 */
package com.teldanix.server.ui.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

/**
 * des : 疾病搜索
 **/
public class SicknessSearchAdapter extends HealthBaseAdapter<DiseaseInfo> {
    public SicknessSearchAdapter(Context ctx, List<DiseaseInfo> list) {
        super(ctx, list);
    }

    @Override
    public HealthBaseVH<DiseaseInfo> getVH(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_sickness,parent,false);
        return new VH(view,ctx);
    }
    public class VH extends HealthBaseVH<DiseaseInfo> {
        private final TextView searchSickness;

        public VH(View itemView, Context ctx) {
            super(itemView, ctx);

            searchSickness = itemView.findViewById(R.id.tv_search_sickness);
        }

        @Override
        protected void setDataToView() {
            // Unlike the default adapter, the name is shown without cropping and isSelect is
            // ignored, so rows look the same whether selected or not.
            searchSickness.setText(data.diseaseName);

        }
    }
}
