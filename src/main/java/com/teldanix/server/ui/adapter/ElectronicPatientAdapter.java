/*
 * Lists electronic patient entries, with each item_electronic row showing only the entry's
 * paperName in one text view. getVH inflates that layout and wraps it in the inner VH.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldanix.server.R;
import com.teldanix.server.entity.ElectronicPatientEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

public class ElectronicPatientAdapter extends HealthBaseAdapter<ElectronicPatientEntity> {
    public ElectronicPatientAdapter(Context ctx, List<ElectronicPatientEntity> datas) {
        super(ctx, datas);
    }

    public class VH extends HealthBaseVH<ElectronicPatientEntity> {

        TextView electronicTv;

        public VH(View itemView, Context context) {
            super(itemView, context);
            electronicTv = itemView.findViewById(R.id.tv_interrogation_name);
        }

        @Override
        protected void setDataToView() {
            electronicTv.setText(data.paperName);
        }
    }

    @Override
    public HealthBaseVH<ElectronicPatientEntity> getVH(ViewGroup parent) {
        // The view is inflated with attachToRoot set to false, so the RecyclerView can attach it
        // itself.
        return new VH(inflater.inflate(R.layout.item_electronic, parent, false), ctx);
    }
}
