package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.SymptomsEntity

/**
 * Search results of the symptom dialog: one row per symptom name; a tap confirms that symptom.
 */
class SearchSymptomCommonListAdapter :
    BaseQuickAdapter<SymptomsEntity, BaseViewHolder>(R.layout.item_search_sickness) {
    override fun convert(holder: BaseViewHolder, item: SymptomsEntity) {
        holder.setText(R.id.tv_search_sickness, item.symptomName)
    }
}
