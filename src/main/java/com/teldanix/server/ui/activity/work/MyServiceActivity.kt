/*
 * Loads the partner's service settings from WorkApiService into pageData and shows them in two
 * panels: consultation (price and count) and vacation (start and end hour). Each panel moves
 * between three states through changeInquiryStatus and changeVacationStatus: read-only, editing,
 * and hidden with only its switch showing. Switch toggles, save buttons and the hour picker drive
 * those moves. Turning off an active consultation or vacation calls the server first and puts the
 * switch back if the call fails. Most handlers read pageData, so it must be loaded before the user
 * acts, and leaving while either panel is in edit mode asks for confirmation first.
 */
package com.teldanix.server.ui.activity.work

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.entity.ConsultationServiceEntity
import com.teldanix.server.entity.MyServiceSettingEntity
import com.teldanix.server.entity.PartnerStopWorkEntity
import com.teldanix.server.entity.event.ServerSettingChangeEvent
import com.teldanix.server.models.StopWorkModel
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.activity.team.ServiceDescActivity
import com.teldanix.server.ui.activity.mine.CertActivity2
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.DateUtil
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.TimeVIewModel
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.weiget.CommonBottomMessageDialog
import com.kyleduo.switchbutton.SwitchButton
import com.netease.nim.uikit.business.session.activity.FastReplyActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * 我的服务设置界面
 *
 */
