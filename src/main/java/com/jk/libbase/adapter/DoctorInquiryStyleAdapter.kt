/*
 * Binds each ServiceDoctorEntity to a row inflated from item_doctor_inquiry_style. getVH creates a
 * VH for each row, and VH.setDataToView copies the entity's service name and price into two
 * TextViews.
 */
package com.jk.libbase.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldanix.lib.utils.NotNull
import com.jk.libbase.R
import com.jk.libbase.model.ServiceDoctorEntity
import com.jk.libbase.ui.adapter.HealthBaseAdapter
import com.jk.libbase.ui.adapter.HealthBaseVH
import com.jk.libbase.utils.StringUtil

/**
 * 服务价格列表样式
 */
class DoctorInquiryStyleAdapter(ctx: Context,dataSource: List<ServiceDoctorEntity>): HealthBaseAdapter<ServiceDoctorEntity>(ctx, dataSource){
    override fun getVH(parent: ViewGroup?): HealthBaseVH<ServiceDoctorEntity> {
        // The row is inflated with attachToRoot set to false, so the list adds it to the parent
        // instead of this call.
        return VH(inflater.inflate(R.layout.item_doctor_inquiry_style, parent, false),ctx)
    }

    override fun onBindViewHolder(holder: HealthBaseVH<ServiceDoctorEntity>, position: Int) {
        super.onBindViewHolder(holder, position)

    }

    /**
     * Both TextViews are looked up once in init, so setDataToView only has to write text.
     */
    open class VH(itemView: View,ctx: Context?): HealthBaseVH<ServiceDoctorEntity>(itemView,ctx){
        var inquiryStyleTv:TextView
        var inquiryMoney:TextView
        override fun setDataToView() {
            super.setDataToView()
            inquiryStyleTv.text = data?.serviceName
            // A price that fails NotNull.isNotNull is shown as "0". Any other price is formatted
            // by StringUtil.deleteRMBZero before display.
            if (NotNull.isNotNull(data?.servicePrice)){
                inquiryMoney.text = StringUtil.deleteRMBZero(data?.servicePrice)
            }else{
                inquiryMoney.text = "0"
            }
        }

        init {
            inquiryStyleTv = itemView.findViewById(R.id.tv_inquiry_style)
            inquiryMoney= itemView.findViewById(R.id.tv_inquiry_money)
        }
    }
}
