/*
 * Lists sample items, each a caption plus a drawable resource, and lets the user tap the image to
 * see it enlarged in a BigPhotoDialog. getVH inflates item_example rows, and each VH binds its
 * current ExampleBean in setDataToView.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldanix.server.R;
import com.netease.nim.uikit.custom.session.patient.BigPhotoDialog;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ExampleAdapter extends HealthBaseAdapter<ExampleAdapter.ExampleBean> {

    List<ExampleAdapter.ExampleBean> exampleBeans = new ArrayList<>();

    public static class ExampleBean{
        public String name;
        /**
         * Holds a drawable resource id. setImageResource unboxes it, so it must not be null.
         */
        public Integer res;

        public ExampleBean(String name, Integer res) {
            this.name = name;
            this.res = res;
        }
    }

    public ExampleAdapter(Context ctx, List<ExampleBean> datas) {
        super(ctx, datas);
        this.exampleBeans = datas;
    }

    @Override
    public HealthBaseVH<ExampleBean> getVH(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.item_example,parent,false),ctx);
    }

    public class VH extends HealthBaseVH<ExampleBean>{

        private final TextView title;
        private final ImageView bg;
        /**
         * Created on the first tap, then reused by this holder for every later tap, even after the
         * holder is rebound to another item.
         */
        private BigPhotoDialog bigPhotoDialog;

        public VH(View itemView, Context ctx) {
            super(itemView, ctx);
            bg = itemView.findViewById(R.id.cl_bg);
            title = itemView.findViewById(R.id.tv_information_hint);
        }

        @Override
        protected void setDataToView() {
            title.setText(data.name);
            bg.setImageResource(data.res);
            // The listener reads data at tap time, so after rebinding it shows the image of the
            // row's current item rather than the one bound when the listener was set.
            bg.setOnClickListener(v -> {
                if (bigPhotoDialog == null){
                    bigPhotoDialog = new BigPhotoDialog(ctx,Gravity.CENTER);
                }
                bigPhotoDialog.setBigImage(data.res);
                bigPhotoDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
