/*
 * Lists team members in one of two modes chosen by showCheck. In select mode a check icon and
 * union id are shown, and a tap selects exactly one member and then calls afterCheck. In browse
 * mode a role tag and a "me" marker are shown, and a tap opens BrowserActivity for that member.
 * Each entity's isCheck flag holds the selection, which getSelList reads back.
 */
package com.teldanix.server.ui.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.ui.activity.BrowserActivity
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.GlideUtil

class TeamMemberCommonAdapter(private val showCheck: Boolean?=false,val afterCheck:()-> Unit):
    BaseQuickAdapter<TeamMemberCommonEntity, BaseViewHolder>(R.layout.item_team_member_common, null) {
    override fun convert(holder: BaseViewHolder, item: TeamMemberCommonEntity) {
        // showCheck is nullable and each check tests ==false or ==true, so null shows the check
        // icon yet behaves like browse on tap, with the ivTag hidden, tvMe hidden and
        // showUnionIdOrOrdName shown.
        holder.setGone(R.id.ivCheck,showCheck==false)
        holder.setImageResource(R.id.ivCheck,if (item.isCheck) R.mipmap.bg_green_check else R.mipmap.bg_gray_check_no)
        holder.itemView.setOnClickListener {
            if(showCheck==true){
                // The position is read when the tap happens, not when the row was bound.
                toggleCheck(holder.absoluteAdapterPosition)
            }else{
                context.startActivity(Intent(context, BrowserActivity::class.java).apply {
                    // "type=1" is appended directly to the constant, with no separator added here.
                    putExtra("url","${CommonUrlConstants.PERSONAL_INFO}type=1")
                    putExtra("doctorId",item.partnerId)
                })
            }
        }
        holder.setText(R.id.tvName,item.showName)
        holder.setText(com.jk.personal.R.id.tvTitle,item.showTitle)
        holder.setText(R.id.tvNo,if (showCheck==true) item.showUnionId else item.showUnionIdOrOrdName)
        GlideUtil.loadImage(context,item.avatar,holder.getView(R.id.ivHeader),R.drawable.icon_header_default_doctor, R.drawable.icon_header_default_doctor)
        if (showCheck==false){
            holder.getView<ImageView>(R.id.ivTag).visibility=item.partnerRoleVisible
            holder.getView<ImageView>(R.id.ivTag).setImageResource(item.partnerRoleImg)
        }else{
            holder.getView<ImageView>(R.id.ivTag).visibility=View.GONE
        }
        holder.setVisible(R.id.tvMe,showCheck==false&&item.partnerId==AppConfig.getInstance().userId)
    }
    @SuppressLint("NotifyDataSetChanged")
    private fun toggleCheck(checkPosition:Int){
        for ( i in 0 until itemCount) {
            getItem(i).isCheck=false
        }
        getItem(checkPosition).isCheck=true
        notifyDataSetChanged()
        afterCheck()
    }
    /**
     * Collects checked members in list order. toggleCheck leaves at most one checked, but entities
     * that arrive with isCheck already set are collected too.
     */
    fun getSelList():MutableList<TeamMemberCommonEntity>{
        val list= mutableListOf<TeamMemberCommonEntity>()
        for ( i in 0 until itemCount) {
            if(getItem(i).isCheck){
                list.add(getItem(i))
            }

        }
        return list
    }
}