class MyServiceActivity : HealthBaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only by queryServiceInfo from the server reply, then updated in place by the save and
     * switch handlers; showData and most click handlers read it.
     */
    private lateinit var pageData: MyServiceSettingEntity

    private lateinit var btSettingInquiry: ImageView      //接诊设置 按钮
    private lateinit var btSettingVacation: ImageView     //休假设置 按钮
    private lateinit var etPrice: EditText                //服务价格
    private lateinit var etCount: EditText                //接诊数量
    private lateinit var btSaveInquiry: TextView          //保存按钮
    private lateinit var btSaveVacation: TextView         //保存按钮

    private lateinit var tvStartTime: TextView            //开始时间展示
    private lateinit var tvEndTime: TextView              //结束时间展示

    /**
     * A null value means no time is chosen yet; saveVacation refuses to send while either is null,
     * and changeVacationSaveButtonStatus greys the save button.
     */
    private var startDateTime: Date? = null               //开始日期
    private var endDateTime: Date? = null                 //结束日期

    private lateinit var groupInquiry: Group              //问诊组
    private lateinit var groupSaveInquiry: Group          //问诊保存按钮组
    private lateinit var groupVacation: Group             //休假组
    private lateinit var groupSaveVacation: Group         //休假保存组

    private lateinit var groupSbInquiry: Group            //问诊开关组
    private lateinit var groupSbVacation: Group           //休假开关组

    private lateinit var sbInquiry: SwitchButton          //问诊开关
    private lateinit var sbVacation: SwitchButton        //休假开关

    private lateinit var clInquiry: ConstraintLayout      //整个问诊界面
    private lateinit var clVacation: ConstraintLayout     //整个休假界面

    /**
     * Read by onBackPressed to decide whether to ask before leaving.
     */
    private var inquiryEdit = false       // 问诊设置是否处于编辑状态
    /**
     * Also gates showSelectTimeDialog, so tapping the time labels does nothing outside vacation
     * edit mode.
     */
    private var vacationEdit = false      // 休假设置是否处于编辑状态

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        // Every lateinit view used by the state methods is assigned here, so this must run before
        // any of them.
        bindingView()
    }

    override fun setDataToView() {
        // Starts the load that fills pageData; the panels are laid out only when the reply
        // arrives.
        queryServiceInfo()
    }

    private fun bindingView() {
        sbInquiry = findViewById(R.id.sb_inquiry)
        btSettingInquiry = findViewById(R.id.bt_setting_inquiry)
        etPrice = findViewById(R.id.et_price)
        etCount = findViewById(R.id.et_count)
        btSaveInquiry = findViewById(R.id.bt_save_inquiry)

        sbVacation = findViewById(R.id.sb_vacation)
        tvStartTime = findViewById(R.id.tv_start_time)
        tvEndTime = findViewById(R.id.tv_end_time)
        btSaveVacation = findViewById(R.id.bt_save_vacation)

        clVacation = findViewById(R.id.cl_vacation)
        btSettingVacation = findViewById(R.id.bt_setting_vacation)

        groupInquiry = findViewById(R.id.group_inquiry)
        groupSaveInquiry = findViewById(R.id.group_save_inquiry)

        clInquiry = findViewById(R.id.cl_inquiry)
        groupVacation = findViewById(R.id.group_vacation)
        groupSaveVacation = findViewById(R.id.group_save_vacation)

        groupSbInquiry = findViewById(R.id.group_sb_inquiry)
        groupSbVacation = findViewById(R.id.group_sb_vacation)

        btSettingInquiry.setOnClickListener(this)
        btSettingVacation.setOnClickListener(this)
        btSaveInquiry.setOnClickListener(this)
        btSaveVacation.setOnClickListener(this)
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        findViewById<TextView>(R.id.bt_fast_reply).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_interrogation_listing).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_measurement_scale).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_follow_plan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_inquiry_title).setOnClickListener(this)

        sbInquiry.setOnCheckedChangeListener(this)
        sbVacation.setOnCheckedChangeListener(this)

        // Recolors the inquiry save button after each edit; it also fires when showPriceAndCount
        // fills the field with setText, so loaded values update the color too.
        etPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeInquirySaveButtonStatus()
            }

        })

        etCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeInquirySaveButtonStatus()
            }

        })
    }

    /**
     * Sends each clickable view to its action; the setting buttons only switch a panel into edit
     * mode and write nothing to the server.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_setting_inquiry -> {  //触发设置接诊界面
                changeInquiryStatus(1)
            }
            R.id.bt_setting_vacation -> {  //触发休假设置界面
                changeVacationStatus(1)
            }
            R.id.bt_save_inquiry -> { //保存接诊设置
                saveInquiry()
            }
            R.id.bt_save_vacation -> { //保存休假设置
                saveVacation()
            }
            R.id.tv_start_time -> { //开始休假时间选择
                showSelectTimeDialog(true)
            }
            R.id.tv_end_time -> { //结束休假时间选择
                showSelectTimeDialog(false)
            }
            R.id.bt_fast_reply -> {
                val intent = Intent(this@MyServiceActivity, FastReplyActivity::class.java)
                intent.putExtra("isFromService", true)
                ActivityUtils.startActivity(intent)
            }
            R.id.bt_follow_plan -> {
                val intent = Intent(this@MyServiceActivity, BrowserActivity::class.java)
                // Opens the in-app browser on a follow-up plan page built on
                // CommonUrlConstants.BASE_URL and passes the current user's name and id from
                // AppConfig as extras.
                intent.putExtra("url", CommonUrlConstants.BASE_URL + "followUpPlan/#/followUpPlan/templatelist?source=service")
                intent.putExtra("partnerName", AppConfig.getInstance().userName)
                intent.putExtra("partnerId", AppConfig.getInstance().userId)
                ActivityUtils.startActivity(intent)
            }
            R.id.bt_interrogation_listing -> {
                val intent = Intent(this@MyServiceActivity, BrowserActivity::class.java)
                intent.putExtra("url", CommonUrlConstants.BASE_URL + "doctorScale/#/interrogationList?source=service")
                ActivityUtils.startActivity(intent)
            }
            R.id.bt_measurement_scale -> {
                val intent = Intent(this@MyServiceActivity, BrowserActivity::class.java)
                intent.putExtra("url", CommonUrlConstants.BASE_URL + "doctorScale/#/allScale?source=service")
                ActivityUtils.startActivity(intent)
            }
            R.id.tv_inquiry_title -> {
                ActivityUtils.startActivity(ServiceDescActivity::class.java)
            }
        }
    }

    /**
     * 开关监听方法
     */
    @SuppressLint("NonConstantResourceId")
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Programmatic switch changes go through setCheckedImmediatelyNoEvent, so this runs for
        // user toggles and does not loop back when the state methods reset a switch.
        when (buttonView.id) {
            R.id.sb_inquiry -> {
                // Switching off: if a consultation record exists with serviceStatus 0 (which
                // showData treats as open), the server is told first; otherwise the panel is just
                // hidden.
                if (!isChecked)
                {
                    //关闭问诊：如果当前是开启状态，先调用接口停诊
                    pageData.consultationServiceResp?.let { consultPageData ->
                        if (consultPageData.serviceStatus == 0) {
                            showLoadingDialog(this@MyServiceActivity)
                            ApiClient.getInstance().getApiService(WorkApiService::class.java).updateConsultInfo(1, 1)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : HttpResponse<String>() {
                                    override fun onSuccess(str: String) {
                                        dismissDialog()
                                        // Mirrors the server change locally: showData reads
                                        // serviceStatus 1 as stopped, so a later reload and this
                                        // local state agree.
                                        consultPageData.serviceStatus = 1
                                        showPriceAndCount()
                                        EventBus.getDefault().post(ServerSettingChangeEvent())
                                        changeInquiryStatus(2)
                                        changeInquirySaveButtonStatus()
                                    }

                                    override fun onError(message: String) {
                                        super.onError(message)
                                        dismissDialog()
                                        // On failure the switch goes back to on without firing
                                        // this listener again, so the panel stays as it was.
                                        sbInquiry.setCheckedImmediatelyNoEvent(true)  //恢复原来的样子
                                        ToastUtil.showCenterToast(message)
                                    }

                                })
                        } else {
                            changeInquiryStatus(2)
                        }
                    } ?: changeInquiryStatus(2)
                } else {
                    //判断合伙人是否认证，如果认证，直接开启，否则弹窗提示用户去认证
                    if (pageData.isDoctorPass == 1) {
                        changeInquiryStatus(1)
                        // Refills the price and count from the existing record, if there is one,
                        // so the user edits from the stored values.
                        showPriceAndCount()
                    } else {
                        sbInquiry.setCheckedImmediatelyNoEvent(false)
                        showAuthAlertDialog()
                    }
                }
            }
            R.id.sb_vacation -> {
                if (!isChecked)
                {

                    //如果正在休假，先调用接口结束休假
                    pageData.partnerStopworkResp?.let { stopWorkInfo ->
                        if (stopWorkInfo.workStatus == 0) {
                            showLoadingDialog(this@MyServiceActivity)
                            ApiClient.getInstance().getApiService(WorkApiService::class.java).changeStopWorkInfo2(1)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : HttpResponse<PartnerStopWorkEntity>() {
                                    override fun onSuccess(model: PartnerStopWorkEntity) {
                                        // The server reply replaces the stored vacation record,
                                        // and both chosen times are cleared, so a new vacation
                                        // must be picked from scratch and the save button greys
                                        // out.
                                        pageData.partnerStopworkResp = model
                                        dismissDialog()
                                        showTimeStr(tvStartTime, "请选择", false)
                                        showTimeStr(tvEndTime, "请选择", false)
                                        startDateTime = null
                                        endDateTime = null
                                        changeVacationStatus(2)
                                        changeVacationSaveButtonStatus()
                                    }

                                    override fun onError(message: String) {
                                        super.onError(message)
                                        dismissDialog()
                                        sbVacation.setCheckedImmediatelyNoEvent(true)  //恢复原来的样子
                                        ToastUtil.showCenterToast(message)
                                    }

                                })
                        } else {
                            changeVacationStatus(2)
                        }
                    } ?: changeVacationStatus(2)

                } else {
                    // Turning vacation on only opens the editor; nothing is sent until
                    // saveVacation.
                    changeVacationStatus(1)
                }
            }
        }
    }

    /**
     * 展示时间选择对话框,startTime 是否是开始时间
     */
    private fun showSelectTimeDialog(startTime: Boolean) {
        if (!vacationEdit)
            return

        // Picks the picker title string from which label was tapped.
        val title = if (startTime) {
            R.string.start_time
        } else {
            R.string.end_time
        }
        // Only year, month and day are set on startDate and endDate, so both keep the current time
        // of day. The range runs from today to 31 December of this year, because Calendar months
        // count from zero and 11 is December.
        var selectedDate: Calendar = Calendar.getInstance()
        var startDate: Calendar = Calendar.getInstance()
        var endDate: Calendar = Calendar.getInstance()
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
        endDate.set(selectedDate.get(Calendar.YEAR), 11, 31)

        // Configures the shared TimeVIewModel singleton for this call, so the flags, range and
        // anchor view are set again each time the picker opens.
        TimeVIewModel.getInstance().setBooleans(booleanArrayOf(false, true, true, true, false, false)).setIsStartCalendar(true)
            .setDate(startDate.time, endDate.time)
        TimeVIewModel.getInstance().setTimeViewModel(this@MyServiceActivity, findViewById(R.id.rl_all), title)
        // The callback is replaced on every open, so the startTime value captured here decides
        // which field the picked date fills.
        TimeVIewModel.getInstance().setOnTimeCallBack(object : TimeVIewModel.OnTimeCallBack {

            override fun onCallBack(date: Date) {
                TimeVIewModel.getInstance().dismiss()
                setSelectTime(date, startTime)
            }
        })
    }

    private fun setSelectTime(date: Date, startTime: Boolean) {

        // Allows up to one hour in the past, since the shown value has hour precision. At 10:30,
        // picking 10:00 gives −30 minutes and is accepted, while 09:00 gives −90 minutes and is
        // rejected with a toast, leaving the fields unchanged.
        if (date.time - Date().time < -(1000 * 60 * 60)) {
            ToastUtil.showCenterToast("请选择不小于当前的时间")
        } else {
            // Displays the date with hour precision and the 时 suffix, for example a 9 o'clock pick
            // shows as yyyy-MM-dd 09时, matching how showData renders server times.
            val format = DateFormat.format("yyyy-MM-dd HH时", date)

            if (startTime) {
                startDateTime = date
                showTimeStr(tvStartTime, format.toString(), true)
            } else {
                endDateTime = date
                showTimeStr(tvEndTime, format.toString(), true)
            }

            // Recolors the vacation save button after either pick, so it turns active once both
            // times are set.
            changeVacationSaveButtonStatus()
        }
    }

    /**
     * Writes the label and uses color_333333 for a real time and color_cccccc for the 请选择
     * placeholder.
     */
    private fun showTimeStr(target: TextView, time: String, hasTime: Boolean) {
        target.text = time
        target.setTextColor(ContextCompat.getColor(this@MyServiceActivity, if (hasTime) R.color.color_333333 else R.color.color_cccccc))
    }

    /**
     * 查询我的服务信息
     */
    private fun queryServiceInfo() {
        // Also called after the first consultation is created, so the whole page is rebuilt from a
        // fresh reply; on error pageData stays unset and nothing is laid out.
        showLoadingDialog(this@MyServiceActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).getMyServiceInfo(1).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<MyServiceSettingEntity>() {
                override fun onSuccess(model: MyServiceSettingEntity) {
                    dismissDialog()
                    // pageData is assigned before showData, which reads it, and so does every
                    // later handler.
                    pageData = model
                    showData()
                }

                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    /**
     * 显示认证提示对话框
     */
    private fun showAuthAlertDialog() {
        // The right button opens CertActivity2 so the partner can get certified before enabling
        // consultation.
        CommonBottomMessageDialog.Builder(this).showMessage("你还未认证，认证后可以使用此功能").showLeftButton("取消").showRightButton("去认证", false) {
            ActivityUtils.startActivity(CertActivity2::class.java)
        }.build().show()
    }

    /**
     * 展示数据
     */
    private fun showData() {
        // The consultation panel is always shown; only its inner state changes.
        clInquiry.visibility = View.VISIBLE   //问诊一定有
        if (pageData.consultationServiceResp != null) {
            // serviceStatus 1 is shown as stopped (hidden state), and any other value is shown as
            // the read-only open state.
            if (pageData.consultationServiceResp?.serviceStatus == 1) {
                changeInquiryStatus(2)  //停诊
            } else {
                changeInquiryStatus(0)  //开启状态
            }
            showPriceAndCount()
            // The vacation panel appears only when a consultation record exists.
            clVacation.visibility = View.VISIBLE
            pageData.partnerStopworkResp?.let { stopWorkInfo ->
                if (stopWorkInfo.workStatus == 0)   //休假状态
                {
                    changeVacationStatus(0)
                    // Server times come as yyyy-MM-dd HH. Parsing them into startDateTime and
                    // endDateTime lets saveVacation resend them without picking again, and the
                    // label adds the 时 suffix to match setSelectTime.
                    val format = SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA)
                    if (!TextUtils.isEmpty(stopWorkInfo.startTime)) {
                        startDateTime = format.parse(stopWorkInfo.startTime)
                        showTimeStr(tvStartTime, stopWorkInfo.startTime + "时", true)
                    }

                    if (!TextUtils.isEmpty(stopWorkInfo.endTime)) {
                        endDateTime = format.parse(stopWorkInfo.endTime)
                        showTimeStr(tvEndTime, stopWorkInfo.endTime + "时", true)
                    }
                } else    //营业状态
                {
                    showTimeStr(tvStartTime, "请选择", false)
                    showTimeStr(tvEndTime, "请选择", false)
                    changeVacationStatus(2)
                }
            } ?: let {
                showTimeStr(tvStartTime, "请选择", false)
                showTimeStr(tvEndTime, "请选择", false)
                changeVacationStatus(2)
            }
            changeVacationSaveButtonStatus()
        } else {  //无问诊服务
            clVacation.visibility = View.GONE  //隐藏掉休假信息
            // With no consultation record the panel starts hidden with its switch off, and turning
            // it on leads to creating one through saveInquiry.
            changeInquiryStatus(2)
        }
        // Runs on every path so the inquiry save button matches whatever the fields now hold.
        changeInquirySaveButtonStatus()
    }

    /**
     * 保存接诊设置
     */
    private fun saveInquiry() {
        // Checks run in order: empty price, empty count, price in (0, 9999], count in [1, 99]. The
        // first failure shows a toast and stops, and nothing is sent.
        val price = etPrice.text.toString().trim()
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showCenterToast("请填写服务价格")
            return
        }

        val count = etCount.text.toString().trim()

        if (TextUtils.isEmpty(count)) {
            ToastUtil.showCenterToast("请填写接诊数量")
            return
        }
        // A price that doesn't parse becomes 0.0 and fails the next check. For example, "12.5"
        // passes, "0" and "abc" are rejected as wrong, and "10000" is rejected as over 9999.
        val priceDouble = price.toDoubleOrNull() ?: 0.0
        if (priceDouble <= 0) {
            ToastUtil.showCenterToast("请填写正确的问诊价格")
            return
        }

        if (priceDouble > 9999) {
            ToastUtil.showCenterToast("问诊价格最大9999")
            return
        }

        val countLong = count.toLong()

        if (countLong <= 0) {
            ToastUtil.showCenterToast("请填写正确的接诊数量")
            return
        }

        if (countLong > 99) {
            ToastUtil.showCenterToast("接诊数量不能超过99")
            return
        }


        // With no record yet, a new entity is built with fixed type and name and no ids. Otherwise
        // the existing id, partnerId, type and name are copied, the new count and price are set,
        // and serviceStatus is 0, which showData reads as open.
        val paramData: ConsultationServiceEntity?
        if (pageData.consultationServiceResp == null) {
            paramData = ConsultationServiceEntity(countLong.toInt(), 1, null, null, "图文问诊", priceDouble, 0, null)
        } else {
            paramData = pageData.consultationServiceResp?.let {
                ConsultationServiceEntity(countLong.toInt(), it.consultationType, id = it.id, partnerId = it.partnerId,
                    serviceName = it.serviceName, servicePrice = priceDouble, serviceStatus = 0, showOrLight = null)
            }
        }

        showLoadingDialog(this@MyServiceActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).settingConsultation(paramData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<ConsultationServiceEntity>() {
                override fun onSuccess(model: ConsultationServiceEntity) {
                    dismissDialog()
                    // If a record already existed, the reply replaces it and the panel goes
                    // read-only. On first creation the whole page is reloaded so the new record
                    // and the vacation panel appear.
                    if (pageData.consultationServiceResp != null) {
                        pageData.consultationServiceResp = model
                        changeInquiryStatus(0)
                        showPriceAndCount()
                    } else {
                        queryServiceInfo()
                    }

                    ToastUtil.showCenterToast("保存成功")
                    // Tells other listeners that the service settings changed, as the switch-off
                    // path also does.
                    EventBus.getDefault().post(ServerSettingChangeEvent())
                }

                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }

            })

    }

    private fun saveVacation() {
        // Both times are required; local copies let the null checks smart-cast to non-null Dates.
        val startTime = startDateTime
        if (startTime == null) {
            ToastUtil.showCenterToast("请选择开始时间")
            return
        }

        val endTime = endDateTime
        if (endTime == null) {
            ToastUtil.showCenterToast("请选择结束时间")
            return
        }


        val stopworkModel = StopWorkModel()

        stopworkModel.startTime = DateUtil.getServerDate(startTime)
        stopworkModel.endTime = DateUtil.getServerDate(endTime)
        // workStatus 0 marks the record as an active vacation, the same value showData and the
        // switch handler test for.
        stopworkModel.workStatus = 0
        // Carries the loaded record's id when one exists; with no record the id is left as
        // StopWorkModel's default.
        pageData.partnerStopworkResp?.let { stopFroIdResp ->
            stopworkModel.id = stopFroIdResp.id
        }

        showLoadingDialog(this@MyServiceActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).saveStopWorkInfo2(stopworkModel)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : HttpResponse<PartnerStopWorkEntity>() {
                override fun onSuccess(model: PartnerStopWorkEntity) {
                    // Stores the reply as the current vacation record and returns the panel to
                    // read-only with the switch on.
                    pageData.partnerStopworkResp = model
                    dismissDialog()
                    changeVacationStatus(0)
                    ToastUtil.showCenterToast("保存成功")
                }

                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    /**
     * 展示问诊价格
     * 所有的改变监听现在全部在 afterTextChange 方法里面，方便判定保存按钮的状态
     */
    internal fun showPriceAndCount() {
        // Only positive values are written, so a zero price or count leaves the field as it is.
        // The price is shown with two decimals, for example 12.5 becomes "12.50". Each setText
        // triggers the watchers, which recolor the save button.
        pageData.consultationServiceResp?.let {
            if (it.servicePrice > 0) {
                val decimalFormat = DecimalFormat("0.00")
                etPrice.setText(decimalFormat.format(it.servicePrice))
            }

            if (it.consultationCount > 0) {
                etCount.setText(it.consultationCount.toString())
            }
        }
    }

    /**
     * 改变保存按钮的状态
     */
    internal fun changeInquirySaveButtonStatus() {
        // Changes only the text color; the button stays clickable, and saveInquiry does the real
        // validation.
        val price = etPrice.text.toString().trim()

        val count = etCount.text.toString().trim()

        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(count)) {
            btSaveInquiry.setTextColor(ContextCompat.getColor(this@MyServiceActivity, R.color.text_green_unable2))
        } else {
            btSaveInquiry.setTextColor(ContextCompat.getColor(this@MyServiceActivity, R.color.c_44CC77))
        }
    }

    /**
     * 改变休假的保存按钮
     */
    private fun changeVacationSaveButtonStatus() {
        // Active color only when both vacation times are set; like the inquiry button, it stays
        // clickable.
        if (startDateTime == null || endDateTime == null) {
            btSaveVacation.setTextColor(ContextCompat.getColor(this@MyServiceActivity, R.color.text_green_unable2))
        } else {
            btSaveVacation.setTextColor(ContextCompat.getColor(this@MyServiceActivity, R.color.c_44CC77))
        }
    }

    /**
     * 改变 我的接诊的状态
     * 0 状态 不可编辑的
     * 1 状态 可编辑的
     * 2 状态 不展示内容
     */
    internal fun changeInquiryStatus(status: Int) {
        // Values other than 0, 1 and 2 change nothing. State 1 leaves the switch as it is because
        // it is entered from a user toggle or the setting button. State 2 does not touch the
        // fields' enabled flag, since they are hidden.
        when (status) {
            0 -> {   //不可编辑的状态
                inquiryEdit = false
                groupSbInquiry.visibility = View.GONE
                btSettingInquiry.visibility = View.VISIBLE
                groupInquiry.visibility = View.VISIBLE
                groupSaveInquiry.visibility = View.GONE
                sbInquiry.setCheckedImmediatelyNoEvent(true)
                etPrice.isEnabled = false
                etCount.isEnabled = false
            }
            1 -> {  //可编辑的状态
                inquiryEdit = true
                btSettingInquiry.visibility = View.GONE
                groupSbInquiry.visibility = View.VISIBLE

                groupSaveInquiry.visibility = View.VISIBLE
                groupInquiry.visibility = View.VISIBLE
                etCount.isEnabled = true
                etPrice.isEnabled = true
            }
            2 -> {  //不展示内容
                inquiryEdit = false
                groupSbInquiry.visibility = View.VISIBLE     //接诊开关
                btSettingInquiry.visibility = View.GONE
                groupInquiry.visibility = View.GONE
                groupSaveInquiry.visibility = View.GONE

                sbInquiry.setCheckedImmediatelyNoEvent(false)
            }
        }
    }

    /**
     *  改变 我的休假的状态
     */
    private fun changeVacationStatus(status: Int) {
        // Same three states as changeInquiryStatus. Read-only removes the arrow icons from the
        // time labels and editing adds them back. The hidden state does not clear the chosen
        // times, so callers reset them when needed.
        when (status) {
            0 -> {  //不可编辑的状态
                vacationEdit = false
                btSettingVacation.visibility = View.VISIBLE
                groupSbVacation.visibility = View.GONE
                groupVacation.visibility = View.VISIBLE
                groupSaveVacation.visibility = View.GONE
                sbVacation.setCheckedImmediatelyNoEvent(true)
                tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            1 -> { //可编辑的状态
                vacationEdit = true
                btSettingVacation.visibility = View.GONE
                groupSbVacation.visibility = View.VISIBLE
                groupVacation.visibility = View.VISIBLE
                groupSaveVacation.visibility = View.VISIBLE
                tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_next_3, 0)
                tvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_next_3, 0)
            }
            2 -> { //不展示内容的状态
                vacationEdit = false
                btSettingVacation.visibility = View.GONE
                groupSbVacation.visibility = View.VISIBLE
                groupVacation.visibility = View.GONE
                groupSaveVacation.visibility = View.GONE
                sbVacation.setCheckedImmediatelyNoEvent(false)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_service
    }

    /**
     * In edit mode a dialog asks before leaving: 退出 finishes the screen and 继续编辑 has no listener.
     * Otherwise the screen closes at once.
     */
    override fun onBackPressed() {
        if (inquiryEdit || vacationEdit) {
            CommonBottomMessageDialog.Builder(this).showMessage("当前未保存，是否确认退出？").showLeftButton("退出", false, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@MyServiceActivity.finish()
                }

            }).showRightButton("继续编辑", false, null).build().show()
        } else {
            finish()
        }
    }

    /**
     * Sends the header back action through the same unsaved-changes check.
     */
    override fun popBack() {
        onBackPressed()
    }

    override fun getHeaderTitle(): Int {
        return R.string.my_service
    }
}
