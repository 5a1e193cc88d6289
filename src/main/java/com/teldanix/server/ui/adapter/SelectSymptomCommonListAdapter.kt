/*
 * Renders symptom names as label chips. The checked flag on each entity chooses the highlighted or
 * normal background and a green or grey text color. Toggling means updating checked and then
 * notifying the adapter.
 */
package com.teldanix.server.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.SymptomsEntity

class SelectSymptomCommonListAdapter : BaseQuickAdapter<SymptomsEntity, BaseViewHolder>(R.layout.item_label_text) {

    /**
     * Every state writes both background and color, so recycled views carry nothing over.
     */
    override fun convert(holder: BaseViewHolder, item: SymptomsEntity) {
        holder.setText(R.id.tv_text, item.symptomName)
        holder.setBackgroundResource(
            R.id.tv_text,
            if (item.checked)
                R.drawable.bg_corner_label_checked
            else
                R.drawable.bg_corner_label_normal
        )

        holder.setTextColor(
            R.id.tv_text,
            if (item.checked)
                ContextCompat.getColor(context, R.color.c_44CC77)
            else
                ContextCompat.getColor(context, R.color.c_999999)
        )
    }
}
