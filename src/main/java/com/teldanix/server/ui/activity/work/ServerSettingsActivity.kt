/*
 * Shows and edits a doctor's vacation period and an image-text consultation switch, all through
 * WorkApiService calls whose results are handled on the main thread. setDataToView loads the
 * vacation record first and, only if that succeeds, the consultation list, so one loading dialog
 * spans both requests. The fields isStop, isConsult, startTime, endTime and mStopWorkModel carry
 * state between the loaders, the time picker and the click handlers. While isStop is true the save
 * button is disabled, date picking is ignored, the switch is refused and the inquiry area is drawn
 * at half opacity.
 */
package com.teldanix.server.ui.activity.work

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.entity.event.ServerSettingChangeEvent
import com.teldanix.server.models.ConsulServiceModel
import com.teldanix.server.models.StopWorkModel
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.dialog.BottomAlertDialog
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.DateUtil
import com.jk.libbase.utils.TimeVIewModel
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_server_settings.*

import org.greenrobot.eventbus.EventBus

import java.util.Calendar
import java.util.Date

/**
 * Runs without the base header; the layout supplies its own back button, which closes the screen.
 */
class ServerSettingsActivity : HealthBaseActivity() {

    /**
     * True when the first consultation entry has serviceStatus 0, which is shown with the open
     * switch icon.
     */
    private var isConsult = false
    /**
     * True while the server reports a vacation, meaning a workStatus other than 1; it gates
     * selectTime and sets the inquiry-area opacity.
     */
    private var isStop = false
    /**
     * Server-format strings from DateUtil.getServerDate; an empty string means that date has not
     * been picked yet.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Starts as a default instance and is replaced by any non-null record from the server, so a
     * save sends the fetched record with only its times and status changed.
     */
    private var mStopWorkModel: StopWorkModel = StopWorkModel()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_server_settings
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun initView() {
    }

    /**
     * initData must run before initListener wires the buttons, although the listeners can fire
     * before the requests finish.
     */
    override fun setDataToView() {
        initData()
        initListener()
    }


