/*
 * Loads the consultation settings from WorkApiService, shows them, lets the user switch the
 * service on or off, and saves through the header menu. setDataToView starts the findConsultInfo
 * request and then wires the switch. showConsultInfo copies the response into consulServiceModel
 * and sets isOpen and serviceStatus, and the switch listener later flips that same pair.
 * onMenuClick branches on serviceStatus: 0 checks both inputs and sends the whole model through
 * saveConsultInfo, while 1 sends only the status through updateConsultInfo. Both success paths
 * post ServerSettingChangeEvent on the default EventBus.
 */
package com.teldanix.server.ui.activity.mine

import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View

import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.entity.event.ServerSettingChangeEvent
import com.teldanix.server.models.ConsulServiceModel
import com.teldanix.server.server.WorkApiService
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.ui.activity.IActivity
import com.jk.libbase.utils.DecimalDigitsInputFilter
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_consult_manager.*

import org.greenrobot.eventbus.EventBus

class ConsultManagerActivity : HealthBaseActivity() {
    /**
     * Holds the last model the server returned; a save changes this same object, so its other
     * fields go back with the request.
     */
    private var consulServiceModel: ConsulServiceModel? = null
    /**
     * isOpen and serviceStatus are always set together: open pairs with status 0, closed with
     * status 1.
     */
    private var isOpen = false
    private var serviceStatus = 0
    /**
     * Filled only in onMenuClick from the trimmed input text.
     */
    private var consultationCount = ""
    private var servicePrice = ""
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_consult_manager

    override fun getHeaderTitle(): Int = R.string.title_consult_manager

    override fun initView() {
        // Runs before any data has loaded, so it only moves the caret to the end of the layout's
        // initial text.
        val length = consultationCountEt.text.toString().length
        consultationCountEt.setSelection(length)
    }

    override fun setDataToView() {
        // The request is asynchronous and the listener is attached at once, so the switch can be
        // toggled before the response arrives; the response then overwrites isOpen and
        // serviceStatus.
        initData()
        initListener()
    }

    /*
    获取数据
    * */
    private fun initData() {
        // The same 1 is written as consultationType on save and passed again to updateConsultInfo.
        ApiClient.getInstance().getApiService(WorkApiService::class.java).findConsultInfo(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<ConsulServiceModel?>() {
                override fun onSuccess(modelList: ConsulServiceModel?) {
                    Log.d("goyw", "modelList : $modelList")
                    showConsultInfo(modelList)
                }

                override fun onError(message: String) {
                    super.onError(message)
                }
            })
    }

    /*显示*/
    private fun showConsultInfo(modelList: ConsulServiceModel?) {
        // Installed only when a response succeeds, including a null one; the error path never
        // reaches this line.
        servicePriceEt.filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(2))
        // On a null response the switch and fields keep their layout state and consulServiceModel
        // stays null, so a save builds a new model.
        if (modelList != null) {
            consulServiceModel = modelList
            // Only status 0 counts as open; any other value, for example 2, gives isOpen false and
            // serviceStatus 1.
            isOpen = consulServiceModel != null && consulServiceModel!!.serviceStatus == 0
            serviceStatus = if (isOpen) 0 else 1
            if (isOpen) {
                managerSwitchIv.setImageResource(R.drawable.icon_switch_on)
                managerContainerLl.visibility = View.VISIBLE
                consultationCountEt.setText(consulServiceModel!!.consultationCount)
                servicePriceEt.setText(consulServiceModel!!.servicePrice)
                if (consulServiceModel!!.servicePrice != null) {
                    val length = consulServiceModel!!.servicePrice!!.length
                    // Only the price field gets its caret moved to the end after loading.
                    servicePriceEt.setSelection(length)
                }
            } else {
                managerSwitchIv.setImageResource(R.drawable.icon_switch_off)
                managerContainerLl.visibility = View.GONE
            }
        }
    }

    /*保存*/
    override fun getHeadMenus(): Array<IActivity.HeadMenu> {
        val menu = IActivity.HeadMenu()
        menu.titleResId = R.string.save
        menu.colorSrc = R.color.mainColor
        menu.isBold = true
        menu.menuType = IActivity.MenuType.TEXT
        return arrayOf(menu)
    }

    override fun onMenuClick(view: View?) {
        super.onMenuClick(view)
        consultationCount = consultationCountEt.text.toString().trim()
        servicePrice = servicePriceEt.text.toString().trim()
        // Status 0 means saving an open service, which needs both inputs checked and the full
        // model sent.
        if (serviceStatus == 0) {
            if (consultationCount.length == 0 || servicePrice.length == 0) {
                ToastUtil.showToast(this, "问诊价格或接诊数量不能为空")
                return
            }
            // Only the exact text "0" is rejected here; "00" passes this check.
            if ("0" == consultationCount) {
                ToastUtil.showToast(this, "每日接诊数量不可为0")
                return
            }
            // Text that does not parse counts as 0, so "abc" and "0.00" both stop here.
            if ((servicePrice.toFloatOrNull() ?: 0f) <= 0) {
                ToastUtil.showToast(this, "问诊价格不可小于0")
                return
            }
            if (consulServiceModel == null) {
                consulServiceModel = ConsulServiceModel()
            }
            // Type and name are set to these fixed values on every save, whatever the server sent
            // before.
            consulServiceModel!!.consultationType = 1
            consulServiceModel!!.serviceName = "图文问诊"
            consulServiceModel!!.consultationCount = consultationCount
            consulServiceModel!!.servicePrice = servicePrice
            consulServiceModel!!.serviceStatus = serviceStatus
            ApiClient.getInstance().getApiService(WorkApiService::class.java).saveConsultInfo(
                consulServiceModel
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<ConsulServiceModel?>() {
                    override fun onSuccess(modelList: ConsulServiceModel?) {
                        ToastUtil.showToast(this@ConsultManagerActivity, "您已开通图文问诊服务")
                        EventBus.getDefault().post(ServerSettingChangeEvent())
                        // The screen closes only on success; on error the message is shown and the
                        // inputs stay for another try.
                        finish()
                    }

                    override fun onError(message: String) {
                        super.onError(message)
                        ToastUtil.showToast(this@ConsultManagerActivity, message)
                    }
                })
        } else {
            // Closing sends only the status and the type 1, so the edited count and price are not
            // sent, and the screen stays open after success with result code 200.
            ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .updateConsultInfo(
                    serviceStatus,
                    1
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<String>() {
                    override fun onSuccess(demoEntity: String) {
                        setResult(200)
                        EventBus.getDefault().post(ServerSettingChangeEvent())
                        ToastUtil.showToast(this@ConsultManagerActivity, "您已关闭图文问诊服务")
                    }

                    override fun onError(message: String) {
                        super.onError(message)
                    }
                })
        }
    }

    private fun initListener() {
        managerSwitchIv.setOnClickListener {
            if (isOpen) {
                isOpen = false
                managerSwitchIv.setImageResource(R.drawable.icon_switch_off)
                managerContainerLl.visibility = View.GONE
                serviceStatus = 1
            } else {
                isOpen = true
                managerSwitchIv.setImageResource(R.drawable.icon_switch_on)
                managerContainerLl.visibility = View.VISIBLE
                serviceStatus = 0
            }
        }
    }
}
