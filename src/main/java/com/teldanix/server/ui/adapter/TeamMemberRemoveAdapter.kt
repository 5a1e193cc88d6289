/*
 * A flat list of members where each row can be checked for removal. A tap flips isCheck on that
 * entity, adds the same object to selList or removes it, redraws the list and calls afterCheck.
 * unCheckItem lets outside code clear a member by partnerId, and getSelList_2 exposes the live
 * selection list.
 */
package com.teldanix.server.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.jk.libbase.utils.GlideUtil

class TeamMemberRemoveAdapter(

    val afterCheck: () -> Unit
) : BaseQuickAdapter<TeamMemberCommonEntity, BaseViewHolder>(R.layout.item_team_member_check) {
    var selList = arrayListOf<TeamMemberCommonEntity>()

    override fun convert(helper: BaseViewHolder, item: TeamMemberCommonEntity) {
        helper.setImageResource(
            R.id.ivCheck,
            if (item.isCheck) R.mipmap.bg_green_check else R.mipmap.bg_gray_check_no
        )
        // The position is read when the tap happens, not when the row is bound.
        helper.itemView.setOnClickListener {
            toggleCheck(helper.absoluteAdapterPosition)
        }
        helper.setText(R.id.tvName, item.showName)
        helper.setText(com.jk.personal.R.id.tvTitle, item.showTitle)
        helper.setText(R.id.tvNo, item.showUnionIdOrOrdName)
        GlideUtil.loadImage(
            context,
            item.avatar,
            helper.getView(R.id.ivHeader),
            R.drawable.icon_header_default_doctor, R.drawable.icon_header_default_doctor
        )
        helper.getView<ImageView>(R.id.ivTag).visibility = item.partnerRoleVisible
        helper.getView<ImageView>(R.id.ivTag).setImageResource(item.partnerRoleImg)
    }

    private fun toggleCheck(checkPosition: Int) {
        // selList stores the adapter's own item objects, so remove relies on the entity's equals
        // to find them.
        getItem(checkPosition).isCheck = !getItem(checkPosition).isCheck
        if (getItem(checkPosition).isCheck) {
            selList.add(getItem(checkPosition))
        } else {
            selList.remove(getItem(checkPosition))
        }
        notifyDataSetChanged()
        afterCheck.invoke()
    }

    fun getSelList_2(): List<TeamMemberCommonEntity> {
        return selList
    }
    /**
     * Clears every row whose partnerId matches and drops it from selList; afterCheck is not called
     * here.
     */
    fun unCheckItem(it: TeamMemberCommonEntity){
        (0 until itemCount).forEach { index ->
            if(getItem(index).partnerId == it.partnerId){
                getItem(index).isCheck = false
                notifyDataSetChanged()
                selList.remove(getItem(index))
            }
        }
    }

}
