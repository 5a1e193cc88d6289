/*
 * Binds ConnectionEntity rows for a paged contact list, since it mixes in LoadMoreModule. Each row
 * shows an avatar, name, title line and organisation, plus an action button whose label, enabled
 * state and weight follow friendStatus. Button taps go, with the row's position, to the listener
 * set through setOnAddFriendClickListener. Taps on the row itself open BrowserActivity for that
 * partner.
 */
package com.teldanix.server.ui.adapter

import android.content.Intent
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.lib.utils.ImageLoader
import com.teldanix.server.R
import com.teldanix.server.entity.ConnectionEntity
import com.teldanix.server.ui.activity.BrowserActivity
import com.jk.libbase.utils.CommonUrlConstants

class ConnectionAdapter(data: MutableList<ConnectionEntity>?):
    BaseQuickAdapter<ConnectionEntity, BaseViewHolder>(R.layout.item_connection_list,data),
    LoadMoreModule {
    private var listener: OnAddFriendClickListener? = null
    override fun convert(holder: BaseViewHolder, data: ConnectionEntity) {
        val iv_icon = holder.getView<ImageView>(R.id.iv_icon)
        val cl_item_connection = holder.getView<ConstraintLayout>(R.id.cl_item_connection)
        ImageLoader.create(context).load(data.avatar).into(iv_icon)
        holder.setText(com.jk.personal.R.id.tv_name,data.fullName)
        // This reads back the name just set on tv_name, so it must stay after that setText.
        // getDoctorMessage receives the name's character count.
        holder.setText(com.teldanix.lib.R.id.tv_title,data.getDoctorMessage(
            holder.getView<TextView>(com.jk.personal.R.id.tv_name).text.length))
        holder.setText(R.id.tv_hospital,data.orgName)
        val tv_add = holder.getView<TextView>(com.jk.personal.R.id.tv_add)
        // Only statuses 0 and 2 leave the button enabled and bold. The other statuses only display
        // a label.
        tv_add.isEnabled = data.friendStatus == 2 || data.friendStatus == 0
        // Any friendStatus outside 0 to 4 leaves the button with an empty label.
        var add = ""
        if (data.friendStatus == 0) {
            add = "+ 好友"
        } else if (data.friendStatus == 1) {
            add = "已通过"
        } else if (data.friendStatus == 2) {
            add = "通过申请"
        } else if (data.friendStatus == 3) {
            add = "申请中"
        } else if (data.friendStatus == 4) {
            add = "已添加"
        }
        tv_add.text = add
        tv_add.typeface = Typeface.defaultFromStyle(
            if (data.friendStatus == 2 || data.friendStatus == 0) Typeface.BOLD else Typeface.NORMAL
        )
        tv_add.setOnClickListener {
            // If no listener has been set, the tap does nothing. The position is read at click
            // time, not at bind time.
            listener?.onAddFriendListener(
                data,
                holder.absoluteAdapterPosition
            )
        }
        cl_item_connection.setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)
            // The page address and partnerId travel as extras to BrowserActivity.
            intent.putExtra("url",CommonUrlConstants.PERSONAL_INFO+"/#/personalInfo")
            intent.putExtra("doctorId",data.partnerId)
            context.startActivity(intent)
        }
    }
    fun setOnAddFriendClickListener(onAddFriendClickListener: OnAddFriendClickListener) {
        listener = onAddFriendClickListener
    }
    interface OnAddFriendClickListener {
        fun onAddFriendListener(data: ConnectionEntity, position: Int)
    }

}
