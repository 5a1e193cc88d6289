/*
 * The fragment shows a two-step onboarding progress: a real-person verification step, then a
 * profession information step. Both are driven by a PartnerWorkstationDateEntity passed in the
 * arguments. onViewCreated binds the views, reads that entity, then paints the steps. The order
 * matters because showData needs both the lateinit views and data. The two buttons branch on the
 * same fields in onClick to open verification guidance, a job-choosing dialog or the information
 * completion screen. Only the first profession entry is ever looked at.
 */
package com.teldanix.server.ui.fragments.workstation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.teldanix.server.R
import com.teldanix.server.dialog.ChoosingJobDialogFragment
import com.teldanix.server.entity.InformationStepEnum
import com.teldanix.server.entity.PartnerWorkstationDateEntity
import com.teldanix.server.ui.activity.information.CompleteInformationActivity
import com.teldanix.server.ui.activity.work.RealPersonCertificationGuidanceActivity
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The fragment is its own click listener, registered on both action buttons and dispatched by view
 * id.
 */
class SettledProcessFragment : HealthBaseFragment(), View.OnClickListener {
    private lateinit var tvRealPeopleTitle: TextView
    private lateinit var tvRealPeopleDes: TextView
    private lateinit var btRealPeople: TextView
    private lateinit var tvProfessionInformationTitle: TextView
    private lateinit var tvProfessionInformationDes: TextView
    private lateinit var btProfession: TextView
    private lateinit var ivProgress1: ImageView
    private lateinit var ivProgress2: ImageView
    private lateinit var viewLine: View

    /**
     * This stays null when the arguments or the key are missing; then nothing is painted beyond
     * the layout defaults, and the profession button does nothing.
     */
    private var data: PartnerWorkstationDateEntity? = null

    override fun initView() {

    }

    override fun setDataToView() {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_settled_process
    }