    /**
     * The loading dialog opened here is not closed on success; getConsultInfo closes it, and on
     * error it is closed here, so the consultation request is never made.
     */
    private fun initData() {
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).findStopWorkInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<StopWorkModel?>() {
                override fun onSuccess(stopWorkModel: StopWorkModel?) {
                    showStopWorkInfo(stopWorkModel)
                    getConsultInfo()
                }

                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    private fun getConsultInfo() {
        ApiClient.getInstance().getApiService(WorkApiService::class.java).findConsultInfoList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<ConsulServiceModel>?>() {
                override fun onSuccess(modelList: List<ConsulServiceModel>?) {
                    dismissDialog()
                    showConsultInfo(modelList)
                }

                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    /**
     * A null or empty list changes nothing, leaving the switch icon and the inquiry opacity as
     * they were.
     */
    private fun showConsultInfo(modelList: List<ConsulServiceModel>?) {
        if (modelList != null && modelList.isNotEmpty()) {
            isConsult = modelList[0].serviceStatus == 0
            if (isConsult) {
                switchIv.setImageResource(R.drawable.icon_switch_open)
            } else {
                switchIv.setImageResource(R.drawable.icon_switch_close)
            }
            // Uses isStop, which the vacation loader already set because this request starts only
            // after that one succeeds.
            changeInquiryStatus(isStop)
        }
    }

    /**
     * A null record and a record with workStatus 1 both show the no-vacation state; any other
     * status shows the stored dates, reveals the stop button and disables saving. The null branch
     * also clears startTime and endTime, while the workStatus 1 branch keeps them.
     */
    private fun showStopWorkInfo(stopWorkModel: StopWorkModel?) {
        if (stopWorkModel == null) {
            startTimeTv.text = "请选择"
            endTimeTv.text = "请选择"
            startTimeTv.setTextColor(Color.parseColor("#84899B"))
            endTimeTv.setTextColor(Color.parseColor("#84899B"))
            startTime = ""
            endTime = ""
            stopBtn.visibility = View.GONE
            //保存按钮是否可点
            saveBtn.isEnabled = true
            // This only restyles the save button; isEnabled, set just above, is what actually
            // allows clicks.
            changeSaveButtonStatus(false)
            //开关是否可点
            switchIv.isEnabled = true
            isStop = false
            serverSettingDesc.text = "短期休假，期间停止一切服务"
        } else {
            if (stopWorkModel.workStatus == 1) { //恢复工作
                startTimeTv.text = "请选择"
                endTimeTv.text = "请选择"
                startTimeTv.setTextColor(Color.parseColor("#84899B"))
                endTimeTv.setTextColor(Color.parseColor("#84899B"))
                stopBtn.visibility = View.GONE
                //保存按钮是否可点
                saveBtn.isEnabled = true
                changeSaveButtonStatus(false)
                //开关是否可点
                switchIv.isEnabled = true
                isStop = false
                serverSettingDesc.text = "短期休假，期间停止一切服务"
            } else {
                startTimeTv.text = DateUtil.getShowDate2(stopWorkModel.startTime)
                endTimeTv.text = DateUtil.getShowDate2(stopWorkModel.endTime)
                startTimeTv.setTextColor(Color.parseColor("#333333"))
                endTimeTv.setTextColor(Color.parseColor("#333333"))
                stopBtn.visibility = View.VISIBLE
                isStop = true
                //保存按钮是否可点
                saveBtn.isEnabled = false
                changeSaveButtonStatus(false)
                serverSettingDesc.text = "休假中"
            }
            // Kept only for non-null records, so a null response leaves the earlier model in
            // place.
            mStopWorkModel = stopWorkModel
        }
    }

    private fun initListener() {
        btn_nav_back.setOnClickListener { finish() }
        //图文咨询开关
        switchIv.setOnClickListener {
            // The switch is refused while saving is disabled, that is during a vacation.
            if (!saveBtn.isEnabled) {
                ToastUtil.showToast(this, "您正在休假中")
                return@setOnClickListener
            }
            showLoadingDialog(this)
            // Sends 1 when the switch is currently open and 0 when it is closed, the opposite of
            // the current state. For example, with isConsult true the call sends 1, and on success
            // isConsult becomes false and the closed icon is shown.
            ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .updateConsultInfo(if (isConsult) 1 else 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<String>() {
                    override fun onSuccess(str: String) {
                        dismissDialog()
                        if (isConsult) {
                            isConsult = false
                            switchIv.setImageResource(R.drawable.icon_switch_close)
                        } else {
                            isConsult = true
                            switchIv.setImageResource(R.drawable.icon_switch_open)
                        }
                        // Posted on the default EventBus only after the server accepts the change,
                        // so subscribers are not told about a failed toggle.
                        EventBus.getDefault().post(ServerSettingChangeEvent())
                    }

                    override fun onError(message: String) {
                        super.onError(message)
                        dismissDialog()
                        ToastUtil.showCenterToast(message)
                    }
                })
        }
        startTimeLl.setOnClickListener { selectTime(false) }
        endTimeLl.setOnClickListener { selectTime(true) }
        stopBtn.setOnClickListener {
            BottomAlertDialog(this)
                .setAlertContent("是否选择停止休假？停止休假后，您将收到患者的问诊订单")
                .setAlertType(BottomAlertDialog.AlertType.MULTIPLE)
                .setPosBtnText("我要停止休假")
                .setPosBtnColor(R.color.basicColor)
                .setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick {
                    // Requests status 1, the value showStopWorkInfo treats as back at work. The
                    // returned model is ignored and the screen is reset through
                    // showStopWorkInfo(null).
                    override fun onAlertClick() {
                        showLoadingDialog(this@ServerSettingsActivity)
                        ApiClient.getInstance().getApiService(WorkApiService::class.java)
                            .changeStopWorkInfo(1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpResponse<StopWorkModel?>() {
                                override fun onSuccess(model: StopWorkModel?) {
                                    dismissDialog()
                                    ToastUtil.showCenterToast("操作成功")
                                    showStopWorkInfo(null)
                                    // isStop is false after the reset, so this restores the
                                    // inquiry area to full opacity.
                                    changeInquiryStatus(isStop)
                                }

                                override fun onError(message: String) {
                                    super.onError(message)
                                    dismissDialog()
                                    ToastUtil.showCenterToast("操作失败 : $message")
                                }
                            })
                    }
                })
                .show()
        }
        saveBtn.setOnClickListener {
            // Blocks a repeated tap so the same vacation is not submitted twice.
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (startTime.isEmpty() || endTime.isEmpty()) {
                ToastUtil.showToast(this, "开始时间或结束时间不可为空")
                return@setOnClickListener
            }
            mStopWorkModel.startTime = startTime
            mStopWorkModel.endTime = endTime
            // Status 0 marks the record as a vacation. The response then decides the screen: a
            // non-null result with another status shows the vacation state, while a null result
            // resets to the no-vacation state.
            mStopWorkModel.workStatus = 0
            showLoadingDialog(this@ServerSettingsActivity)
            ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .saveStopWorkInfo(mStopWorkModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<StopWorkModel?>() {
                    override fun onSuccess(model: StopWorkModel?) {
                        dismissDialog()
                        ToastUtil.showCenterToast("操作成功")
                        showStopWorkInfo(model)
                        changeInquiryStatus(isStop)
                    }

                    override fun onError(message: String) {
                        super.onError(message)
                        dismissDialog()
                        ToastUtil.showCenterToast("操作失败 : $message")
                    }
                })
        }
    }

    /**
     * Both branches set flag to true, so the picker is told it is a start calendar whichever date
     * is being chosen; only the title resource and the later target field differ.
     */
    private fun selectTime(isEndTime: Boolean) {
        val flag: Boolean
        val curStr: Int
        if (isEndTime) {
            //结束时间
            flag = true
            curStr = R.string.end_time
        } else { //开始时间
            flag = true
            curStr = R.string.start_time
        }
        // Date changes are ignored during a vacation, even though the stop button stays usable.
        if (isStop) {
            return
        }
        val nowCalendar = Calendar.getInstance()
        val bCalendar: Calendar = Calendar.getInstance()
        val eCalendar: Calendar = Calendar.getInstance()
        // The range runs from today to December 31 of the current year, because Calendar months
        // count from 0 and 11 is December. For example, opening the picker on a day in March
        // allows dates from that day through the end of December.
        bCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DATE))
        eCalendar.set(nowCalendar.get(Calendar.YEAR), 11, 31)
        TimeVIewModel.getInstance()
            .setBooleans(
                booleanArrayOf(
                    false,
                    true,
                    true,
                    true,
                    false,
                    false
                )
            ) //控制时间显示的类容  哪些显示，哪些不显示
            .setIsStartCalendar(flag)
            .setDate(bCalendar.time, eCalendar.time) //设置显示时间的 范围
        TimeVIewModel.getInstance()
            .setTimeViewModel(this@ServerSettingsActivity, rl_all, curStr)
        // The callback captures isEndTime, so the chosen date goes to the field the user tapped,
        // and the shared picker is dismissed before the text is updated.
        TimeVIewModel.getInstance().setOnTimeCallBack(object : TimeVIewModel.OnTimeCallBack {
            override fun onCallBack(date: Date) {
                TimeVIewModel.getInstance().dismiss()
                setShowTime(date, isEndTime)
            }
        })
    }

