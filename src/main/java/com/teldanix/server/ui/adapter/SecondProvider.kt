/*
 * Draws a second-level node of a tree list as a member row with avatar, gender icon, name, a
 * one-line description and the membership expiry. The whole row is dimmed unless serviceStatus is
 * "1". The description is built from the age text plus the first chronic disease's name, stage and
 * period. Tapping a row opens a medical team chat session keyed by the node's imId.
 */
package com.teldanix.server.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.DiseaseMember2ndModel
import com.jk.libbase.utils.GlideUtil
import com.jk.libbase.utils.isAppendEmpty
import com.jk.libbase.weiget.CircleImageView
import com.netease.nim.uikit.api.NimUIKit

class SecondProvider : BaseNodeProvider() {


    /**
     * The node adapter routes items whose type is 2 to this provider and inflates layoutId for
     * them.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_node_second

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The safe cast leaves data null for any other node type. Every field then reads as null
        // and the row falls back to default images, a hidden gender icon and dimmed styling.
        val data = item as? DiseaseMember2ndModel
        // Parts are appended in a fixed order: age, then disease name, stage and period. A null
        // part adds nothing, so a member with no chronic diseases shows only the age part.
        val string = buildString {
            append(data?.ageDesc?.isAppendEmpty() ?: "")
            //获取第一个疾病信息
            data?.chronicDiseases?.firstOrNull()?.let {
                append(it.diseaseName?.isAppendEmpty() ?: "")
                append(it.stageName?.isAppendEmpty() ?: "")
                append(it.diseasePeriodDesc?.isAppendEmpty() ?: "")
            }
        }
        val ivImage = helper.getView<CircleImageView>(R.id.iv_image)
        // A null avatar is passed as an empty path, and the default social image serves as both
        // placeholder and error image.
        GlideUtil.loadImage(context, data?.avatar ?: "", ivImage,R.drawable.ic_social_image_default,R.drawable.ic_social_image_default)

        val ivGender = helper.getView<ImageView>(R.id.iv_gender)
        // Only "0" selects the male icon; every other value selects the female icon. The
        // visibility rule below then hides the icon for "-1", null or empty.
        ivGender.setBackgroundResource(
            if (data?.gender == "0")
                R.drawable.icon_gender_m
            else
                R.drawable.icon_gender_f
        )

        ivGender.visibility =
            if (data?.gender == "-1" || TextUtils.isEmpty(data?.gender)) View.GONE else View.VISIBLE

        ivGender.alpha
        // Only "1" counts as active; any other status, null included, halves the opacity of avatar
        // and gender icon.
        if (data?.serviceStatus == "1") {
            ivImage.alpha = 1.0f
            ivGender.alpha = 1.0f
        } else {
            ivImage.alpha = 0.5f
            ivGender.alpha = 0.5f
        }

        // Active rows use #333333 for the name and #99333333 (alpha 0x99 = 153 of 255, about 60%)
        // for description and date. Inactive rows use #60333333 (alpha 96, about 38%) for all
        // three. The name id comes from another module's R class.
        helper.setText(com.jk.personal.R.id.tv_name, data?.patientName)
            .setTextColor(
                com.jk.personal.R.id.tv_name,
                if (data?.serviceStatus == "1")
                    Color.parseColor("#333333")
                else
                    Color.parseColor("#60333333")
            )
            .setText(R.id.tv_desc, string)
            .setTextColor(
                R.id.tv_desc,
                if (data?.serviceStatus == "1")
                    Color.parseColor("#99333333")
                else
                    Color.parseColor("#60333333")
            )
            .setText(
                R.id.tv_date,
                "会员至：${data?.expireTime}"
            )
            .setTextColor(
                R.id.tv_date,
                if (data?.serviceStatus == "1")
                    Color.parseColor("#99333333")
                else
                    Color.parseColor("#60333333")
            )

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // A node of another type yields an empty imId, which is still passed to the session call.
        val imId = (data as? DiseaseMember2ndModel)?.imId ?: ""
        NimUIKit.startMedicalTeamSession(context,imId)
    }
}
