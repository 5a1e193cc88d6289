/*
 * Binds one certification status row per item: checkStatus chooses the icon, the label suffix and
 * the description color, and the upload button is shown only for status 0. That button opens
 * CompleteInformationActivity at the UPLOADFACE step with the row's professionCode and the
 * isFromCertActivity flag.
 */
package com.teldanix.server.ui.activity.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.entity.InformationStepEnum
import com.teldanix.server.ui.activity.information.CompleteInformationActivity
import com.jk.libbase.model.ProfessionCheckStatusResp

class ItemCertificationAdapter :
    BaseQuickAdapter<ProfessionCheckStatusResp.CertCheckStatus, BaseViewHolder>(R.layout.item_certification, null) {
    override fun convert(holder: BaseViewHolder, item: ProfessionCheckStatusResp.CertCheckStatus) {
        val iv_state = holder.getView<ImageView>(R.id.iv_state)
        val tv_state = holder.getView<TextView>(R.id.tv_state)
        val upload = holder.getView<TextView>(R.id.upload)
        val tv_certification = holder.getView<TextView>(R.id.tv_certification)
        // Set again on every bind so that a recycled holder opens the screen for the current
        // item's profession code.
        upload.setOnClickListener { v ->
            val intent = Intent(context, CompleteInformationActivity::class.java)
            intent.putExtra("step", InformationStepEnum.UPLOADFACE)
            intent.putExtra("isFromCertActivity", true)
            intent.putExtra("professional_code", item.professionCode)
            context.startActivity(intent)
        }
        // Any status other than -1, 0 or 1 changes nothing here, so the row keeps the icon, text
        // and button visibility from the item this holder last showed.
        when (item.checkStatus) {
            -1 -> {
                iv_state.setImageResource(R.mipmap.icon_fail)
                tv_state.text = item.professionName + ": 认证中"
                tv_certification.setTextColor(context.resources.getColor(R.color.color_40_base))
                upload.visibility = View.GONE
            }
            0 -> {
                iv_state.setImageResource(R.mipmap.icon_examine)
                tv_state.text = item.professionName + ": 未通过"
                tv_certification.setTextColor(context.resources.getColor(R.color.c_FFA00C))
                upload.visibility = View.VISIBLE
            }
            1 -> {
                iv_state.setImageResource(R.mipmap.icon_pass)
                tv_state.text = item.professionName + ": 已通过"
                tv_certification.setTextColor(context.resources.getColor(R.color.color_40_base))
                upload.visibility = View.GONE
            }
            else -> {}
        }
        // Set for every status, including those the when above does not match.
        tv_certification.text = item.statusDesc
    }
}
