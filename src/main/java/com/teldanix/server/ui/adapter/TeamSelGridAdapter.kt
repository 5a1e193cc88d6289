/*
 * Binds team members into grid cells showing avatar, name and, when enabled, a role tag. Tapping a
 * cell removes that member from the adapter's own list, refreshes the grid, then passes the member
 * to the caller's action callback.
 */
package com.teldanix.server.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.jk.libbase.utils.GlideUtil

class TeamSelGridAdapter(private val showRole: Boolean? = false, val action: (TeamMemberCommonEntity) -> Unit) :
    BaseQuickAdapter<TeamMemberCommonEntity, BaseViewHolder>(R.layout.item_team_assistant_grid, null) {
    override fun convert(holder: BaseViewHolder, item: TeamMemberCommonEntity) {
        // showRole is nullable, and only an explicit true shows the spacer and role tag, so null
        // behaves like false.
        holder.setGone(R.id.vSpaceRole, showRole != true)
        GlideUtil.loadImage(context, item.avatar, holder.getView(R.id.ivHeader),
            R.drawable.icon_header_default_doctor, R.drawable.icon_header_default_doctor)
        holder.setText(R.id.tvName, item.showName)
        if (showRole == true) {
            holder.getView<ImageView>(R.id.ivTag).visibility = item.partnerRoleVisible
            holder.getView<ImageView>(R.id.ivTag).setImageResource(item.partnerRoleImg)
        } else {
            holder.getView<ImageView>(R.id.ivTag).visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // The item is removed before the callback runs, so action sees a list that no longer
            // holds it.
            remove(item)
            notifyDataSetChanged()
            action(item)
        }
    }
}
