/*
 * Lists a prescription's chosen diagnoses by name, each row with delete and update buttons whose
 * clicks reach the adapter's child-click listener.
 */
package com.teldanix.server.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.ZhiYaoYunDiagnosisEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrescriptionDiseaseAdapter extends BaseQuickAdapter<ZhiYaoYunDiagnosisEntity, BaseViewHolder> {


    public PrescriptionDiseaseAdapter(@Nullable List<ZhiYaoYunDiagnosisEntity> data) {
        super(R.layout.item_prescription_disease,data);
        // Registering both ids lets the hosting screen tell the two buttons apart by the clicked
        // view's id.
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.update);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper,ZhiYaoYunDiagnosisEntity item) {
        helper.setText(R.id.name, item.getDiagnoseName());
    }


}