    /**
     * The label uses DateUtil.getShowDate, while the stored value uses the server format that
     * saveBtn sends.
     */
    private fun setShowTime(date: Date, flag: Boolean) {
        val selectTime = DateUtil.getShowDate(date)
        if (flag) {
            endTimeTv.text = selectTime
            endTimeTv.setTextColor(Color.parseColor("#333333"))
            endTime = DateUtil.getServerDate(date)
            ToastUtil.showToast(this, endTime)
        } else {
            startTimeTv.text = selectTime
            startTimeTv.setTextColor(Color.parseColor("#333333"))
            startTime = DateUtil.getServerDate(date)
            ToastUtil.showToast(this, startTime)
        }
        // The green style appears only once both dates are set; before that the pale style stays.
        changeSaveButtonStatus(startTime.isNotEmpty() && endTime.isNotEmpty())
    }

    /**
     * Changes only the border and text colours of saveBtn, never whether it accepts clicks.
     */
    private fun changeSaveButtonStatus(enable: Boolean) {
        if (enable) {
            saveBtn.helper.setBorderColorNormal(ContextCompat.getColor(this, R.color.c_44CC77))
            saveBtn.setTextColor(ContextCompat.getColor(this, R.color.c_44CC77))
        } else {
            saveBtn.helper.setBorderColorNormal(Color.parseColor("#A2E6BB"))
            saveBtn.setTextColor(Color.parseColor("#A2E6BB"))
        }
    }

    /**
     * Dims the inquiry title and area to half opacity during a vacation and restores full opacity
     * otherwise; it is called after every load or change of the vacation state.
     */
    public fun changeInquiryStatus(vocation: Boolean) {
        if (vocation) {
            tvOne.alpha = 0.5f;
            llInquiry.alpha = 0.5f;
        } else {
            tvOne.alpha = 1f;
            llInquiry.alpha = 1f;
        }
    }
}
