/*
 * Shows a drug search result row with the drug name, the labelled specification and manufacturer,
 * and a price whose integer part is drawn larger than the yen sign and the decimals.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.ZhiYaoYunDrugListEntity;

import org.jetbrains.annotations.NotNull;

public class MedicineSearchListAdapter extends BaseQuickAdapter<ZhiYaoYunDrugListEntity, BaseViewHolder> {

    public MedicineSearchListAdapter(int layoutResId) {
        super(R.layout.item_medicine_search);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ZhiYaoYunDrugListEntity item) {
        helper.setText(R.id.tv_medicine_name, item.getDrugName());
        // A missing specification or manufacturer leaves only the label text.
        helper.setText(R.id.tv_specification, "规格："+(TextUtils.isEmpty(item.getSpecification()) ? "" : item.getSpecification()));
        helper.setText(R.id.tv_manufacturer, "厂商："+(TextUtils.isEmpty(item.getCompanyName()) ? "" : item.getCompanyName()));
        // The price is split at its first dot: for "12.50" the sign is 12dp, "12" is 16dp and
        // ".50" keeps the view's default size; an empty price clears the view.
        if (!TextUtils.isEmpty(item.getDrugUnitPrice())) {
            int indexOf = item.getDrugUnitPrice().indexOf(".");
            // a price without a decimal part is shown whole in the larger font
            if (indexOf < 0) {
                indexOf = item.getDrugUnitPrice().length();
            }
            helper.setText(R.id.tv_price, new SpanUtils()
                    .append("\u00A5").setFontSize(12, true)
                    .append(item.getDrugUnitPrice().substring(0, indexOf))
                    .setFontSize(16, true)
                    .append(item.getDrugUnitPrice().substring(indexOf))
                    .create());
        } else {
            helper.setText(R.id.tv_price, "");
        }
    }

}
