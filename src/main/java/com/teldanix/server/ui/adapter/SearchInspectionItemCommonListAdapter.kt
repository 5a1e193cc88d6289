package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.ExaminationEntity

/**
 * Search results of the inspection-item dialog: one row per item name; a tap confirms that item.
 */
class SearchInspectionItemCommonListAdapter :
    BaseQuickAdapter<ExaminationEntity, BaseViewHolder>(R.layout.item_search_sickness) {
    override fun convert(holder: BaseViewHolder, item: ExaminationEntity) {
        holder.setText(R.id.tv_search_sickness, item.examinationName)
    }
}
