/*
 * Shows each string as a tag through HealthBaseAdapter. getVH inflates item_tag_text for every new
 * row, and the holder draws the stored string when HealthBaseVH.setData calls setDataToView.
 */
package com.jk.libbase.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk.libbase.R;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;

import java.util.List;

/**
 * 医生卡片上的标签（优惠券、可开处方、预约挂号）。
 */
public class DoctorTitleAdapter extends HealthBaseAdapter<String> {

    public DoctorTitleAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public HealthBaseVH<String> getVH(ViewGroup parent) {
        // The inflated root is cast to TextView, so item_tag_text must have a TextView as its root
        // view or holder creation throws a ClassCastException.
        return new VH((TextView) inflater.inflate(R.layout.item_tag_text, parent, false), ctx);
    }

    static class VH extends HealthBaseVH<String> {
        private final TextView tv;

        VH(TextView itemView, Context context) {
            super(itemView, context);
            tv = itemView;
        }

        /**
         * Runs from HealthBaseVH.setData right after data is stored, so data is always the current
         * row's string here.
         */
        @Override
        protected void setDataToView() {
            tv.setText(data);
        }
    }
}
