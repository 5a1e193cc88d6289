/*
 * Binds one medication's dosage-regimen entry to a header layout: generic name, an editable brand
 * name, specification, update time, and a list of usage plans shown through
 * TreatmentEvaluationMedicationAdapter. The constructor looks up the views and attaches the
 * adapter, and initNetData must then be called with the entity to fill the views and register the
 * brand-field listeners. The brand name is sent to dosageRegimenBrandNameUpdate when Enter is
 * released on the field or when the soft keyboard closes, in both cases only if the trimmed text
 * is non-empty. The getters return trimmed on-screen values and the start month of the first usage
 * plan.
 */
package com.teldanix.server.ui.activity.diseasecenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZUtils

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.lib.utils.DateUtil
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.DosageRegimenBrandNameUpdateRequestEntity
import com.teldanix.server.entity.InformationStepEnum
import com.teldanix.server.entity.SingleDosageRegimenEntity
import com.teldanix.server.ui.adapter.TreatmentEvaluationMedicationAdapter
import com.teldanix.server.ui.viewmodel.BaseVM
import com.jk.libbase.listener.OnItemChildClickListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat

class HeadTreatmentEvaluationMedicationViewModel (context: Context?) : BaseVM<SingleDosageRegimenEntity>(context) {
    private lateinit var treatmentEvaluationMedicationAdapter: TreatmentEvaluationMedicationAdapter
    private lateinit var medicationRecycle: RecyclerView
    private lateinit var brandEditext: EditText
    private lateinit var brandTipTv: TextView
    private lateinit var brandTipLine: View
    lateinit var genericName: TextView
    lateinit var specification: TextView
    lateinit var updateTime: TextView

    /**
     * View lookup must run before initView, because initRecycleMedication sets the adapter on
     * medicationRecycle, which initFindView assigns.
     */
    init {
        initFindView()
        initView()
    }

    private fun initFindView() {
        medicationRecycle = getView().findViewById(R.id.activity_treatment_evaluation_detail_medication)
        brandEditext = getView().findViewById(R.id.activity_treatment_evaluation_detail_brand)
        brandTipTv = getView().findViewById(R.id.activity_treatment_evaluation_detail_brand_tip_tv)
        brandTipLine = getView().findViewById(R.id.activity_treatment_evaluation_detail_brand_tip_line)
        genericName = getView().findViewById(R.id.head_treatment_evaluation_medication_generic_name)
        specification = getView().findViewById(R.id.activity_treatment_evaluation_detail_specification)
        updateTime = getView().findViewById(R.id.activity_treatment_evaluation_detail_update_time)
    }

    private fun initView(){
        initRecycleMedication()
    }


    /**
     * Must be called after construction and before any getter that reads adapter data, since the
     * adapter starts with no list.
     */
    @SuppressLint("SetTextI18n")
    fun initNetData(bean: SingleDosageRegimenEntity) {
        genericName.text = bean.genericName
        // On a first call the brand text is set before the TextWatcher exists, so the watcher does
        // not fire here; initBrand sets the tip state instead.
        brandEditext.setText(bean.brandName)
        specification.text = bean.specification
        treatmentEvaluationMedicationAdapter.replace(bean.usagePlanEntityVoList)
        //接收器
        treatmentEvaluationMedicationAdapter.setOnUpdateCallback(object : OnItemChildClickListener<Any> {
            override fun OnItemChildClick(position: Int, data: Any?, view: View?) {
                // The callback copies the current field text into bean.brandName, untrimmed, and
                // shows a toast when it is empty.
                bean.brandName = brandEditext.text.toString()
                if (bean.brandName.isEmpty()){
                    ToastUtils.showShort("品牌名不能为空！")
                    return
                }
            }
        })
        val type = bean.dosageModifyTime
        if (type != null) {
            // A null dosageModifyTime leaves the label with only its prefix and no time.
            updateTime.text = "更新时间:" + DateUtil.getTimeFormat(type, DateUtil.YEAR_DATE_FORMAT)
        } else {
            updateTime.text = "更新时间:"
        }
        // initBrand runs last, so its requestFocus reaches the focus listener registered by
        // initEdiBrand.
        initUsingType(bean)
        initUpdateBrand(bean)
        initEdiBrand(bean)
        initBrand()
    }

