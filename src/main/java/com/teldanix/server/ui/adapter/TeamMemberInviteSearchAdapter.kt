/*
 * Lists search results for inviting people, each row with a check mark. A row counts as taken when
 * it is already checked or isTeamMember is true. Taken rows show the green check and the shadow
 * overlay, and they ignore taps. Tapping any other row hands the entity to afterCheck. The adapter
 * never changes isCheck itself, so the caller must update the flag and refresh the list.
 */
package com.teldanix.server.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.jk.libbase.utils.GlideUtil

class TeamMemberInviteSearchAdapter(val afterCheck: (item: TeamMemberCommonEntity) -> Unit) :
    BaseQuickAdapter<TeamMemberCommonEntity, BaseViewHolder>(R.layout.item_team_member_check) {
    override fun convert(holder: BaseViewHolder, item: TeamMemberCommonEntity) {
        // isTeamMember is nullable, and comparing it with true treats null as not a member.
        holder.setImageResource(
            R.id.ivCheck,
            if (item.isCheck || item.isTeamMember == true) R.mipmap.bg_green_check else R.mipmap.bg_gray_check_no
        )
        holder.itemView.setOnClickListener {
            if (!item.isCheck && item.isTeamMember != true)
                afterCheck(item)
        }
        holder.setVisible(R.id.shadow, item.isCheck || item.isTeamMember == true)
        holder.setText(R.id.tvName, item.showName)
        holder.setText(com.jk.personal.R.id.tvTitle, item.showTitle)
        // In this list the tvNo slot shows orgName.
        holder.setText(R.id.tvNo, item.orgName)
        GlideUtil.loadImage(
            context,
            item.avatar,
            holder.getView(R.id.ivHeader),
            R.drawable.icon_header_default_doctor,
            R.drawable.icon_header_default_doctor
        )
    }
}