    /**
     * The views are bound and the data is read here rather than in initView or setDataToView,
     * which are left empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindingView(view)
        getPutData()
        showData()
    }

    private fun bindingView(view: View) {
        tvRealPeopleTitle = view.findViewById(R.id.tv_real_people_title)
        tvRealPeopleDes = view.findViewById(R.id.tv_real_people_des)
        btRealPeople = view.findViewById(R.id.bt_real_people)
        tvProfessionInformationTitle = view.findViewById(R.id.tv_profession_information_title)
        tvProfessionInformationDes = view.findViewById(R.id.tv_profession_information_des)
        btProfession = view.findViewById(R.id.bt_profession)
        ivProgress1 = view.findViewById(R.id.iv_progress_1)
        ivProgress2 = view.findViewById(R.id.iv_progress_2)
        viewLine = view.findViewById(R.id.view_line)
        btRealPeople.setOnClickListener(this)
        btProfession.setOnClickListener(this)
    }

    private fun getPutData() {
        // The key must match the one the caller used when building the arguments bundle; a
        // mismatch silently yields null.
        data = arguments?.getParcelable("myWorkstationInfo")
    }

    private fun showData() {
        data?.let {
            // A status of 0 makes step one active with its button shown, and greys out step two
            // with its button and text hidden. Any other value falls to the else branch.
            if (it.realAuthStatus == 0) {
                //没有真人认证
                tvRealPeopleTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_333333
                    )
                )
                tvRealPeopleDes.visibility = View.GONE
                ivProgress1.setImageResource(R.drawable.icon_circle_dot_green)
                btRealPeople.visibility = View.VISIBLE
                viewLine.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_grey_eaeaea
                    )
                )
                tvProfessionInformationTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.c_858585
                    )
                )
                tvProfessionInformationDes.visibility = View.GONE
                btProfession.visibility = View.GONE
            } else {
                // With verification attempted but isRepeatAccount equal to 2, the server message
                // replaces the button and step two stays inactive.
                if (it.isRepeatAccount == 2) {
                    //真人认证失败
                    tvRealPeopleTitle.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_333333
                        )
                    )
                    tvRealPeopleDes.visibility = View.VISIBLE
                    ivProgress1.setImageResource(R.drawable.icon_circle_dot_green)
                    btRealPeople.visibility = View.GONE
                    tvRealPeopleDes.text = it.isRepeatAccountMsg
                    viewLine.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_grey_eaeaea
                        )
                    )
                    tvProfessionInformationTitle.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.c_858585
                        )
                    )
                    tvProfessionInformationDes.visibility = View.GONE
                    btProfession.visibility = View.GONE
                } else {
                    //真人认证成功
                    tvRealPeopleTitle.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.c_858585
                        )
                    )
                    // This success branch is taken for every realAuthStatus other than 0 when
                    // isRepeatAccount is not 2. It marks step one with a hook, turns the
                    // connecting line green and activates the second dot.
                    tvRealPeopleDes.visibility = View.GONE
                    ivProgress1.setImageResource(R.drawable.icon_step_hook)
                    btRealPeople.visibility = View.GONE
                    viewLine.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.c_44CC77
                        )
                    )
                    ivProgress2.setImageResource(R.drawable.icon_circle_dot_green)

                    tvProfessionInformationTitle.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_333333
                        )
                    )
                    val professionList = it.professionList
                    // Null and empty lists are treated alike. The button then reads "去填写", and
                    // onClick answers it with the job-choosing dialog.
                    if (professionList == null || professionList.isEmpty()) {
                        //没有职业信息，提示去填写
                        tvProfessionInformationTitle.text = "完善职业信息"
                        btProfession.visibility = View.VISIBLE
                        btProfession.text = "去填写"
                        tvProfessionInformationDes.visibility = View.GONE
                    } else {
                        val profession = professionList[0]
                        // A checkStatus of -1 means under review and 0 means rejected. Any other
                        // value, such as 1, leaves the title, description and button as the layout
                        // defines them.
                        when (profession.checkStatus) {
                            -1 -> {
                                //审核中
                                btProfession.visibility = View.GONE
                                tvProfessionInformationTitle.text = "完善职业信息"
                                tvProfessionInformationDes.visibility = View.VISIBLE
                                tvProfessionInformationDes.text = "${profession.professionName} 资格认证中"
                                tvProfessionInformationDes.setTextColor(
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.c_858585
                                    )
                                )
                            }
                            // The rejected profession's name moves into the title, so the
                            // description is free to show the reason.
                            0 -> {
                                //审核失败
                                btProfession.visibility = View.VISIBLE
                                btProfession.text = "重新上传"
                                tvProfessionInformationTitle.text =
                                    "${profession.professionName} 资格认证未通过"
                                // TextUtils.isEmpty is true for both null and "", so a missing
                                // reason hides the line instead of rendering the text "null" from
                                // the template below.
                                if (TextUtils.isEmpty(profession.checkFailReason)) {
                                    tvProfessionInformationDes.visibility = View.GONE
                                } else {
                                    tvProfessionInformationDes.visibility = View.VISIBLE
                                    tvProfessionInformationDes.text = "${profession.checkFailReason}"
                                    tvProfessionInformationDes.setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.c_FFA00C
                                        )
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * The Sensors Data SDK uses this annotation together with the tracking call at the end of the
     * method to record clicks.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_real_people -> {
                // The verification button is only visible when realAuthStatus is 0, so this runs
                // from the unverified state.
                ActivityUtils.startActivity(Intent(mContext, RealPersonCertificationGuidanceActivity::class.java).apply {
                    putExtra("isFromMain", true)
                })
            }
            R.id.bt_profession -> {
                data?.let {
                    // Only a status of exactly 1 is handled here, although showData shows the
                    // profession step for any non-zero status without a repeat-account flag.
                    if (it.realAuthStatus == 1) {
                        val professionList = it.professionList
                        if (professionList == null || professionList.isEmpty()) {
                            //弹窗选择身份
                            val dialog = ChoosingJobDialogFragment()
                            // Showing the dialog on childFragmentManager ties it to this
                            // fragment's lifecycle, and the tag identifies it in that manager.
                            dialog.show(childFragmentManager, "ChoosingJobDialogFragment")
                        } else {
                            val profession = professionList[0]
                            // Only a rejected first profession launches the completion screen.
                            // While it is under review the button is hidden, so other statuses
                            // fall through with no action.
                            if (profession.checkStatus == 0) {
                                //认证失败跳接
                                ActivityUtils.startActivity(
                                    Intent(
                                        mContext,
                                        CompleteInformationActivity::class.java
                                    ).apply {
                                        putExtra("professional_code", profession.professionCode)
                                        // The screen opens at the face-upload step with the
                                        // rejected profession's code, instead of starting the flow
                                        // over.
                                        putExtra("step", InformationStepEnum.UPLOADFACE)
                                    }
                                )
                            }
                        }

                    }
                }
            }
        }
        // Tracking runs after the when block for every click, including the branches that launch
        // nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
