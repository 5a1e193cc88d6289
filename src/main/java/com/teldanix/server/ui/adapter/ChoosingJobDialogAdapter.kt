/*
 * Shows a dialog list of PartnerProfessionEntity rows. Rows whose checkStatus is 1 are greyed out,
 * get a suffix on their name and are disabled. All other rows stay clickable and show a green or
 * grey check depending on whether their position equals chosePosition. The host moves the
 * selection through setChosePosition and receives taps through the child click registered on the
 * root view.
 */
package com.teldanix.server.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teldanix.server.R
import com.teldanix.server.models.PartnerProfessionEntity

class ChoosingJobDialogAdapter :
    BaseQuickAdapter<PartnerProfessionEntity, BaseViewHolder> {

    constructor(data: MutableList<PartnerProfessionEntity>?) : super(
        R.layout.dialog_choosing_job,
        data
    )

    init {
        // Disabled rows register the same click target, but a disabled view does not deliver the
        // click.
        addChildClickViewIds(com.jk.personal.R.id.root)
    }

    /**
     * -1 means no row is selected. It is compared with bindingAdapterPosition in convert.
     */
    private var chosePosition: Int = -1

    /**
     * Null and -1 are ignored, so this can move the selection but cannot clear it. Any other value
     * redraws every row, so the old and the new row both update.
     */
    fun setChosePosition(chosePosition: Int?) {
        if (chosePosition != -1 && chosePosition != null) {
            this.chosePosition = chosePosition
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: PartnerProfessionEntity) {
        val checkbox = holder.getView<ImageView>(R.id.checkbox)
        val name = holder.getView<TextView>(R.id.name)
        val root = holder.getView<LinearLayout>(com.jk.personal.R.id.root)
        name.text = item.name
        if (item.checkStatus == 1) {
            initAuthentication(holder, checkbox, name, item.name)
            root.isEnabled = false
        } else {
            notAuthentication(holder, checkbox, name, item.name)
            root.isEnabled = true
            // A disabled row at chosePosition keeps the default image set by initAuthentication,
            // so only enabled rows can turn green.
            if (chosePosition == holder.bindingAdapterPosition) {
                checkbox.setImageResource(R.mipmap.bg_green_check)
            } else {
                checkbox.setImageResource(R.mipmap.bg_gray_check_no)
            }
        }
    }

    private fun notAuthentication(
        holder: BaseViewHolder,
        checkbox: ImageView,
        name: TextView,
        itemName: String?
    ) {
        holder.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#0D333333"))
        name.setTextColor(Color.parseColor("#FF333333"))
    }

    private fun initAuthentication(
        holder: BaseViewHolder,
        checkbox: ImageView,
        name: TextView,
        itemName: String
    ) {
        holder.getView<View>(R.id.line).setBackgroundColor(Color.parseColor("#FFFBFBFB"))
        name.setText(itemName + "(已认证)")
        name.setTextColor(Color.parseColor("#FFAEAEAE"))
        checkbox.setImageResource(R.mipmap.bg_green_default)
    }


}
