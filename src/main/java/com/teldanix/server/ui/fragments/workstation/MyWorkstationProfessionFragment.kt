/*
 * Shows the user's greeting, profession tags and a one-line profession status, all read from the
 * "myWorkstationInfo" Parcelable argument. onViewCreated binds the three views, reads the argument
 * and then fills the views, so the lateinit fields are set before showData uses them. Tapping the
 * root view opens BrowserActivity on the personal-info page.
 */
package com.teldanix.server.ui.fragments.workstation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.teldanix.server.entity.PartnerWorkstationDateEntity
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.widget.MoreTextSingleLineView
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.personal.R

/**
 * Description:我的工作台 职称信息
 */
class MyWorkstationProfessionFragment: HealthBaseFragment() {

  /**
   * Stays null when the argument is missing, and showData then leaves every view unchanged.
   */
  private var data: PartnerWorkstationDateEntity? = null
  private lateinit var tvName : TextView
  private lateinit var tvMoreText : MoreTextSingleLineView
  private lateinit var tvDes : TextView

  override fun getContentLayoutId(): Int {
    return com.teldanix.server.R.layout.fragment_my_workstation_profession
  }

  override fun initView() {

  }

  override fun setDataToView() {


  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    bindingView(view)
    getPutData()
    showData()//刷新数据
  }

  private fun getPutData() {
    data  = arguments?.getParcelable("myWorkstationInfo")
  }

  private fun bindingView(view: View) {

      tvName = view.findViewById(R.id.tv_name)
      tvMoreText = view.findViewById(com.teldanix.server.R.id.tv_more_text)
      tvDes = view.findViewById(com.teldanix.server.R.id.tv_des)
      // The listener is on the whole root view, so any tap that no child consumes opens the
      // profile page.
      view.setOnClickListener {
        navigateToDoctorPage()
      }

  }

  /**
   * 医生个人资料页
   */
  private fun navigateToDoctorPage() {
    val intent = Intent(mContext, BrowserActivity::class.java)
    intent.putExtra("url", "${CommonUrlConstants.PERSONAL_INFO}/#/personalInfo")
    startActivity(intent)
  }

  @SuppressLint("SetTextI18n")
  private fun showData() {
      data?.apply {
        //姓名
        tvName.text = "${fullName}，您好"

        // The tags are added 100 ms later through the view's message queue, not during this call.
        tvMoreText.postDelayed({
          //职称信息
          tvMoreText.addTextView(passProfessionNameList.toMutableList())
        }, 100)

        var professionName  = ""//职称名称
        var professionDes   = ""//职称描述
        // -2 means no unapproved profession was seen; it is only read when professionName is
        // non-empty.
        var checkStatus = -2//审核状态
        var professionDes2  = ""//职称描述
        var isShowDes2  = false//是否显示职称描述
        var isShowOpenConsultation  = false//是否有可开通咨询的职称
        professionList.forEach {
          // Only an approved profession with code "230" fills the fallback text; if there are
          // several, the last one wins.
          if (it.professionCode == "230" && it.checkStatus==1) {
            professionDes2 = it.professionName + it.checkDesc
            isShowDes2 = true
          }
          // Once set true the flag stays true, because the guard skips later entries; e.g.
          // isOpenConsultation values [0, 2] or [2, 0] both give true.
          if (it.isCanConsultation == 1 && !isShowOpenConsultation) {//可开通咨询
            if (it.isOpenConsultation !=2) {
              isShowOpenConsultation = true
            } else {
              isShowOpenConsultation = false
            }
          }

          // Each unapproved entry overwrites these three values, so the last one in the list is
          // shown.
          if (it.checkStatus!=1){
            professionName = it.professionName
            professionDes = it.checkDesc
            checkStatus = it.checkStatus
          }
        }

        // Empty when every profession is approved or the list is empty, so the text falls back to
        // adDesc or the approved "230" text.
        if (TextUtils.isEmpty(professionName)) {
          tvDes.text = if (isShowDes2) {
            if (isShowOpenConsultation) {//有可开通的
              adDesc
            } else {
              "${professionDes2}，快去下方开通服务吧" //显示通过的职称
            }
          } else {
            adDesc
          }

          tvDes.setTextColor(ContextCompat.getColor(mContext, com.teldanix.server.R.color.c_858585))
        } else {
          tvDes.text = "${professionName} ${professionDes}"
          // A checkStatus of -1 uses c_858585; any other unapproved status uses c_FFA00C.
          tvDes.setTextColor(ContextCompat.getColor(mContext, if (checkStatus == -1) com.teldanix.server.R.color.c_858585 else com.teldanix.server.R.color.c_FFA00C))
        }
      }

  }
}
