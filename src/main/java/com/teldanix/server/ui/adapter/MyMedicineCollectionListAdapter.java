/*
 * Shows a collected drug row with name plus specification, the labelled manufacturer, and a usage
 * line built from route, frequency and dose, each part included only when present.
 */
package com.teldanix.server.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.MyDrugInfoEntity;

import org.jetbrains.annotations.NotNull;

public class MyMedicineCollectionListAdapter extends BaseQuickAdapter<MyDrugInfoEntity, BaseViewHolder> {

    public MyMedicineCollectionListAdapter(int layoutResId) {
        super(R.layout.item_my_medicine_collection);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyDrugInfoEntity item) {
        helper.setText(R.id.tv_medicine_name, item.drugName+(TextUtils.isEmpty(item.drugSpecification)?"":item.drugSpecification));
        helper.setText(R.id.tv_manufacturer,"厂商："+(TextUtils.isEmpty(item.drugFactory) ? "" : item.drugFactory));
        // The route ends with a full-width comma when present, and the dose is added only after a
        // non-empty frequency; route R, frequency F, dose 1 and unit U give "R，F，每次1U", while an
        // empty frequency drops the dose even when it is set.
        String str = TextUtils.isEmpty(item.drugRouteName)?"":item.drugRouteName+"，";
        if(!TextUtils.isEmpty(item.medicationFrequencyName)){
            str+=item.medicationFrequencyName+"，";
            if(TextUtils.isEmpty(item.onceDose)){
                str+="";
            }else{
                str+="每次"+item.onceDose+item.onceUnit;
            }
        }

        helper.setText(R.id.tv_usage_dosage, "用法用量："+str);
    }

}
