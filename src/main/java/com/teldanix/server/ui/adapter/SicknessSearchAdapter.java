/*
 * Shows disease search results as plain text rows, one disease name per row, with no selection
 * state or click handling of its own. The base adapter supplies each holder's data before
 * setDataToView runs.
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

import java.util.List;

public class SicknessSearchAdapter extends HealthBaseAdapter<SicknessEntity>{

    public SicknessSearchAdapter(Context context, List<SicknessEntity> data) {
        super(context, data);
    }

    @Override
    public HealthBaseVH<SicknessEntity> getVH(ViewGroup parent) {
        // Inflates the search row with the parent's layout params but does not attach it;
        // attaching is left to the list.
        return new  VH(inflater.inflate(R.layout.item_search_sickness, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<SicknessEntity> {
        private final TextView searchSickness;

        public VH(View itemView, Context context) {
            super(itemView, context);
            searchSickness = itemView.findViewById(R.id.tv_search_sickness);
        }

        @Override
        protected void setDataToView() {
            searchSickness.setText(data.diseaseName);
        }
    }

}
