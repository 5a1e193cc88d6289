/*
 * Binds a list of ServerInfoEntity to tag items, one TextView each, through the HealthBaseAdapter
 * base class. getVH inflates a new item layout, and VH writes the current data object into it.
 */
package com.netease.nim.uikit.business.session.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.custom.session.doctor.ServerInfoEntity;

import java.util.List;

/**
 * The services a doctor offers, shown as tags (name and price) for the robot's service choice.
 */
public class SelectServerAdapter extends HealthBaseAdapter<ServerInfoEntity> {

    public SelectServerAdapter(Context cxt, List<ServerInfoEntity> list) {
        super(cxt, list);
    }

    @Override
    public HealthBaseVH<ServerInfoEntity> getVH(ViewGroup parent) {
        // inflater and ctx come from the base adapter; the item is not attached to the parent
        // here.
        return new VH(inflater.inflate(R.layout.item_select_tag, parent, false), ctx);
    }

    public class VH extends HealthBaseVH<ServerInfoEntity> {
        TextView tvContent;

        public VH(View itemView, Context cxt) {
            super(itemView, cxt);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        protected void setDataToView() {
            // With no price, only the name shows. Otherwise the name and price are joined by a
            // space, so "Video" and "30" show as "Video 30".
            tvContent.setText(data.price == null ? data.name : data.name + " " + data.price);
        }
    }
}
