/*
 * Collects a consultation summary for the session and patient named in the launching intent, and
 * posts it to the server. It holds a chief complaint, symptoms, one or more diagnoses and medical
 * advice. Diagnoses come from a bottom-anchored picker dialog: the first row holds one replaceable
 * pick, and the add row appends more. Both rows feed two parallel lists that are checked for
 * duplicate disease names. The confirm button validates the four parts and sends the request on an
 * IO thread; on success it logs an analytics event and closes the screen.
 */
package com.teldanix.server.ui.activity.im

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.constants.AppConfig
import com.teldanix.server.ui.client.DiseaseLookEntity
import com.teldanix.server.ui.dialog.BasicSicknessDialog
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.LogUtil
import com.jk.libbase.utils.SensorsOperaUtil
import com.jk.libbase.utils.ToastUtil
import com.netease.nim.uikit.custom.server.IMApiService
import com.netease.nim.uikit.custom.server.info.AddSummaryInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_write_summary.*

import org.json.JSONObject

class WriteSummaryActivity : AppCompatActivity() {


    /**
     * Kept in step with mDiagnosisSuggests: index 0 holds the first-row pick, which a new first-row
     * pick replaces, and each added diagnosis follows it. This list is used for the duplicate check.
     */
    var diseaseInfoList: MutableList<DiseaseLookEntity> = ArrayList()

    /**
     * Display text for the entry of diseaseInfoList at the same index, built as diseaseName, a
     * space, then stageName; this list is what the request sends as diagnosisSuggests.
     */
    var mDiagnosisSuggests: MutableList<String> = ArrayList()

