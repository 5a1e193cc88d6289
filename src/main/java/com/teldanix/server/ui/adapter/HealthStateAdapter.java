/*
 * Lists states, each drawn by a TrackStateView with the entity's label and circle colour.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.teldanix.server.R;
import com.teldanix.server.entity.CircleStateEntity;
import com.teldanix.server.ui.widget.TrackStateView;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

public class HealthStateAdapter extends HealthBaseAdapter<CircleStateEntity> {

    public HealthStateAdapter(Context ctx, List<CircleStateEntity> datas) {
        super(ctx, datas);
    }

    @Override
    public HealthBaseVH<CircleStateEntity> getVH(ViewGroup parent) {
        // The row is inflated without a parent, so layout_ attributes on the root of
        // item_health_state are not resolved against the list, unlike the adapters that pass
        // parent and false.
        return new VH(inflater.inflate(R.layout.item_health_state,null),ctx);
    }


    public class VH extends HealthBaseVH<CircleStateEntity>{

        TrackStateView stateView;

        public VH(View item, Context context) {
            super(item, context);
            stateView = item.findViewById(R.id.tsv_state);
        }

        @Override
        protected void setDataToView() {
            stateView.setText(data.stateStr);
            stateView.setCircleColor(data.colorResId);
        }
    }

}
