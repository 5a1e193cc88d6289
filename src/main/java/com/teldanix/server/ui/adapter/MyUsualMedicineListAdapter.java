/*
 * Shows a usual-medicine row with the name plus specification, the labelled manufacturer and a
 * quantity.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.MyDrugInfoEntity;

import org.jetbrains.annotations.NotNull;

public class MyUsualMedicineListAdapter extends BaseQuickAdapter<MyDrugInfoEntity, BaseViewHolder> {

    public MyUsualMedicineListAdapter(int layoutResId) {
        super(R.layout.item_my_usual_medicine);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyDrugInfoEntity item) {
        helper.setText(R.id.tv_medicine_name, item.drugName+(TextUtils.isEmpty(item.drugSpecification) ? "" : item.drugSpecification));
        helper.setText(R.id.tv_manufacturer, "厂商："+(TextUtils.isEmpty(item.drugFactory) ? "" : item.drugFactory));
        // A quantity of "3" shows as "x 3"; an empty quantity clears the count view.
        helper.setText(R.id.tv_count, TextUtils.isEmpty(item.drugNum) ? "" : "x "+item.drugNum);
    }

}