    /**
     * An empty brand shows the tip text and line, focuses the field and opens the keyboard so the
     * user is prompted to fill it in.
     */
    private fun initBrand() {
        if (brandEditext.text.toString().isEmpty()){
            brandTipTv.visibility = View.VISIBLE
            brandTipLine.visibility = View.VISIBLE
            brandEditext.isFocusable = true
            brandEditext.isFocusableInTouchMode = true
            brandEditext.requestFocus()
            KeyboardUtils.showSoftInput()
        }else{
            brandTipTv.visibility = View.GONE
            brandTipLine.visibility = View.GONE
        }
    }

    /**
     * Only 0 and 1 are handled; any other usingType leaves the adapter's update-button setting
     * unchanged.
     */
    private fun initUsingType(entities: SingleDosageRegimenEntity) {
        when(entities.usingType){
            0-> treatmentEvaluationMedicationAdapter.setShowUpDateBt(false)
            1-> treatmentEvaluationMedicationAdapter.setShowUpDateBt(true)
        }
    }

    private fun initUpdateBrand(entities: SingleDosageRegimenEntity) {
        brandEditext.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // A null event, or a key other than Enter, falls through to return false, so the
            // editor keeps its default handling.
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                event?.apply {
                    if (KeyEvent.KEYCODE_ENTER == keyCode) {
                        when (action) {
                            // The Enter down event is consumed so the request is sent only once,
                            // on the up event.
                            KeyEvent.ACTION_DOWN -> {
                                return true
                            }
                            // After the request is started, control falls through to return false.
                            KeyEvent.ACTION_UP -> {
                                //点击了键盘的完成按钮
                                if (brandEditext.text.toString().trim().isEmpty()){
                                    ToastUtils.showShort("品牌名不能为空!")
                                }else{
                                    ApiFactory.BASIC_API_SERVICE.dosageRegimenBrandNameUpdate(initGetRequestBean(entities))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : HttpResponse<Int>() {
                                            override fun onError(message: String) {
                                                super.onError(message)
                                                ToastUtils.showShort(message)
                                            }

                                            override fun onSuccess(entities: Int?) {
                                                super.onSuccess(entities)
                                                ToastUtils.showShort("更新成功！")
                                            }
                                        })
                                }
                            }
                            else -> {
                                return true
                            }
                        }
                    }
                }
                return false
            }

        })
    }

    /**
     * Builds the update request from the field's text, the entity's medicineId, and a patient id
     * kept in shared preferences.
     */
    private fun initGetRequestBean(entities: SingleDosageRegimenEntity): DosageRegimenBrandNameUpdateRequestEntity {
        val dosageRegimenBrandNameUpdateRequestEntity = DosageRegimenBrandNameUpdateRequestEntity()
        // The request carries the trimmed text, and both callers test the trimmed text for
        // emptiness.
        dosageRegimenBrandNameUpdateRequestEntity.brandName = brandEditext.text.toString().trim()
        dosageRegimenBrandNameUpdateRequestEntity.id =entities.medicineId
        // The stored Long is narrowed with toInt(), which keeps only its low 32 bits.
        dosageRegimenBrandNameUpdateRequestEntity.patientId = SPUtils.getInstance("evaluationPatientid")
            .getLong("evaluationPatientid").toInt()
        return dosageRegimenBrandNameUpdateRequestEntity
    }

    private fun initEdiBrand(entities: SingleDosageRegimenEntity) {
        // A reported height of 0 is taken as the keyboard closing, and the brand is saved then.
        // After an Enter release followed by the keyboard closing, the update can be sent twice.
        KeyboardUtils.registerSoftInputChangedListener(
            JZUtils.getWindow(context)
        ) { height ->
            when(height){
                0->{
                    if (brandEditext.text.toString().trim().isEmpty()){
                        ToastUtils.showShort("品牌名不能为空!")
                    }else{
                        ApiFactory.BASIC_API_SERVICE.dosageRegimenBrandNameUpdate(initGetRequestBean(entities))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : HttpResponse<Int>() {
                                override fun onError(message: String) {
                                    // Unlike the Enter path, an error here shows no toast of its
                                    // own, beyond what HttpResponse.onError does.
                                    super.onError(message)
                                }

                                override fun onSuccess(entities: Int?) {
                                    super.onSuccess(entities)
                                    ToastUtils.showShort("更新成功！")
                                }
                            })
                    }
                }
                else->{

                }
            }
        }
        // Only gaining focus updates the tip; losing focus leaves it as it was.
        brandEditext.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (brandEditext.text == null || brandEditext.text.toString().isEmpty()) {
                    brandTipTv.visibility = View.VISIBLE
                    brandTipLine.visibility = View.VISIBLE
                } else {
                    brandTipTv.visibility = View.GONE
                    brandTipLine.visibility = View.GONE
                }
            }
        }
        brandEditext.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // This test uses untrimmed text, so a brand of only spaces hides the tip, yet both
                // save paths reject it because they trim. For example, "  " has length 2, so the
                // tip hides, but "  ".trim() is empty, so a toast appears instead of a request.
                if (s.toString().isEmpty()){
                    brandTipTv.visibility = View.VISIBLE
                    brandTipLine.visibility = View.VISIBLE
                }else{
                    brandTipTv.visibility = View.GONE
                    brandTipLine.visibility = View.GONE
                }
            }

        })
        // A second soft-input listener shows the cursor only while the keyboard has a positive
        // height.
        KeyboardUtils.registerSoftInputChangedListener(
            JZUtils.getWindow(
                context
            )
        ) { height: Int ->
            brandEditext.isCursorVisible = height > 0
        }
    }

    private fun initRecycleMedication(){
        // The adapter starts with a null list; initNetData fills it later through replace.
        treatmentEvaluationMedicationAdapter = TreatmentEvaluationMedicationAdapter(context,null)
        medicationRecycle.adapter = treatmentEvaluationMedicationAdapter
        medicationRecycle.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
    }

    /**
     * Call this after initNetData, because initUsingType with usingType 1 would show the update
     * button again.
     */
    fun setHideUpAndTime(){
        updateTime.visibility = View.GONE
        treatmentEvaluationMedicationAdapter.setShowUpDateBt(false)
    }

    /**
     * Trimmed, matching the value sent in the update request.
     */
    fun getBrand():String{
        return brandEditext.text.toString().trim()
    }

    fun getGenericName_2():String{
        return genericName.text.toString().trim()
    }

    fun getSpecification_2():String{
        return specification.text.toString().trim()
    }

    /**
     * Only the first usage plan's startTime is used, formatted as yyyy-MM with a fixed suffix
     * appended. An empty list or a null startTime gives an empty string.
     */
    fun getTakingPeriod():String{
        var takingPeriod = ""
        val usagePlanEntities = treatmentEvaluationMedicationAdapter.datas
        if (usagePlanEntities.isNotEmpty()){
            usagePlanEntities[0].startTime?.apply {
                takingPeriod = DateUtil.getTimeFormat(this,SimpleDateFormat("yyyy-MM")) + "开始至今"
            }

        }
        return takingPeriod
    }



    override fun setStepEnum(): InformationStepEnum? {
        return null
    }

    /**
     * This layout must contain every id looked up in initFindView.
     */
    override fun getLayoutId(): Int {
        return R.layout.head_treatment_evaluation_medication_layout
    }

    override fun setDataToView() {

    }
}
