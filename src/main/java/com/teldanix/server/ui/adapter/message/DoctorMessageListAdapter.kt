package com.teldanix.server.ui.adapter.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.DoctorP2PMessageEntity
import com.teldanix.server.entity.DoctorTeamMessageEntity
import com.teldanix.server.entity.MessageMultiItemEntity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

/**
 * Both message kinds share one layout, and itemType decides which entity the item is cast to.
 */
class DoctorMessageListAdapter : BaseQuickAdapter<MessageMultiItemEntity, DoctorMessageListAdapter.DoctorMessageViewHolder>(R.layout.item_doctor_team_message) {

    companion object {
        /**
         * DOCTOR_P2P casts to DoctorP2PMessageEntity. Every other itemType is cast to
         * DoctorTeamMessageEntity, which throws ClassCastException if the item is neither.
         */
        const val DOCTOR_P2P = 100
        const val DOCTOR_TEAM = 200
    }


    override fun convert(holder: DoctorMessageViewHolder, item: MessageMultiItemEntity) {
        if (item.itemType == DOCTOR_P2P) {
            val doctorP2PMessageEntity = item as DoctorP2PMessageEntity
            holder.tvName.text = doctorP2PMessageEntity.info.name
            Glide.with(context).load(doctorP2PMessageEntity.info.avatar)
                .error(R.drawable.icon_doctor_preson_default).into(holder.ivHeadPortrait)
            holder.tvTime.text = TimeUtil.getTimeShowString(doctorP2PMessageEntity.rec.time, false)
            MoonUtil.identifyRecentVHFaceExpressionAndTags(
                context,
                holder.tvMessageContent,
                getMessageContent(doctorP2PMessageEntity.rec),
                -1,
                0.45f
            )

            holder.tvUnreadTip.text = getNumberStr(doctorP2PMessageEntity.rec.unreadCount)

            // The badge shows only for a positive unread count.
            holder.tvUnreadTip.isVisible = doctorP2PMessageEntity.rec.unreadCount > 0

        } else {
            val doctorP2PMessageEntity = item as DoctorTeamMessageEntity
            holder.tvName.text = doctorP2PMessageEntity.teamExtModel.wkInfo?.name
            Glide.with(context)
                    .load(doctorP2PMessageEntity.teamExtModel.wkInfo?.icon)
                    .error(R.drawable.icon_doctor_team_defualt).into(holder.ivHeadPortrait)
            // Custom messages are set as plain text from getCustomContent. Other types go through
            // MoonUtil for emoji and tag rendering.
            if (doctorP2PMessageEntity.rec.msgType == MsgTypeEnum.custom) {
                holder.tvMessageContent.text = getCustomContent(doctorP2PMessageEntity.rec)
            } else {
                if (doctorP2PMessageEntity.rec.fromAccount == NimUIKit.getAccount()) {
                    MoonUtil.identifyRecentVHFaceExpressionAndTags(
                            context,
                            holder.tvMessageContent,
                            getDefaultContent(doctorP2PMessageEntity.rec),
                            -1,
                            0.45f
                    )
                } else {
                    // Messages from other accounts are prefixed with the sender's name and a
                    // full-width colon. The user's own messages show without a prefix.
                    var content = StringBuilder().append(doctorP2PMessageEntity.userInfo?.name).append("：").append(getDefaultContent(doctorP2PMessageEntity.rec)).toString()
                    MoonUtil.identifyRecentVHFaceExpressionAndTags(
                            context,
                            holder.tvMessageContent,
                            content,
                            -1,
                            0.45f
                    )
                }
            }

            holder.tvTime.text = TimeUtil.getTimeShowString(doctorP2PMessageEntity.rec.time, false)

            holder.tvUnreadTip.text = getNumberStr(doctorP2PMessageEntity.rec.unreadCount)

            holder.tvUnreadTip.isVisible = doctorP2PMessageEntity.rec.unreadCount > 0

        }
    }

    /**
     * Counts above 99 collapse to "99+". For example, 150 gives "99+" and 42 gives "42".
     */
    private fun getNumberStr(num: Int): String {
        return if (num > 99) {
            "99+"
        } else {
            "$num"
        }
    }


    /**
     * Views are looked up once per holder rather than on every bind. tv_name comes from
     * com.jk.personal.R, so the layout must contain it.
     */
    inner class DoctorMessageViewHolder(view: View) : BaseViewHolder(view) {
        val ivHeadPortrait: ImageView = getView(R.id.iv_head_portrait)
        val tvName: TextView = getView(com.jk.personal.R.id.tv_name)
        val tvMessageContent: TextView = getView(R.id.tv_message_content)
        val tvTime: TextView = getView(R.id.tv_time)
        val tvUnreadTip: TextView = getView(R.id.tv_unread_tip)
    }
}
