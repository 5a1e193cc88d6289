/*
 * Binds each drug of a prescription request to one row of the item_rp layout, showing name with
 * specification, quantity, usage and remark. Taps on the delete and update buttons inside a row
 * are not handled here; they are reported through the base adapter's child-click listener.
 */
package com.teldanix.server.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PrescriptionOnlineCreateReq;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description: 处方单 药品列表 adapter
 */
public class RpAdapter extends BaseQuickAdapter<PrescriptionOnlineCreateReq.DrugListBean, BaseViewHolder> {

    /**
     * Registers both button ids so the owning screen's child-click listener gets those taps with
     * the row position, while the base class holds the list itself.
     */
    public RpAdapter(@Nullable List<PrescriptionOnlineCreateReq.DrugListBean> data) {
        super(R.layout.item_rp, data);
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.update);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrescriptionOnlineCreateReq.DrugListBean item) {
        helper.setText(R.id.name,item.getDrugName()+item.getDrugSpecification());
        helper.setText(com.jk.personal.R.id.num,"x "+item.getDrugNum());
        // The parts are joined without null checks, so a missing route, frequency, dose or unit
        // prints as the text null; e.g. route oral, frequency tid, dose 1, unit tablet gives
        // 用法用量：oral,tid,每次1tablet.
        helper.setText(R.id.method,"用法用量："+item.getDrugRouteName()+","+item.getMedicationFrequencyName()+",每次"+item.getOnceDose()+item.getOnceUnit());
        helper.setText(R.id.remark,"备注:"+item.getRemark());
    }

}
