/*
 * Renders a doctor's profile card from loose values passed in one call. The layout is inflated
 * once at construction. setDataToView then fills the avatar, name, title, hospital line, expertise
 * text, rating and service count, and shows or hides two chip lists. One list shows consultation
 * services through DoctorInquiryStyleAdapter and the other shows up to three fixed tag labels
 * through DoctorTitleAdapter, each with its own MyFlexboxLayoutManager. The view keeps no fields
 * and reads every child view by id, so setDataToView can be called again to rebind. When isClick
 * is set, tapping the card opens a browser screen on the doctor's page.
 */
package com.jk.libbase.weiget.social

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldanix.lib.utils.NotNull
import com.jk.libbase.R
import com.jk.libbase.adapter.DoctorInquiryStyleAdapter
import com.jk.libbase.adapter.DoctorTitleAdapter
import com.jk.libbase.model.ServiceDoctorEntity
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView
import com.jk.libbase.ui.widget.recyclerView.RecyclerViewSpacesItemDecoration
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.MyFlexboxLayoutManager
import com.jk.libbase.weiget.CircleImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 医生个人信息卡片
 */
class DoctorCardView: FrameLayout{
    constructor(context: Context):super(context){
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet):super(context, attributeSet){
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet,defStyleAttr: Int):super(context, attributeSet,defStyleAttr){
        initView(context)
    }
    /**
     * Inflates into this FrameLayout as root, so every later findViewById lookup resolves inside
     * this card; each constructor runs it before setDataToView can be used.
     */
    private fun initView(context: Context){
        LayoutInflater.from(context).inflate(R.layout.layout_doctor_card_view,this)
    }

    /**
     * Most sections are written on every call, including being hidden when their data is absent,
     * so a reused card does not keep the previous doctor's chips or expertise text.
     */
    fun setDataToView(titleName: String?,partnerAvatar: String?,partnerName: String?,
                      hospitalName: String?,deptName: String?, openServiceInfos: List<ServiceDoctorEntity>,
                      recommendedStar: String?,serviceNum: String?,partnerId: String?,hospitalDiseases: String?,isOpenPrescription : Boolean,couponTag : Boolean,appointmentTag : Boolean,isClick : Boolean){
        findViewById<CircleImageView>(R.id.iv_icon).run {
            // Shows the default doctor icon while the image loads and also when loading fails.
            Glide.with(this.context)
                .load(partnerAvatar)
                .placeholder(R.mipmap.ic_doctor_icon)
                .error(R.mipmap.ic_doctor_icon)
                .into(this)
        }
        findViewById<TextView>(R.id.tv_name).run {
            text = partnerName
        }
        findViewById<TextView>(R.id.tv_position).run {
            text = titleName
        }
        // Two separate layout managers are built because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time; manager goes to the tag list and manager2
        // to the service list.
        MyFlexboxLayoutManager(context,0,1).also {manager->
            MyFlexboxLayoutManager(context,0,1).also {manager2->
                //展示购买方式
                if(NotNull.isNotNull(openServiceInfos)){
                    findViewById<HealthRecyclerView>(R.id.rv_inquiry_type).run {
                        visibility = View.VISIBLE
                        recyclerView.layoutManager = manager2
                        adapter = DoctorInquiryStyleAdapter(context, openServiceInfos)
                    }
                }else{
                    findViewById<HealthRecyclerView>(R.id.rv_inquiry_type).run {
                        visibility = View.GONE
                    }
                }
            }
            //展示标签
            if(isOpenPrescription || couponTag || appointmentTag){
                findViewById<HealthRecyclerView>(R.id.rv_title).run {
                    visibility = View.VISIBLE
                    recyclerView.layoutManager = manager
                    // The spacing decoration is added only when none exists; otherwise each rebind
                    // of the same card would stack one more gap.
                    if (recyclerView.itemDecorationCount == 0) {
                        recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(context, 0, 8, 0,0))
                    }
                    // Labels are added in a fixed order regardless of argument order: with
                    // couponTag and appointmentTag true and isOpenPrescription false, the list
                    // holds the coupon label then the appointment label, giving two chips.
                    val lableList = mutableListOf<String>()
                    if(couponTag){
                        lableList.add("优惠券")
                    }
                    if(isOpenPrescription){
                        lableList.add("可开处方")
                    }
                    if(appointmentTag){
                        lableList.add("预约挂号")
                    }
                    adapter = DoctorTitleAdapter(context, lableList)
                }
            }else{
                findViewById<HealthRecyclerView>(R.id.rv_title).run {
                    visibility = View.GONE
                }
            }

        }
        //擅长疾病
        if(NotNull.isNotNull(*arrayOf(hospitalDiseases))){
            findViewById<TextView>(R.id.tv_good).run {
                visibility = View.VISIBLE
                text = String.format("擅长：%s",hospitalDiseases)
            }
        }else{
            findViewById<TextView>(R.id.tv_good).run {
                visibility = View.GONE
            }
        }
        //推荐度
        findViewById<TextView>(R.id.tv_evaluate).run {
            text = recommendedStar
        }
        //服务人数
        findViewById<TextView>(R.id.tv_order_num).run {
            text = serviceNum
        }
        //医院部门
        findViewById<TextView>(R.id.tv_hospital).run {
            // Joins department and hospital with " | "; String.format prints a null argument as
            // the text null, so deptName "Cardiology" with a null hospitalName gives "Cardiology |
            // null".
            text = String.format("%s | %s",deptName ,hospitalName )
        }
        // The click-through is wired only when isClick is true.
        if (isClick) {
            findViewById<RelativeLayout>(R.id.rl_doctor_content).run {
                setOnClickListener {
                    // The browser screen is looked up by class name at tap time, so this module
                    // needs no compile-time reference to it; Class.forName throws
                    // ClassNotFoundException if that class is not in the app.
                    val mClass = Class.forName("com.teldanix.client.BrowserActivity")
                    val intent = Intent(context, mClass)
                    // The url extra is the common doctor page constant followed by ?doctorId= and
                    // the id, so partnerId "1024" gives DOCTOR_COMMON_INDEX + "?doctorId=1024"; a
                    // null id appends the text null.
                    intent.putExtra(
                        "url",
                        String.format(
                            "%s%s%s",
                            CommonUrlConstants.DOCTOR_COMMON_INDEX,
                            "?doctorId=",
                            partnerId
                        )
                    )
                    context.startActivity(intent)
                    // Reports the click to Sensors analytics after the screen is launched.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }



}
