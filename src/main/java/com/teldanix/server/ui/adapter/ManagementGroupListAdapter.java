/*
 * Lists patient groups with their member count and a delete button.
 */
package com.teldanix.server.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PatientGroupList;

import org.jetbrains.annotations.NotNull;

public class ManagementGroupListAdapter extends BaseQuickAdapter<PatientGroupList, BaseViewHolder> {

    public ManagementGroupListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PatientGroupList item) {
        // Two spaces separate the name and the count, so name "A" with num 3 shows "A  (3)".
        helper.setText(R.id.tv_group_name, item.name + "  (" + item.num +")");
        // Groups with id 0 or -1 never show the delete button, and every other id does.
        helper.setVisible(R.id.iv_delete, item.id != 0 && item.id != -1);
    }
}
