/*
 * Lists management plan templates with a single selection held as a list position, drawn with a
 * green-bordered background and a checked icon. Rows whose templateType is 2 also show the creator
 * and a use count, and widen a placeholder view. Other rows hide that group and shrink the
 * placeholder. Assigning selectedPosition rebinds every row.
 */
package com.teldanix.server.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.ManagePlanTemplateEntity
import com.jk.libbase.utils.parseShowCount

class SelectPlanTemplateListAdapter :
    BaseQuickAdapter<ManagePlanTemplateEntity, SelectPlanTemplateListAdapter.SelectPlanTemplateViewHolder>(R.layout.item_select_plan_template) {

    /**
     * -1 matches no row. The setter refreshes the whole list so the old and new selections are
     * both redrawn.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Child views, including the constraint Group that toggles the creator fields together, are
     * found once per holder.
     */
    inner class SelectPlanTemplateViewHolder(view: View) : BaseViewHolder(view) {
        val tvTitle: TextView = getView(com.teldanix.lib.R.id.tv_title)
        val tvPublic: TextView = getView(R.id.tv_public)
        val ivSelect: ImageView = getView(R.id.iv_select)
        val tvCreator: TextView = getView(R.id.tv_creator)
        val tvUseCount: TextView = getView(R.id.tv_use_count)
        val groupCreator: Group = getView(R.id.group_creator)
        val placeholder: View = getView(R.id.placeholder)
    }

    override fun convert(holder: SelectPlanTemplateViewHolder, item: ManagePlanTemplateEntity) {
        holder.tvTitle.text = item.templateName
        holder.itemView.setBackgroundResource(
            if (holder.layoutPosition == selectedPosition)
                R.drawable.bg_white_corner_green_block
            else
                R.drawable.bg_white_corner_block
        )
        holder.ivSelect.setImageResource(
            if (holder.layoutPosition == selectedPosition)
                R.drawable.icon_multiple_choice_checked
            else
                R.drawable.icon_multiple_choice_noraml
        )
        // Both branches set visibility, width and margin because holders are recycled. Without
        // that, a type-2 row's 64dp placeholder and visible creator group would carry over onto a
        // row of another type.
        if (item.templateType == 2) {
            holder.tvCreator.text = "创建者：${item.creatorName}"
            holder.tvUseCount.text = "使用次数：${item.interviewCount.parseShowCount()}"
            holder.groupCreator.isVisible = true
            // The cast requires the placeholder's parent to be a ConstraintLayout. Reassigning the
            // params makes the new size take effect.
            val layoutParams = holder.placeholder.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = SizeUtils.dp2px(64f)
            layoutParams.marginEnd = SizeUtils.dp2px(12f)
            holder.placeholder.layoutParams = layoutParams
        } else {
            holder.groupCreator.isVisible = false
            val layoutParams = holder.placeholder.layoutParams as ConstraintLayout.LayoutParams
            // One pixel with no margin keeps the placeholder nearly invisible while still leaving
            // it in place for constraints.
            layoutParams.width = 1
            layoutParams.marginEnd = 0
            holder.placeholder.layoutParams = layoutParams
        }
    }
}
