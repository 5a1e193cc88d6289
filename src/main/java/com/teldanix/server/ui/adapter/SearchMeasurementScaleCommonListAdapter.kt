package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.PaperEntity

/**
 * Search results of the measurement-scale dialog: one row per scale name; a tap confirms that scale.
 */
class SearchMeasurementScaleCommonListAdapter :
    BaseQuickAdapter<PaperEntity, BaseViewHolder>(R.layout.item_search_sickness) {
    override fun convert(holder: BaseViewHolder, item: PaperEntity) {
        holder.setText(R.id.tv_search_sickness, item.paperName)
    }
}
