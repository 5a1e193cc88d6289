/*
 * Builds a workstation screen by fetching partner workstation data and filling four container
 * frames with child fragments chosen from that data. queryMyWorkstationData runs the request on an
 * IO thread, returns on the main thread, and hands the model to showData. showData clears the
 * frames and picks either a profession header with feature modules or a settling-in process
 * fragment, then restacks the modules through ConstraintLayout constraints. EventBus events
 * trigger a refetch, and a certification event may also open a bind dialog or a job chooser.
 * Follow-up and resubmission results go to an optional listener.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.constants.AppConfig
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.dialog.ChoosingJobDialogFragment
import com.teldanix.server.entity.PartnerWorkstationDateEntity
import com.teldanix.server.entity.event.RealPersonCertificationMessageEvent
import com.teldanix.server.entity.event.ServerSettingChangeEvent
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.work.MyServiceActivity
import com.teldanix.server.ui.activity.work.PatientBookActivity
import com.teldanix.server.ui.dialog.AccountBindDialog
import com.teldanix.server.ui.fragments.WorkstationNewFragment
import com.teldanix.server.ui.fragments.inquiry.OrderListActivity
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWorkStationFragment : HealthBaseFragment(),
        View.OnClickListener, WorkstationNewFragment.WorkstationRefreshFragment {
    /**
     * Bound in bindingView; showData and changeModulePosition read these, so touching them before
     * binding throws UninitializedPropertyAccessException.
     */
    private lateinit var fl_online_inquiry: FrameLayout
    private lateinit var fl_internet_hospital: FrameLayout
    private lateinit var fl_follow_plan: FrameLayout
    private lateinit var fl_profession: FrameLayout
    /**
     * Set by the host; while null, the inquiry and resubmit results are dropped through safe
     * calls.
     */
    var onMyWorkstationDataLoad: OnMyWorkstationDataLoad? = null
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_my_workstation
    }

    override fun setDataToView() {
    }

    override fun initView() {
        bindingView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so the guard lets a recreated
        // view pass through here safely; data is refetched on every view creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        queryMyWorkstationData()
    }

    private fun bindingView() {
        // The !! on the four frames throws if rootView or an id is missing, while the three text
        // views are optional and just get no click listener.
        fl_online_inquiry = rootView?.findViewById<FrameLayout>(R.id.fl_online_inquiry)!!
        fl_internet_hospital = rootView?.findViewById<FrameLayout>(R.id.fl_internet_hospital)!!
        fl_follow_plan = rootView?.findViewById<FrameLayout>(R.id.fl_follow_plan)!!
        rootView?.findViewById<TextView>(R.id.tv_my_service)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_my_patient)?.setOnClickListener(this)
        rootView?.findViewById<TextView>(R.id.tv_my_order)?.setOnClickListener(this)
        fl_profession = rootView!!.findViewById(R.id.fl_profession)
    }


    /**
     * 查询我的工作站数据
     */
    private fun queryMyWorkstationData() {
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryPartnerWorkstation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<PartnerWorkstationDateEntity>() {
                    override fun onSuccess(model: PartnerWorkstationDateEntity) {
                        // The response can arrive after the fragment is detached or its view
                        // destroyed, and showData would then touch dead frames and
                        // childFragmentManager.
                        if (!isAdded || view == null) {
                            return
                        }
                        showData(model)
                    }

                    override fun onError(message: String) {
                        ToastUtil.showCenterToast(message)
                    }
                })
    }

    private fun showData(model: PartnerWorkstationDateEntity) {
        //参数传递给子fragment
        fl_profession.removeAllViews()
        fl_online_inquiry.removeAllViews()
        fl_internet_hospital.removeAllViews()
        fl_follow_plan.removeAllViews()
        val bundle = Bundle()
        // The same bundle with the whole model goes to whichever header fragment is chosen, under
        // the key "myWorkstationInfo".
        bundle.putParcelable("myWorkstationInfo", model)
        // All three must hold; a null or empty passProfessionNameList sends the screen to the
        // settling-in process instead.
        if (model.realAuthStatus == 1 && model.isRepeatAccount == 1 && !model.passProfessionNameList.isNullOrEmpty()) {
            //实人认证通过、isRepeatAccount为1且存在已通过的职业资质时，进入职业资质分支
            //初始化参数
            val myWorkstationProfessionFragment = MyWorkstationProfessionFragment()
            myWorkstationProfessionFragment.arguments = bundle
            FragmentUtils.replace(childFragmentManager, myWorkstationProfessionFragment, R.id.fl_profession)
            //根据状态展示业务模块
            var consultationFlag = 0
            var onlineHospitalFlag = 0
            var haveAuthProfession = false
            var showOrderTempFlag = false
            var internetHospitalAutdi = 0
            var haveFollow = 0    //是否有随访 0 没有
            for (info in model.professionList) {
                // This check runs before the approval filter, so each "230" entry overwrites the
                // last and the final one decides haveAuthProfession.
                if ("230" == info.professionCode) {
                    //230 对应医生资质
                    haveAuthProfession = info.checkStatus == 1
                }
                // Entries whose checkStatus is not 1 add nothing to the module flags below.
                if (info.checkStatus != 1) {
                    continue
                }
                if (info.isCanConsultation == 1 && consultationFlag == 0) {
                    //在线问诊
                    consultationFlag = 1
                }
                if (info.isCanOnlineHospital == 1 && onlineHospitalFlag == 0) {
                    //互联网医院
                    onlineHospitalFlag = 1
                }
                // Latches true once any approved consult-capable entry has isOpenConsultation 0;
                // later entries cannot reset it.
                if (info.isCanConsultation == 1 && !showOrderTempFlag) {
                    showOrderTempFlag = info.isOpenConsultation == 0
                }
                // Keeps trying while still 0, so it ends 1 if any approved consult-capable entry
                // has isOpenConsultation other than 2.
                if (info.isCanConsultation == 1 && haveFollow == 0) { //随访
                    haveFollow = if (info.isOpenConsultation != 2) 1 else 0
                }
                //单独处理互联网医院的状态数据，开通(1)优先于审核中(2)
                if (info.isCanOnlineHospital == 1) { //是否有互联网医院
                    // Example: statuses 2 then 1 give 1 then 2; statuses 1 then 2 stay at 2 since
                    // a lower rank never overwrites. Any other value leaves the rank unchanged.
                    when (info.isOpenOnlineHospital) {
                        1 -> {
                            if (internetHospitalAutdi < 2) {
                                internetHospitalAutdi = 2
                            }
                        }
                        2 -> {
                            if (internetHospitalAutdi < 1) {
                                internetHospitalAutdi = 1
                            }
                        }

                    }
                }

            }
            // The result is stored in the app-wide AppConfig singleton, not only in this screen.
            AppConfig.getInstance().doctor = haveAuthProfession
            //在线问诊
            if (consultationFlag != 0) { //在线问诊
                // showOrderTempFlag true picks WorkStationOnlineInquiryFragment, false picks
                // WorkStationOpenOnlineInquiryFragment.
                val inquiryFragment: Fragment = if (showOrderTempFlag) WorkStationOnlineInquiryFragment() else WorkStationOpenOnlineInquiryFragment()
                FragmentUtils.replace(childFragmentManager, inquiryFragment, R.id.fl_online_inquiry)
            }
            //互联网医院
            if (onlineHospitalFlag != 0) {
                //处理互联网医院的fragment
                when (internetHospitalAutdi) {
                    // Rank 0 (allowed but neither opened nor in review) shows the open fragment, 1
                    // the audit fragment, 2 the statistics fragment.
                    0 -> {
                        FragmentUtils.replace(childFragmentManager, WorkStationOpenInternetHospitalFragment(), R.id.fl_internet_hospital)

                    }
                    1 -> {
                        FragmentUtils.replace(childFragmentManager, WorkStationInternetHospitalAuditFragment(), R.id.fl_internet_hospital)

                    }
                    2 -> {
                        FragmentUtils.replace(childFragmentManager, WorkStationsInternetHospitalStatisticsFragment(), R.id.fl_internet_hospital)
                    }
                }

            }
            // The listener hears true only when the follow-up module is placed.
            if (haveFollow != 0) {
                FragmentUtils.replace(childFragmentManager, WorkstationFollowUpPlanFragment(), R.id.fl_follow_plan)
                onMyWorkstationDataLoad?.inquiryStatus(true)
            } else {
                onMyWorkstationDataLoad?.inquiryStatus(false)
            }
            //根据开通状态改变问诊/互联网的位置
            changeModulePosition(showOrderTempFlag)
        } else {
            //加载入驻流程
            val processFragment = SettledProcessFragment()
            processFragment.arguments = bundle
            FragmentUtils.replace(childFragmentManager, processFragment, R.id.fl_profession)
        }
        //重新提交入驻tips
        if (model.isShowNoPassTip == 1) {
            var professionName = ""
            var professionCode = ""
            for (info in model.professionList) {
                if (info.checkStatus == 0) {
                    professionName = "${info.professionName}认证未通过"
                    professionCode = info.professionCode
                }
            }
            onMyWorkstationDataLoad?.resubmitStatus(true, professionName, professionCode)
        } else {
            onMyWorkstationDataLoad?.resubmitStatus(false, "", "")

        }

    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Each text id opens its activity; other ids open nothing, but every click is still passed
        // to the analytics tracker below.
        when (v.id) {
            R.id.tv_my_order -> {
                //我的问诊单
                ActivityUtils.startActivity(OrderListActivity::class.java)
            }
            R.id.tv_my_patient -> {
                //我的患者
                ActivityUtils.startActivity(PatientBookActivity::class.java)
            }
            R.id.tv_my_service -> {
                //我的服务
                ActivityUtils.startActivity(MyServiceActivity::class.java)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据开通状态改变问诊/互联网的位置
     */
    private fun changeModulePosition(isShowOrderTempFlag: Boolean) {
        //互联网在前面
        if (isShowOrderTempFlag) {
            // The casts assume each frame sits directly in a ConstraintLayout, else
            // ClassCastException. Here the order becomes tv_my_service, internet hospital,
            // inquiry, follow plan, each top chained to the previous bottom; reassigning
            // layoutParams makes the frames lay out again.
            val internet = fl_internet_hospital.layoutParams as ConstraintLayout.LayoutParams
            internet.topToBottom = R.id.tv_my_service
            val inquiry = fl_online_inquiry.layoutParams as ConstraintLayout.LayoutParams
            inquiry.topToBottom = R.id.fl_internet_hospital
            val follow = fl_follow_plan.layoutParams as ConstraintLayout.LayoutParams
            follow.topToBottom = R.id.fl_online_inquiry
            fl_internet_hospital.layoutParams = internet
            fl_online_inquiry.layoutParams = inquiry
            fl_follow_plan.layoutParams = follow
        } else { //问诊在前面
            // Default order: tv_my_service, inquiry, internet hospital, follow plan.
            val inquiry = fl_online_inquiry.layoutParams as ConstraintLayout.LayoutParams
            inquiry.topToBottom = R.id.tv_my_service
            val internet = fl_internet_hospital.layoutParams as ConstraintLayout.LayoutParams
            internet.topToBottom = R.id.fl_online_inquiry
            val follow = fl_follow_plan.layoutParams as ConstraintLayout.LayoutParams
            follow.topToBottom = R.id.fl_internet_hospital
            fl_online_inquiry.layoutParams = inquiry
            fl_internet_hospital.layoutParams = internet
            fl_follow_plan.layoutParams = follow
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ServerSettingChangeEvent) {
        queryMyWorkstationData()
    }


    /**
     * Being sticky, an event posted before registration is still delivered on register; removing
     * it stops it being delivered again to later registrations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: RealPersonCertificationMessageEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        //重新加载工作站
        queryMyWorkstationData()
        if (event.isFromMain) {
            // With ?. the timer is only created and subscribed when disposable is non-null; adding
            // it there ties the delay to that container's lifetime.
            disposable?.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Consumer<Long> {
                    override fun accept(l: Long) {
                        //重复绑定
                        if (event.isRepeatBind) {
                            val accountBindDialog = AccountBindDialog(mContext, 80)
                            accountBindDialog.setQualificationStr(event.repeatAccountCardMsg)
                            accountBindDialog.show()

                        } else if (childFragmentManager.isStateSaved) {
                            // Showing now would throw, so the chooser waits for onResume.
                            pendingJobChooser = true
                        } else {
                            //选择职业
                            ChoosingJobDialogFragment().show(childFragmentManager, "ChoosingJobDialogFragment")
                        }
                    }
                }))
        }
    }

    /**
     * Set only when the chooser could not be shown because the state was saved; onResume consumes
     * it.
     */
    private var pendingJobChooser = false

    override fun onResume() {
        super.onResume()
        if (pendingJobChooser) {
            // Cleared before showing so each deferred request opens the chooser only once.
            pendingJobChooser = false
            ChoosingJobDialogFragment().show(childFragmentManager, "ChoosingJobDialogFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy rather than with the view keeps the subscription across view
        // recreations, matching the guard in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The host implements this to get the outcome of each showData call.
     */
    interface OnMyWorkstationDataLoad {
        //问诊和开通状态
        fun inquiryStatus(isOpen: Boolean)

        //重新提交状态
        fun resubmitStatus(resubmit: Boolean, title: String, professionalCode: String)
    }

    /**
     * This WorkstationRefreshFragment hook does nothing here and never calls action.
     */
    override fun refreshData(action: () -> Unit) {
    }

}
