package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R

/**
 * The management targets of a disease center, one text per row; a tap picks that target.
 */
class SelectManageTargetListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_manage_target) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
