/*
 * Shows patient condition summaries with a single selection held as a list position. The selected
 * row gets a green-bordered background and a checked icon, and every other row gets the plain
 * background and an unchecked icon. Assigning selectedPosition rebinds the whole list, so the old
 * selection is cleared in the same pass.
 */
package com.teldanix.server.ui.adapter

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes

class SelectConditionSummaryListAdapter :
    BaseQuickAdapter<PatientConditionQueryRes, SelectConditionSummaryListAdapter.SelectConditionSummaryViewHolder>(R.layout.item_select_condition_summary) {

    /**
     * -1 matches no layout position, so it means nothing is selected. The setter refreshes all
     * rows because the previously selected row must be redrawn unchecked as well.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Looks up each child view once when the holder is created, so convert only assigns values.
     */
    inner class SelectConditionSummaryViewHolder(view: View) : BaseViewHolder(view) {
        val ivHeadPortrait: ImageView = getView(R.id.iv_head_portrait)
        val tvName: TextView = getView(com.jk.personal.R.id.tv_name)
        val tvDateTime: TextView = getView(R.id.tv_date_time)
        val ivSelect: ImageView = getView(R.id.iv_select)
        val tvDesc: TextView = getView(R.id.tv_desc)
    }

    override fun convert(holder: SelectConditionSummaryViewHolder, item: PatientConditionQueryRes) {
        holder.tvName.text = item.name
        // The pattern puts two spaces between the date and the time.
        holder.tvDateTime.text = DateFormat.format("yyyy-MM-dd  HH:mm", item.createTime)
        holder.tvDesc.text = item.content
        // layoutPosition counts any header views, so selectedPosition must be given in the same
        // coordinates or the highlight lands on the wrong row.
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

        // The doctor placeholder is shown whenever the avatar fails to load.
        Glide.with(context).load(item.avatar).error(R.drawable.icon_doctor_preson_default).into(
            holder.ivHeadPortrait
        )
    }
}
