/*
 * Shows institutions from a hospital search as rows holding each entity's orgName. getVH inflates
 * item_search_sickness against the parent without attaching it. Each VH looks up its one text view
 * once and refills it on each bind.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.teldanix.server.entity.MedicalInstitutionsEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

/**
 * 医院搜索
 */
public class MedicalInformationAdapter extends HealthBaseAdapter<MedicalInstitutionsEntity> {

    public MedicalInformationAdapter(Context ctx, List<MedicalInstitutionsEntity> datas) {
        super(ctx, datas);
    }

    @Override
    public HealthBaseVH<MedicalInstitutionsEntity> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_search_sickness, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<MedicalInstitutionsEntity> {
        private final TextView searchSickness;

        public VH(View itemView, Context ctx) {
            super(itemView, ctx);
            searchSickness = itemView.findViewById(R.id.tv_search_sickness);
        }

        @Override
        protected void setDataToView() {
            // orgName is shown as given, and a null name leaves the row blank.
            searchSickness.setText(data.orgName);
        }
    }
}
