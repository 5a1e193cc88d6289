/*
 * Shows team members as a grid where an entry flagged isAddBtn acts as an invite button rather
 * than a person. Invite entries hide the avatar, show the add icon and the fixed label, and call
 * goInvite when tapped. Tapping a real member opens BrowserActivity on the personal-info URL,
 * passing that member's partnerId. The role tag's visibility and image come straight from the
 * entity.
 */
package com.teldanix.server.ui.adapter

import android.content.Intent
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.ui.activity.BrowserActivity
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.GlideUtil

class TeamMemberGridAdapter(val goInvite: () -> Unit) :
    BaseQuickAdapter<TeamMemberCommonEntity, BaseViewHolder>(R.layout.item_team_member_grid) {
    override fun convert(holder: BaseViewHolder, item: TeamMemberCommonEntity) {
        holder.setVisible(R.id.ivHeader, !item.isAddBtn)
        holder.setVisible(R.id.ivAdd, item.isAddBtn)
        holder.setText(R.id.tvName, if (item.isAddBtn) "邀请" else item.showName)
        // The avatar load still runs for invite entries, but its view stays hidden for them.
        GlideUtil.loadImage(
            context,
            item.avatar,
            holder.getView(R.id.ivHeader),
            R.drawable.icon_header_default_doctor,
            R.drawable.icon_header_default_doctor
        )
        holder.itemView.setOnClickListener {
            if (item.isAddBtn) {
                goInvite()
            } else {
                Intent(context, BrowserActivity::class.java).let {
                    it.putExtra("url", CommonUrlConstants.PERSONAL_INFO + "type=1")
                    it.putExtra("doctorId", item.partnerId)
                    context.startActivity(it)
                }
            }
        }
        // partnerRoleVisible is used directly as a View visibility value, so it must hold VISIBLE,
        // INVISIBLE or GONE.
        holder.getView<ImageView>(R.id.ivTag).visibility = item.partnerRoleVisible
        // partnerRoleImg is used as a drawable resource id.
        holder.getView<ImageView>(R.id.ivTag).setImageResource(item.partnerRoleImg)

    }
}
