/*
 * Renders each drug of a prescription as a read-only item_prescription_rp row showing the name
 * with its specification, the quantity, a usage line and a remark.
 */
package com.jk.libbase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jk.libbase.R;
import com.jk.libbase.prescription.PrescriptionDetailEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 处方详情中的药品列表（只读）。
 */
public class RpRvAdapter extends BaseQuickAdapter<PrescriptionDetailEntity.PrescriptionOnlineDrugInfo, BaseViewHolder> {

    public RpRvAdapter(@Nullable List<PrescriptionDetailEntity.PrescriptionOnlineDrugInfo> data) {
        super(R.layout.item_prescription_rp, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrescriptionDetailEntity.PrescriptionOnlineDrugInfo item) {
        // Name and specification are concatenated with no separator.
        helper.setText(R.id.name, item.drugName + item.drugSpecification);
        helper.setText(R.id.num, "x " + item.drugNum);
        // Joins route, frequency and per-dose amount with commas; dose 1 and unit 片 print as 每次1片,
        // and a null field prints as the text null.
        helper.setText(R.id.method, "用法用量：" + item.drugRouteName + "," + item.medicationFrequencyName + ",每次" + item.onceDose + item.onceUnit);
        helper.setText(R.id.remark, "备注:" + item.remark);
    }
}
