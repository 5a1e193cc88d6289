/*
 * Lists scale paper names, each with a check icon chosen from the item's own checked flag. Any
 * number of rows can be checked at once, and the state lives in the entities.
 */
package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.PaperEntity

class SelectMeasurementScaleCommonListAdapter :
    BaseQuickAdapter<PaperEntity, BaseViewHolder>(R.layout.item_measurement_scale_select) {
    override fun convert(holder: BaseViewHolder, item: PaperEntity) {
        holder.setText(R.id.tv_content, item.paperName)
        holder.setImageResource(
            R.id.iv_select,
            if (item.checked)
                R.drawable.icon_multiple_choice_checked
            else
                R.drawable.icon_multiple_choice_noraml
        )
    }
}
