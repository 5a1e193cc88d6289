/*
 * Renders first-level nodes of an expandable tree list as view type 1 with item_node_first. Each
 * row shows the center name, an optional valid/total count, and an arrow whose rotation shows
 * whether the node is expanded. Tapping a node asks the owning adapter to expand or collapse it
 * with payload 100. The payload bind then animates only the arrow instead of rebinding the row.
 */
package com.teldanix.server.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.DiseaseMember1stModel

/**
 * disPlayCount applies to every row this provider binds and controls whether the count is visible.
 */
class FirstProvider(var disPlayCount: Boolean) : BaseNodeProvider() {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // A node that is not a DiseaseMember1stModel gets an empty title and the count "/".
        // validNum "3" and totalNum "10" give "3/10".
        val entity = item as? DiseaseMember1stModel
        helper.setImageResource(R.id.iv_icon, R.drawable.icon_expand)
            .setText(com.teldanix.lib.R.id.tv_title, entity?.diseaseCenterName ?: "")
            .setText(R.id.tv_count, (entity?.validNum ?: "") + "/" + (entity?.totalNum ?: ""))
            .setVisible(R.id.tv_count, disPlayCount)
        //注意不要引起错位现象
        setArrowSpin(helper, item, false)
    }

    /**
     * Only the payload 100 is handled here; other payloads leave the row unchanged.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == 100) {
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * The arrow is at 90 degrees when the node is expanded and at 0 otherwise. It animates over
     * 200 ms on a payload bind and is set directly on a full bind.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as? DiseaseMember1stModel
        val imageView = helper.getView<ImageView>(R.id.iv_icon)
        if (entity != null && entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(90f)
                    .start()
            } else {
                imageView.rotation = 90f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                imageView.rotation = 0f
            }
        }
    }

    /**
     * The payload 100 passed here is the value the payload convert checks for, so the arrow turns
     * with the expand or collapse.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        val adapter = getAdapter()
        // 点击折叠与展开效果
        adapter?.expandOrCollapse(position, true, true, 100)
    }

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_node_first
}
