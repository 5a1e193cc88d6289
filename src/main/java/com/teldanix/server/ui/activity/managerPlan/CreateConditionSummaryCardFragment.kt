/*
 * Loads a patient's summary starting data for a team, shows the name, age, gender and disease, and
 * lets the user pick a disease and type a description. When a disease code is set and the trimmed
 * description is 10 to 100 characters long, it creates the condition summary on the server. It
 * then hands the request, carrying the returned id, to the host's listener. onViewCreated runs a
 * fixed order: read the ids from arguments, bind views, then query. Until that query succeeds,
 * initData is null and the text watcher, the disease dialog and the next button all do nothing.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.server.BasicApiService
import com.teldanix.server.entity.PatientConditionSummaryCreateReq
import com.teldanix.server.entity.SicknessEntity
import com.teldanix.server.entity.SummaryInitEntity
import com.teldanix.server.entity.SummaryInitReq
import com.teldanix.server.ui.dialog.SingleBasicInformationDialog
import com.jk.libbase.dialog.BaseDialog
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 创建病情小结
 */
class CreateConditionSummaryCardFragment(val clickListener: OnLastOrNextButtonClickListener? = null) : HealthBaseFragment(),
    View.OnClickListener {

    /**
     * Bound in bindingView from onViewCreated; these are lateinit, so touching them before then
     * throws.
     */
    private lateinit var btLast: TextView
    private lateinit var btNext: TextView
    private lateinit var tvNameAge: TextView
    private lateinit var tvDisease: TextView
    private lateinit var etDesc: EditText

    /**
     * Read from the "doctorTeamId" and "patientId" arguments, defaulting to 0 when absent, and
     * sent as strings in both requests.
     */
    private var teamId: Int = 0
    private var patientId: Int = 0

    /**
     * Set only by a successful summaryInit. The disease dialog overwrites its diseaseName and
     * diseaseCode, and submit reads the current values.
     */
    private var initData: SummaryInitEntity? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_create_condition_summary_card
    }

    override fun initView() {
    }

    override fun setDataToView() {
    }

    /**
     * Arguments must be read before the query because the request uses the ids, and views must be
     * bound first because showData writes to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getPutData()
        bindingView(view)
        queryPatientInfo()
    }

    private fun getPutData() {
        arguments?.let {
            teamId = it.getInt("doctorTeamId", 0)
            patientId = it.getInt("patientId", 0)
        }
    }

    private fun bindingView(view: View) {
        btLast = view.findViewById(R.id.bt_last)
        btNext = view.findViewById(R.id.bt_next)
        tvNameAge = view.findViewById(R.id.tv_name_age)
        tvDisease = view.findViewById(R.id.tv_disease)
        etDesc = view.findViewById(R.id.et_desc)
        btLast.setOnClickListener(this)
        btNext.setOnClickListener(this)
        tvDisease.setOnClickListener(this)

        // Switches the next button's look on every edit: enabled only for a raw length of 10 to
        // 100 with a disease code set. For example, 9 characters stays disabled and 10 enables it.
        // This counts untrimmed text while clickNext trims, so clickNext checks again.
        etDesc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                initData?.apply {
                    val stringLen = s?.length ?: 0
                    if (stringLen in 10..100 && !TextUtils.isEmpty(initData!!.diseaseCode)) {
                        changeNextButtonBackground(true)
                    } else {
                        changeNextButtonBackground(false)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The back button goes straight to the listener with no checks, and a null listener makes
        // it a no-op.
        when (v.id) {
            R.id.bt_last -> {
                clickListener?.clickLast()
            }
            R.id.bt_next -> {
                clickNext()
            }
            R.id.tv_disease -> {
                showSelectDiseaseDialog()
            }
            else -> {}
        }
        // Tracking runs after every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. On error,
     * initData stays null and the screen stays inert.
     */
    private fun queryPatientInfo() {
        ApiClient.getInstance().getApiService(BasicApiService::class.java)
            .summaryInit(SummaryInitReq(patientId.toString(), teamId.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<SummaryInitEntity>() {
                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }

                override fun onSuccess(model: SummaryInitEntity) {
                    dismissDialog()
                    initData = model
                    showData()
                }

            })
    }

    private fun showData() {
        initData?.apply {
            // Name "A", age "30" and gender 0 give "A 30", then two spaces and the label for 0;
            // any non-zero gender gets the other label. An empty age drops the " 30" part.
            val nameAgeBuilder = StringBuilder().apply {
                append(name)
                if (!TextUtils.isEmpty(age)) {
                    append(" ${age}")
                }
                append(" ")
                append(
                    when (gender) {
                        0 -> {
                            " 男"
                        }
                        else -> {
                            " 女"
                        }
                    }
                )
            }
            tvNameAge.text = nameAgeBuilder.toString()
            tvDisease.text = diseaseName
        }
    }

    /**
     * Opens only once data has loaded. Confirming copies the first selected entry into initData
     * and the label, then rechecks the button using only the trimmed description length, since a
     * code was just chosen. A null selection changes nothing.
     */
    private fun showSelectDiseaseDialog() {
        initData?.apply {
            SingleBasicInformationDialog(mContext, 80).apply {
                setSicknessData(listOf())
                setOnClickConfirm(object : BaseDialog.OnClickConfirm<SicknessEntity> {
                    override fun onConfirm(infos: MutableList<SicknessEntity>?, dialogName: Int) {
                        infos?.let {
                            initData?.diseaseName = it[0].diseaseName
                            initData?.diseaseCode = it[0].diseaseCode
                            tvDisease.text = it[0].diseaseName
                            val descNum = etDesc.text.toString().trim().length
                            changeNextButtonBackground(descNum in 10..100)
                        }
                    }
                })
                show()
            }
        }
    }

    /**
     * Applies the same rules as the watcher but on trimmed text, and returns without any message
     * when they fail.
     */
    private fun clickNext() {
        initData?.apply {
            if (TextUtils.isEmpty(diseaseCode)) return
            val description = etDesc.text.toString().trim()
            if (description.length < 10 || description.length > 100) return
            submit(description)
        }
    }

    /**
     * Changes only the background; the button stays clickable, and clickNext enforces the rules.
     */
    private fun changeNextButtonBackground(canNextStep: Boolean) {
        btNext.setBackgroundResource(
            if (canNextStep) R.drawable.bg_common_button_green_corner else R.drawable.bg_common_button_green_corner_unable
        )
    }

    /**
     * Builds the request from the ids and the current initData, including any disease chosen in
     * the dialog. On success, the server's Long id is written into that same request object before
     * it is passed to clickNext.
     */
    private fun submit(desc: String) {
        showLoadingDialog(mContext)
        val requestEntity = PatientConditionSummaryCreateReq().apply {
            teamId = this@CreateConditionSummaryCardFragment.teamId.toString()
            patientId = this@CreateConditionSummaryCardFragment.patientId.toString()
            patientName = initData?.name
            patientGender = initData?.gender
            diseaseName = initData?.diseaseName
            diseaseCode = initData?.diseaseCode
            patientAge = initData?.age
            content = desc
        }
        ApiClient.getInstance().getApiService(BasicApiService::class.java).summaryCreate(requestEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<Long>() {
                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }

                override fun onSuccess(model: Long) {
                    dismissDialog()
                    requestEntity.id = model
                    clickListener?.clickNext(requestEntity)
                }

            })
    }

    /**
     * Supplied through the constructor; clickLast needs no data, and clickNext receives the
     * created request with its id set.
     */
    interface OnLastOrNextButtonClickListener {
        fun clickLast()
        fun clickNext(summary: PatientConditionSummaryCreateReq)
    }
}