    /**
     * Filled from intent extras in initData, each falling back to an empty string when the extra
     * is absent; orderId is sent as the request's sessionId, and partnerId goes only into the
     * analytics event.
     */
    var orderId: String = ""
    var patientId: String = ""
    var partnerId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_summary)
        initData()
        initListener()
    }

    private fun initListener() {
        cancelBtn.setOnClickListener{
            finish()
        }
        // The request object is filled before validation, so a failed check simply discards it.
        // Checks run in field order and only the first empty field is reported. Text is not
        // trimmed, so input made only of spaces passes.
        sureBtn.setOnClickListener {
            //验证参数
            val chiefComplaint = chiefComplaintEt.text.toString()
            val symptom = symptomEt.text.toString()
            val medicalAdvice = medicalAdviceEt.text.toString()
            //  请求接口
            val addSummaryInfo = AddSummaryInfo()
            addSummaryInfo.chiefComplaint = chiefComplaint
            addSummaryInfo.symptom = symptom
            addSummaryInfo.medicalAdvice = medicalAdvice
            addSummaryInfo.diagnosisSuggests = mDiagnosisSuggests
            addSummaryInfo.sessionId = orderId
            addSummaryInfo.patientId = patientId
            if (chiefComplaint.isEmpty()) {
                ToastUtil.showToast(this@WriteSummaryActivity, "主诉不可为空")
                return@setOnClickListener
            }
            if (symptom.isEmpty()) {
                ToastUtil.showToast(this@WriteSummaryActivity, "症状不可为空")
                return@setOnClickListener
            }
            if (mDiagnosisSuggests.isEmpty()) {
                ToastUtil.showToast(this@WriteSummaryActivity, "诊断不可为空")
                return@setOnClickListener
            }
            if (medicalAdvice.isEmpty()) {
                ToastUtil.showToast(this@WriteSummaryActivity, "医嘱不可为空")
                return@setOnClickListener
            }
            saveData(addSummaryInfo)
        }
        // Each tap builds a new dialog with the time option turned off; the chosen entity arrives
        // through onCallBack.
        diagnosisSuggestsTv.setOnClickListener {
            //弹出靠下的框框
            val basicsicknessDialog = BasicSicknessDialog(this@WriteSummaryActivity, Gravity.BOTTOM)
            basicsicknessDialog.setShowTime(false)
            basicsicknessDialog.show()
            basicsicknessDialog.setOnSicknessCallBack(object : BasicSicknessDialog.OnSicknessCallBack {
                override fun onCallBack(diseaseInfo: DiseaseLookEntity) {
                    LogUtil.d("diseaseInfo" + diseaseInfo.toString())
                    // TextUtils.isEmpty is true for null and "", so a missing stage becomes "" and
                    // the label ends with a trailing space, e.g. "Flu ".
                    var stageName = diseaseInfo.stageName
                    if (TextUtils.isEmpty(stageName)) {
                        stageName = ""
                    }
                    // The first diagnosis row shows only the latest pick, which takes index 0 of
                    // both lists and replaces any earlier first-row pick there.
                    for ((index, diseaseInfoTest) in diseaseInfoList.withIndex()) {
                        if (index != 0 && diseaseInfo.diseaseName == diseaseInfoTest.diseaseName) {
                            ToastUtil.showToast(this@WriteSummaryActivity, "不能填相同的疾病")
                            return
                        }
                    }
                    // The label is updated only after the duplicate check passes, so a rejected
                    // pick leaves the earlier text shown.
                    diagnosisSuggestsTv.text = diseaseInfo.diseaseName + " " + stageName
                    if (diseaseInfoList.isEmpty()) {
                        diseaseInfoList.add(diseaseInfo)
                        mDiagnosisSuggests.add(diseaseInfo.diseaseName + " " + stageName)
                    } else {
                        diseaseInfoList[0] = diseaseInfo
                        mDiagnosisSuggests[0] = diseaseInfo.diseaseName + " " + stageName
                    }
                    // Shows the area for adding further diagnoses once a first-row pick exists.
                    addSuggestsRootLl.visibility = View.VISIBLE
                }
            })
        }
        addSuggestsLl.setOnClickListener {
            //弹出靠下的框框
            val basicsicknessDialog = BasicSicknessDialog(this@WriteSummaryActivity, Gravity.BOTTOM)
            basicsicknessDialog.setShowTime(false)
            basicsicknessDialog.show()
            basicsicknessDialog.setOnSicknessCallBack(object : BasicSicknessDialog.OnSicknessCallBack {
                override fun onCallBack(diseaseInfo: DiseaseLookEntity) {
                    var stageName = diseaseInfo.stageName
                    if (TextUtils.isEmpty(stageName)) {
                        stageName = ""
                    }
                    //先对比一下里边有没有一样的疾病，不能填相同的病
                    for (diseaseInfoTest in diseaseInfoList) {
                        if (diseaseInfo.diseaseName == diseaseInfoTest.diseaseName) {
                            ToastUtil.showToast(this@WriteSummaryActivity, "不能填相同的疾病")
                            return
                        }
                    }
                    // Both lists are appended at the same index to keep them parallel. The label
                    // for the new row uses the same text that is sent in the request.
                    diseaseInfoList.add(diseaseInfo)
                    mDiagnosisSuggests.add(diseaseInfo.diseaseName + " " + stageName)
                    val diagnosisView = View.inflate(this@WriteSummaryActivity, R.layout.item_diagnos_view, null)
                    val diagnosTitleTv = diagnosisView.findViewById<TextView>(R.id.diagnosTitleTv)
                    diagnosTitleTv.text = diseaseInfo.diseaseName + " " + stageName
                    diagnosisSuggestsLl.addView(diagnosisView)
                }
            })
        }
    }

    /**
     * A missing extra leaves the matching field as an empty string rather than null; the request
     * is still sent with it.
     */
    private fun initData() {
        orderId = intent.getStringExtra("orderId") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        partnerId = intent.getStringExtra("partnerId") ?: ""
        LogUtil.d("WriteSummaryActivity orderId : $orderId  patientId :$patientId")
    }

    /**
     * Runs addSummary on the RxJava IO scheduler and delivers the result on the main thread, so
     * the toast and finish() in the callbacks run on the UI thread.
     */
    private fun saveData(addSummaryInfo: AddSummaryInfo) {
        ApiClient.getInstance().getApiService(IMApiService::class.java)
                .addSummary(addSummaryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<Any>() {
                    // On failure the message is toasted and the screen stays open with its input,
                    // so the user can press confirm again.
                    override fun onError(message: String) {
                        super.onError(message)
                        ToastUtil.showToast(this@WriteSummaryActivity, message)
                    }

                    // Only a successful save closes the screen. Before that, an AddInquiry event
                    // is tracked with the user name from AppConfig, partnerId as doctor_id, the
                    // current epoch milliseconds and an empty summary_id.
                    override fun onSuccess(result: Any?) {
                        super.onSuccess(result)
                        //增加一条神策埋点 医生增佳一条问诊
                        val propertiesSendIMMsg = JSONObject()
                        propertiesSendIMMsg.put("doctor_name", AppConfig.getInstance().userName)
                        propertiesSendIMMsg.put("doctor_id", partnerId)
                        propertiesSendIMMsg.put("send_time", System.currentTimeMillis()) //发送时间
                        propertiesSendIMMsg.put("summary_id", "")
                        SensorsOperaUtil.track("AddInquiry", propertiesSendIMMsg)
                        finish()
                    }
                })
    }
}
