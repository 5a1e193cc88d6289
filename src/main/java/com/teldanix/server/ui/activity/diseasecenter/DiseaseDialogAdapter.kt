/*
 * Binds disease center rows for the bottom dialog. Rows with choseStatus "0" show the name with an
 * already-linked suffix, dimmed text and a linked icon. All other rows show the plain name, with a
 * checked or unchecked background that follows isSelect, which the dialog toggles on tap.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R

class DiseaseDialogAdapter : BaseQuickAdapter<DiseaseDialogModel, BaseViewHolder>(R.layout.dialog_frgment_disease) {
    override fun convert(holder: BaseViewHolder, item: DiseaseDialogModel) {
        val tvName: TextView = holder.getView(com.jk.personal.R.id.tv_name)
        if ("0" == item?.choseStatus) {
            tvName.text = "${item.diseaseName} (已关联)"
            tvName.setTextColor(Color.parseColor("#29333333"))
            holder.setBackgroundResource(com.jk.personal.R.id.iv_check, R.mipmap.icon_green_linked)

        } else {
            tvName.text = "${item.diseaseName}"
            tvName.setTextColor(Color.parseColor("#333333"))
            // Only rows that can be linked reflect the selection state.
            if (item.isSelect) {
                holder.setBackgroundResource(com.jk.personal.R.id.iv_check, R.mipmap.bg_green_check)
            } else {
                holder.setBackgroundResource(com.jk.personal.R.id.iv_check, R.mipmap.bg_gray_check_no)
            }

        }

    }

}
