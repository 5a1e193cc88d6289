/*
 * Lists the chosen patients by name only, in a layout given by the caller that must hold a tv_name
 * view from the personal module's resources.
 */
package com.teldanix.server.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.entity.PatientGroupListEntity;
import com.jk.personal.R;

import org.jetbrains.annotations.NotNull;

/**
 * @description: 已选患者
 */
public class SelectedMembersTextListAdapter extends BaseQuickAdapter<PatientGroupListEntity, BaseViewHolder> {

    /**
     * No data is passed, so the list starts empty until items are set on the adapter.
     */
    public SelectedMembersTextListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PatientGroupListEntity item) {
        helper.setText(R.id.tv_name,item.name);
    }

}
