/*
 * Renders order-reminder entries as rows of item_order_remind_message in a BaseQuickAdapter that
 * also offers load-more paging. convert sets the title, the send time formatted by TimeUtil, and
 * the body built by getLightText from the message, its lightIndex and the c_44CC77 colour.
 */
package com.teldanix.server.ui.adapter.message

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.OrderRemindMessageItemEntity
import com.netease.nim.uikit.common.util.sys.TimeUtil

class OrderRemindMessageListAdapter : BaseQuickAdapter<OrderRemindMessageItemEntity, OrderRemindMessageListAdapter.OrderRemindMessageViewHolder>(
    R.layout.item_order_remind_message
), LoadMoreModule {
    override fun convert(holder: OrderRemindMessageViewHolder, item: OrderRemindMessageItemEntity) {
        holder.tvTitle.text = item.title
        holder.tvDateTime.text = TimeUtil.getTimeShowString(item.sendTime, false)
        holder.tvContent.text = getLightText(item.message, item.lightIndex, ContextCompat.getColor(context, R.color.c_44CC77))
    }


    /**
     * Looks up the three TextViews once when the row is created, so convert only assigns text when
     * a row is recycled.
     */
    inner class OrderRemindMessageViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * This id comes from the com.teldanix.lib resources, not the app's R.
         */
        val tvTitle = getView<TextView>(com.teldanix.lib.R.id.tv_title)
        /**
         * tv_date_time and tv_content resolve through the app's own R, unlike tv_title above.
         */
        val tvDateTime = getView<TextView>(R.id.tv_date_time)
        val tvContent = getView<TextView>(R.id.tv_content)
    }
}
