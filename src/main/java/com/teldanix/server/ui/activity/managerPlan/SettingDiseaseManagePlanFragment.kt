/*
 * Builds the screen where a doctor sets up a disease management plan for one patient and turns the
 * choices into a SendManagePlanRequestEntity for the host to send. Fragment arguments decide
 * whether a blank plan is built or a saved template is loaded. A header holds patient details, the
 * end date and the management target. A RecyclerView below it holds six fixed plan sections whose
 * item lists are filled through dialogs and activity results. Every path writes into the adapter's
 * section entities, and clickSend reads them back, checks them and hands the request to
 * OnLastOrSendButtonClickListener.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.entity.DiseaseManagePlanItemOptionEntity
import com.teldanix.server.entity.DiseasePlanEntity
import com.teldanix.server.entity.DoctorSuggestionEntity
import com.teldanix.server.entity.EvaluationEntity
import com.teldanix.server.entity.ExaminationEntity
import com.teldanix.server.entity.HealthIndexEntity
import com.teldanix.server.entity.ManagePlanTemplateDetailEntity
import com.teldanix.server.entity.ManagePlanTemplateEntity
import com.teldanix.server.entity.OptionItemEntity
import com.teldanix.server.entity.PaperEntity
import com.teldanix.server.entity.PartnerQueryPatientRes
import com.teldanix.server.entity.PatientExpireTimeEntity
import com.teldanix.server.entity.SymptomsEntity
import com.teldanix.server.entity.TrackEntity
import com.teldanix.server.entity.request.SendManagePlanRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.work.TreatmentAssessmentActivity
import com.teldanix.server.ui.adapter.SettingDiseaseManagePlanListAdapter
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * 设置管理计划
 * */
class SettingDiseaseManagePlanFragment(val clickListener: OnLastOrSendButtonClickListener? = null) :
    HealthBaseFragment(), View.OnClickListener, OnItemChildClickListener {

    private lateinit var rvContent: RecyclerView
    private lateinit var btLast: TextView
    private lateinit var btSend: TextView

    /**
     * Starts true and is set to false by getPutData only when a template argument is present; it
     * then chooses the adapter mode, which header views show, how the name is checked and the flag
     * sent in the request.
     */
    private var isCreateTemplate = true //是否新建
    /**
     * Stays 0 when the argument is missing; it is used in the expire-time query and copied into
     * the plan entity.
     */
    private var teamId = 0  //团队id
    private var patientId = 0 //用户id
    /**
     * Non-null only in template mode; its id is the key for queryTemplateDetail and is copied into
     * the plan entity.
     */
    private var managePlanTemplate: ManagePlanTemplateEntity? = null //当前使用模版
    private var teamDiseaseCenterId: String? = null //当前疾病id
    /**
     * When this is null, clickSend builds nothing, and the symptom and scale dialogs do not open,
     * because both need its diseaseCode.
     */
    private var conditionSummary: PatientConditionQueryRes? = null //病情概述

    private lateinit var etCreatePlanName: EditText
    private lateinit var headerView: View
    private lateinit var tvNameAgeGender: TextView
    private lateinit var tvCurrentDisease: TextView
    private lateinit var tvSummary: TextView
    private lateinit var tvPlanAlert: TextView
    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView
    private lateinit var tvManagementTarget: TextView
    private lateinit var tvTemplateName: TextView
    private lateinit var groupPlanName: Group

    /**
     * After setup it holds exactly six section rows below the header, in the order symptom, index,
     * inspection, treatment assessment, scale, doctor suggestion, and code elsewhere reads them by
     * that position.
     */
    private lateinit var listAdapter: SettingDiseaseManagePlanListAdapter

    /**
     * Null means no end date has been picked yet; it is set only by the end-time dialog callback.
     */
    private var planEndDate: Date? = null //计划结束时间
    /**
     * An empty string means no target has been chosen; both clickSend and
     * changeNextButtonBackground treat it as missing.
     */
    private var manageTarget: String = "" //管理目标

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_setting_disease_manage_plan
    }

    /**
     * Left empty because all setup runs in onViewCreated.
     */
    override fun initView() {

    }

    /**
     * The order matters: arguments must be read first so the adapter and header know the mode, and
     * views must be bound before the header is inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getPutData()
        bindingView(view)
        // initHeaderItem uses rvContent.parent, so it must run after bindingView; it must also run
        // before initRecyclerView, which adds the header to the adapter.
        initHeaderItem()
        initRecyclerView()
        showPutData()
        // Template mode fills the sections from the server asynchronously, while a new plan gets
        // six empty, closed sections at once.
        if (!isCreateTemplate) {
            queryTemplateDetail()
        } else {
            initOptionData()
        }
        // Runs in both modes; it only ever shows the expiry warning and never hides it.
        queryServiceExpired()
    }

    override fun setDataToView() {

    }

    /**
     * 获取传递的数据
     * */
    private fun getPutData() {
        // If there are no arguments, every field keeps its default, so the screen acts as a new
        // plan with ids of 0.
        arguments?.let { argument ->
            teamId = argument.getInt("doctorTeamId", 0)
            patientId = argument.getInt("patientId", 0)
            teamDiseaseCenterId = argument.getString("teamDiseaseCenterId")
            managePlanTemplate = argument.getParcelable("managePlanTemplateItem")
            conditionSummary = argument.getParcelable("conditionSummary")
            if (managePlanTemplate != null) isCreateTemplate = false
        }
    }

    /**
     * 绑定视图
     * */
    private fun bindingView(view: View) {
        rvContent = view.findViewById(R.id.rv_content)
        btLast = view.findViewById(R.id.bt_last)
        btSend = view.findViewById(R.id.bt_send)
        btLast.setOnClickListener(this)
        btSend.setOnClickListener(this)
    }

    /**
     * 初始化RecyclerView
     * */
    private fun initRecyclerView() {
        // The mode flag is passed once at construction, so isCreateTemplate must already be final
        // here.
        listAdapter = SettingDiseaseManagePlanListAdapter(childFragmentManager, isCreateTemplate)
        // The header takes adapter position 0, so data item n sits at adapter position n + 1; this
        // is why the notifyItemChanged calls below use the section index plus one.
        listAdapter.addHeaderView(headerView)
        rvContent.adapter = listAdapter
        listAdapter.setOnItemChildClickListener(this)
    }

    /**
     * 初始化头部视图
     * */
    private fun initHeaderItem() {
        // The parent is passed only so the header gets layout params; attachToRoot is false
        // because the adapter attaches the header itself.
        headerView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_setting_disease_manager_header, rvContent.parent as ViewGroup, false)
        tvNameAgeGender = headerView.findViewById(R.id.tv_name_age_gender)
        tvCurrentDisease = headerView.findViewById(R.id.tv_current_disease)
        tvSummary = headerView.findViewById(R.id.tv_summary)
        tvPlanAlert = headerView.findViewById(R.id.tv_plan_alert)
        tvStartTime = headerView.findViewById(R.id.tv_start_time)
        tvEndTime = headerView.findViewById(R.id.tv_end_time)
        tvManagementTarget = headerView.findViewById(R.id.tv_management_target)
        tvTemplateName = headerView.findViewById(R.id.tv_template_name)
        etCreatePlanName = headerView.findViewById(R.id.et_create_plan_name)
        groupPlanName = headerView.findViewById(R.id.group_plan_name)

        //折叠按钮
        val cbFold = headerView.findViewById<CheckBox>(R.id.cb_fold)
        // Checked shows up to 50 lines of the summary and unchecked shows 1, with the button text
        // switched to match.
        cbFold.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cbFold.setText(R.string.fold)
                tvSummary.maxLines = 50
            } else {
                cbFold.setText(R.string.unfold)
                tvSummary.maxLines = 1
            }
        }
        // Each edit to the plan name reruns the send-button check; only afterTextChanged does any
        // work.
        etCreatePlanName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                changeNextButtonBackground()
            }

        })
        // Both header fields open selection dialogs through onClick.
        tvEndTime.setOnClickListener(this)
        tvManagementTarget.setOnClickListener(this)

    }

    /**
     * 显示数据
     * */
    private fun showPutData() {
        // Text is name, then the age description only if it is non-empty, then a gender label; for
        // example, an empty age gives just the name followed by the label.
        conditionSummary?.let { conditionSummary ->
            val builder = StringBuilder()
            builder.append(conditionSummary.patientName)
            if (!TextUtils.isEmpty(conditionSummary.patientAgeDesc)) {
                builder.append(" ").append(conditionSummary.patientAgeDesc)
            }
            // A patientGender of 0 gives the male label and any other value gives the female
            // label.
            builder.append(if (conditionSummary.patientGender == 0) " 男" else " 女")
            tvNameAgeGender.text = builder.toString()
            tvCurrentDisease.text = conditionSummary.diseaseName
            tvSummary.text = conditionSummary.content
        }

        managePlanTemplate?.let { managePlanTemplate ->
            tvTemplateName.text = managePlanTemplate.templateName
        }

        // New plans show the editable name group, while template plans show the template name as
        // fixed text instead.
        groupPlanName.visibility = if (isCreateTemplate) View.VISIBLE else View.GONE
        tvTemplateName.visibility = if (isCreateTemplate) View.GONE else View.VISIBLE


    }

    /**
     * 显示时间
     * */
    private fun showStartTime() {
        // Always uses the current date, and onResume calls this on each resume, so the start shown
        // is the day the screen is shown.
        val sequence = DateFormat.format("yyyy-MM-dd", Date())
        tvStartTime.text = "$sequence 至"
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bt_last -> {
                clickListener?.clickLast()
            }
            R.id.bt_send -> {
                clickSend()
            }
            R.id.tv_end_time -> {
                // The dialog reports the chosen date as parts and a Date, and also a day count
                // that limits the sections.
                val selectEndTimeDialogFragment = SelectEndTimeDialogFragment(object :
                    SelectEndTimeDialogFragment.OnDateSelectConfirmListener {
                    override fun selectData(yearStr: String?, monthStr: String?, dayStr: String, dayCount: Int, endDate: Date) {
                        tvEndTime.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_333333))
                        tvEndTime.text = "$yearStr-$monthStr-$dayStr"
                        // The day count is given to the adapter and all rows are redrawn, because
                        // every section may depend on it.
                        listAdapter.maxDayCount = dayCount
                        listAdapter.notifyDataSetChanged()
                        // Stored after the text is updated and before the button check, so the
                        // check sees the new date.
                        planEndDate = endDate
                        changeNextButtonBackground()
                    }
                })
                selectEndTimeDialogFragment.show(childFragmentManager, SelectEndTimeDialogFragment::class.java.name)
            }
            R.id.tv_management_target -> {
                showSelectManageTargetDialog()
            }
        }
    }

    /**
     * 点击发送
     * */
    private fun clickSend() {
        // The checks run in a fixed order, and the first one that fails shows a toast and stops,
        // so only one message appears per tap.
        var templateName = ""
        if (isCreateTemplate) {
            val trim = etCreatePlanName.text.toString().trim()
            // The name is trimmed first; for example, 19 characters, or only spaces, fails, while
            // 1 to 18 characters passes.
            if (TextUtils.isEmpty(trim) || trim.length > 18) {
                ToastUtil.showCenterToast("请输入最多18个字的计划名称")
                return
            }
            templateName = trim
        }
        if (planEndDate == null) {
            ToastUtil.showCenterToast("请选择计划结束时间")
            return
        }
        if (TextUtils.isEmpty(manageTarget)) {
            ToastUtil.showCenterToast("请选择管理目标")
            return
        }
        val listData = listAdapter.data

        // Passes only if at least one section is both open and has one or more items; open
        // sections with no items do not count.
        if (!(listData.any { it.open && !it.optionItemData.isNullOrEmpty() })) {
            ToastUtil.showCenterToast("请至少设置一个计划项目")
            return
        }
        // If the condition summary is missing, the method returns without a toast and nothing is
        // sent.
        conditionSummary?.let { conditionSummary ->
            var planEntity: DiseasePlanEntity? = null
            if (isCreateTemplate) {
                planEntity = DiseasePlanEntity(null, teamId, planEndDate!!.time, manageTarget, conditionSummary.id, patientId, templateName)
            } else {
                // In template mode the plan keeps the template's id and name, while a new plan
                // passes a null id and the typed name.
                managePlanTemplate?.let {
                    planEntity = DiseasePlanEntity(it.id, teamId, planEndDate!!.time, manageTarget, conditionSummary.id, patientId, it.templateName)
                }
            }

            val symptomList = arrayListOf<SymptomsEntity>()
            val trackList = arrayListOf<TrackEntity>()
            val examinationList = arrayListOf<ExaminationEntity>()
            val treatmentAssessmentList = arrayListOf<EvaluationEntity>()
            val measurementScaleList = arrayListOf<PaperEntity>()
            val doctorSuggestionList = arrayListOf<DoctorSuggestionEntity>()

            // Sections are mapped by their row index, not by their type field, so this relies on
            // both setList calls keeping the six sections in the same order; an item of another
            // class at an index would fail the cast.
            listData.forEachIndexed { index, optionEntity ->
                if (optionEntity.open) {
                    when (index) {
                        0 -> {
                            optionEntity.optionItemData.forEachIndexed { indexOption, optionItem ->
                                val symptomsEntity = optionItem as SymptomsEntity
                                // Each item's order is overwritten with its current position in
                                // its section, so the first item gets 0, the next 1, and so on.
                                symptomsEntity.order = indexOption
                                symptomList.add(symptomsEntity)
                            }
                        }
                        1 -> {
                            optionEntity.optionItemData.forEachIndexed { indexOption, optionItem ->
                                val trackEntity = optionItem as TrackEntity
                                trackEntity.order = indexOption
                                trackList.add(trackEntity)
                            }
                        }
                        2 -> {
                            optionEntity.optionItemData.forEachIndexed { indexOption, optionItem ->
                                val examinationEntity = optionItem as ExaminationEntity
                                examinationEntity.order = indexOption
                                examinationList.add(examinationEntity)
                            }
                        }
                        3 -> {
                            optionEntity.optionItemData.forEachIndexed { indexOption, optionItem ->
                                val evaluationEntity = optionItem as EvaluationEntity
                                evaluationEntity.order = indexOption
                                treatmentAssessmentList.add(evaluationEntity)
                            }
                        }
                        4 -> {
                            optionEntity.optionItemData.forEachIndexed { indexOption, optionItem ->
                                val paperEntity = optionItem as PaperEntity
                                paperEntity.order = indexOption
                                measurementScaleList.add(paperEntity)
                            }
                        }
                        5 -> {
                            optionEntity.optionItemData.forEachIndexed { indexOption, optionItem ->
                                val doctorSuggestionEntity = optionItem as DoctorSuggestionEntity
                                doctorSuggestionEntity.order = indexOption
                                doctorSuggestionList.add(doctorSuggestionEntity)
                            }
                        }
                    }
                }
            }

            // The first argument is 0 for a new plan and 1 for a plan based on a template; closed
            // sections add nothing, so their lists are sent empty.
            val sendManagePlanRequestEntity = SendManagePlanRequestEntity(
                if (isCreateTemplate) 0 else 1,
                planEntity, symptomList, trackList, examinationList, treatmentAssessmentList, measurementScaleList, doctorSuggestionList
            )
            // The request is only handed to the host; if no listener was given, the tap has no
            // effect.
            clickListener?.clickSend(sendManagePlanRequestEntity)
        }
    }

    /**
     * 显示选择管理目标
     * */
    private fun showSelectManageTargetDialog() {
        val selectManageTargetDialogFragment = SelectManageTargetDialogFragment(object :
            SelectManageTargetDialogFragment.OnManageTargetSelectedListener {
            // Saves the target, shows it in black text and rechecks the send button, in that
            // order.
            override fun onManageTargetSelected(targetContent: String) {
                manageTarget = targetContent
                showManageTargetContent(targetContent)
                changeNextButtonBackground()
            }
        })
        Bundle().putString("teamDiseaseCenterId", teamDiseaseCenterId)
        // The dialog is given this fragment's own arguments bundle, which is where getPutData
        // reads teamDiseaseCenterId.
        selectManageTargetDialogFragment.arguments = arguments
        selectManageTargetDialogFragment.show(childFragmentManager, SelectManageTargetDialogFragment::class.java.name)
    }

    /**
     * 显示管理目标内容
     * */
    private fun showManageTargetContent(content: String) {
        tvManagementTarget.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        tvManagementTarget.text = content
    }


    /**
     * 查询模版详情
     * */
    private fun queryTemplateDetail() {
        // Called only when managePlanTemplate is non-null, so the forced id is set on that path.
        ApiClient.getInstance()
            .getApiService(WorkApiService::class.java)
            .queryManagePlanTemplateDetail(managePlanTemplate?.id!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<ManagePlanTemplateDetailEntity>() {
                // The result runs on the main thread because of observeOn, so it can replace the
                // adapter list directly.
                override fun onSuccess(model: ManagePlanTemplateDetailEntity) {
                    showOptionData(model)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    /**
     * 查询用户服务到期时间
     * */
    private fun queryServiceExpired() {
        // The team and patient ids must already be read from the arguments, since they are passed
        // as they are here.
        ApiClient.getInstance()
            .getApiService(WorkApiService::class.java)
            .queryPatientExpireTime(teamId, patientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<PatientExpireTimeEntity>() {
                override fun onSuccess(model: PatientExpireTimeEntity) {
                    // For example, a status of 1 with 12 days left shows the warning with 12,
                    // while 30 or more days leaves it hidden.
                    if (model.serviceStatus == 1 && model.dayCount < 30) {
                        tvPlanAlert.visibility = View.VISIBLE
                        tvPlanAlert.text = "该用户购买的团队疾病服务${model.dayCount}天后到期"
                    }
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The start date is refreshed here rather than in onViewCreated, so it stays current after
        // the screen comes back.
        showStartTime()
    }

    /**
     * 显示选择项目数据信息
     * */
    private fun showOptionData(conditionSummary: ManagePlanTemplateDetailEntity) {
        // Each server list is copied into a new ArrayList typed as OptionItemEntity, giving the
        // sections their own lists to add to.
        val symptomList = arrayListOf<OptionItemEntity>()
        symptomList.addAll(conditionSummary.symptomList)
        val healthIndexList = arrayListOf<OptionItemEntity>()
        healthIndexList.addAll(conditionSummary.trackList)

        val inspectionItemList = arrayListOf<OptionItemEntity>()
        inspectionItemList.addAll(conditionSummary.examinationList)

        // Treatment assessment is never filled from the template; it always starts closed and
        // empty.
        val treatmentAssessmentList = arrayListOf<OptionItemEntity>()

        val measurementScaleList = arrayListOf<OptionItemEntity>()
        measurementScaleList.addAll(conditionSummary.paperList)

        val doctorSuggestionList = arrayListOf<OptionItemEntity>()
        doctorSuggestionList.addAll(conditionSummary.doctorSuggestionList)
        // A section starts open only when its template list is non-empty, so a template with
        // symptoms but no scales opens only the symptom section among those two.
        listAdapter.setList(
            arrayListOf(
                DiseaseManagePlanItemOptionEntity(
                    "症状记录",
                    "开启后，添加症状打卡项目，定期提醒用户进行记录症状的变化，随时了解用户症状变化情况",
                    R.drawable.icon_template_opiton_1, SettingDiseaseManagePlanListAdapter.SYMPTOM_RECORD,
                    !conditionSummary.symptomList.isNullOrEmpty(), symptomList
                ),
                DiseaseManagePlanItemOptionEntity(
                    "指标记录",
                    "开启后，添加健康跟踪项目，定期提醒用户进行测量，记录健康数据",
                    R.drawable.icon_template_opiton_2, SettingDiseaseManagePlanListAdapter.INDEX_RECORD,
                    !conditionSummary.trackList.isNullOrEmpty(), healthIndexList
                ),
                DiseaseManagePlanItemOptionEntity(
                    "检验检测报告",
                    "开启后，添加检验检查项目，定期提醒用户进行复查，并引导用户反馈检查结果",
                    R.drawable.icon_template_opiton_3, SettingDiseaseManagePlanListAdapter.INSPECTION_TEST_REPORT,
                    !conditionSummary.examinationList.isNullOrEmpty(), inspectionItemList
                ),
                DiseaseManagePlanItemOptionEntity(
                    "治疗评估",
                    "开启后，同步用药方案数据，定期提醒用户进行药品评估，随时了解用户用药后的病情变化",
                    R.drawable.icon_template_opiton_4, SettingDiseaseManagePlanListAdapter.TREATMENT_ASSESSMENT,
                    false, treatmentAssessmentList
                ),
                DiseaseManagePlanItemOptionEntity(
                    "测评量表",
                    "开启后，添加测评量表，定期提醒用户填写，通过量表反馈用户病情变化。",
                    R.drawable.icon_template_opiton_5, SettingDiseaseManagePlanListAdapter.MEASUREMENT_SCALE,
                    !conditionSummary.paperList.isNullOrEmpty(), measurementScaleList
                ),
                DiseaseManagePlanItemOptionEntity(
                    "医生建议",
                    "开启后，添加医嘱或注意事项等内容，让患者增加信任感，有效提升依从性",
                    R.drawable.icon_template_opiton_6, SettingDiseaseManagePlanListAdapter.DOCTOR_SUGGESTION,
                    !conditionSummary.doctorSuggestionList.isNullOrEmpty(), doctorSuggestionList
                )
            )
        )
    }

    /**
     * 初始化模块数据
     * */
    private fun initOptionData() {
        // All six sections start closed and no item list is passed, so they begin with whatever
        // list the entity class gives by default.
        listAdapter.setList(
            arrayListOf(
                DiseaseManagePlanItemOptionEntity("症状记录", "开启后，添加症状打卡项目，定期提醒用户进行记录症状的变化，随时了解用户症状变化情况", R.drawable.icon_template_opiton_1, SettingDiseaseManagePlanListAdapter.SYMPTOM_RECORD, false),
                DiseaseManagePlanItemOptionEntity("指标记录", "开启后，添加健康跟踪项目，定期提醒用户进行测量，记录健康数据", R.drawable.icon_template_opiton_2, SettingDiseaseManagePlanListAdapter.INDEX_RECORD, false),
                DiseaseManagePlanItemOptionEntity("检验检测报告", "开启后，添加检验检查项目，定期提醒用户进行复查，并引导用户反馈检查结果", R.drawable.icon_template_opiton_3, SettingDiseaseManagePlanListAdapter.INSPECTION_TEST_REPORT, false),
                DiseaseManagePlanItemOptionEntity("治疗评估", "开启后，同步用药方案数据，定期提醒用户进行药品评估，随时了解用户用药后的病情变化", R.drawable.icon_template_opiton_4, SettingDiseaseManagePlanListAdapter.TREATMENT_ASSESSMENT, false),
                DiseaseManagePlanItemOptionEntity("测评量表", "开启后，添加测评量表，定期提醒用户填写，通过量表反馈用户病情变化。", R.drawable.icon_template_opiton_5, SettingDiseaseManagePlanListAdapter.MEASUREMENT_SCALE, false),
                DiseaseManagePlanItemOptionEntity("医生建议", "开启后，添加医嘱或注意事项等内容，让患者增加信任感，有效提升依从性", R.drawable.icon_template_opiton_6, SettingDiseaseManagePlanListAdapter.DOCTOR_SUGGESTION, false)
            )
        )
    }

    /**
     * The add button branches on the section type set in the option data (the adapter's
     * SYMPTOM_RECORD to DOCTOR_SUGGESTION), not on the row position.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // The item type is set in the option data, so this choice does not depend on where a
            // row sits.
            com.jk.personal.R.id.tv_add -> {
                when (listAdapter.getItem(position).type) {
                    SettingDiseaseManagePlanListAdapter.SYMPTOM_RECORD -> showAddSymptomDialog()
                    SettingDiseaseManagePlanListAdapter.INDEX_RECORD -> showAddHealthIndexDialog()
                    SettingDiseaseManagePlanListAdapter.INSPECTION_TEST_REPORT -> showInspectionItemDialog()
                    SettingDiseaseManagePlanListAdapter.TREATMENT_ASSESSMENT -> navigateToAddTreatmentAssessment()
                    SettingDiseaseManagePlanListAdapter.MEASUREMENT_SCALE -> showMeasurementScaleDialog()
                    // Request code 100 is matched in onActivityResult, which adds the returned
                    // suggestion to the sixth section.
                    SettingDiseaseManagePlanListAdapter.DOCTOR_SUGGESTION -> ActivityUtils.startActivityForResult(this, AddDoctorSuggestionActivity::class.java, 100)
                }
            }
            com.teldanix.lib.R.id.tv_title -> {
                // A title tap opens the explanation dialog only for the inspection section and
                // does nothing for the others.
                if (listAdapter.getItem(position).type == SettingDiseaseManagePlanListAdapter.INSPECTION_TEST_REPORT) {
                    val inspectionItemExplainDialogFragment = InspectionItemExplainDialogFragment()
                    inspectionItemExplainDialogFragment.show(childFragmentManager, InspectionItemExplainDialogFragment::class.java.name)
                }
            }
        }
    }

    /**
     * 弹出选择检验检查项目对话框
     * */
    private fun showInspectionItemDialog() {
        val selectInspectionItemDialogFragment = SelectInspectionItemDialogFragment(object : SelectInspectionItemDialogFragment
        .OnSelectInspectionItemConfirmListener {
            override fun onSelectConfirm(data: List<ExaminationEntity>) {
                val list = arrayListOf<OptionItemEntity>()
                // Section index 2 holds inspection items, which is adapter position 3 once the
                // header is counted.
                val optionEntity = listAdapter.getItem(2)
                // The new list starts with all current items, so a selection only adds and never
                // removes.
                list.addAll(optionEntity.optionItemData)
                data.forEach {
                    var isExist = false
                    optionEntity.optionItemData.forEach { optionItem ->
                        val entity = optionItem as ExaminationEntity
                        // Items are matched by examinationCode, and only against items already in
                        // the section before this call; return@forEach just skips to the next
                        // existing item.
                        if (it.examinationCode == entity.examinationCode) {
                            isExist = true
                            return@forEach
                        }
                    }
                    if (!isExist) {
                        // Only the code and name are copied from the selection; the other
                        // constructor values are fixed.
                        list.add(ExaminationEntity(it.examinationCode, it.examinationName, 0, 0, 4))
                    }
                }
                // The section gets a fresh list and only its row is redrawn.
                optionEntity.optionItemData = list
                listAdapter.notifyItemChanged(3)
            }
        })
        selectInspectionItemDialogFragment.show(childFragmentManager,
            SelectInspectionItemDialogFragment::class.java.name)
    }


    /**
     * 弹出添加症状对话框
     * */
    private fun showAddSymptomDialog() {
        // The dialog needs the disease code, so nothing happens when the condition summary is
        // missing.
        conditionSummary?.let {
            val selectSymptomsDialogFragment = SelectSymptomsDialogFragment(object : SelectSymptomsDialogFragment
            .OnSelectSymptomConfirmListener {
                override fun onSelectConfirm(data: List<SymptomsEntity>) {
                    val list = arrayListOf<OptionItemEntity>()
                    val optionEntity = listAdapter.getItem(0)
                    list.addAll(optionEntity.optionItemData)
                    data.forEach {
                        var isExist = false
                        optionEntity.optionItemData.forEach { optionItem ->
                            val entity = optionItem as SymptomsEntity
                            // Symptoms are matched by symptomCode against the items already in
                            // section 0.
                            if (it.symptomCode == entity.symptomCode) {
                                isExist = true
                                return@forEach
                            }
                        }
                        if (!isExist) {
                            list.add(SymptomsEntity(0, 0, 4, it.symptomCode, it.symptomName))
                        }
                    }
                    optionEntity.optionItemData = list
                    // Section 0 is at adapter position 1 because of the header.
                    listAdapter.notifyItemChanged(1)

                }
            })
            val bundle = Bundle()
            bundle.putString("diseaseCode", it.diseaseCode)
            selectSymptomsDialogFragment.arguments = bundle
            selectSymptomsDialogFragment.show(childFragmentManager, SelectSymptomsDialogFragment::class.java.name)
        }
    }

    /**
     * 显示健康测评量表
     * */
    private fun showMeasurementScaleDialog() {
        conditionSummary?.let {
            val selectMeasurementScaleDialogFragment = SelectMeasurementScaleDialogFragment(object :
                SelectMeasurementScaleDialogFragment.OnMeasurementScaleConfirmListener {
                override fun onSelectConfirm(data: List<PaperEntity>) {
                    val list = arrayListOf<OptionItemEntity>()
                    // Section index 4 holds scales and is redrawn at adapter position 5.
                    val optionEntity = listAdapter.getItem(4)
                    list.addAll(optionEntity.optionItemData)
                    data.forEach {
                        var isExist = false
                        optionEntity.optionItemData.forEach { optionItem ->
                            val entity = optionItem as PaperEntity
                            // Scales are matched by paperId, while the new entity also copies
                            // paperCode and paperName.
                            if (it.paperId == entity.paperId) {
                                isExist = true
                                return@forEach
                            }
                        }
                        if (!isExist) {
                            list.add(PaperEntity(0, it.paperCode, it.paperId, it.paperName, 0, 4))
                        }
                    }
                    optionEntity.optionItemData = list
                    listAdapter.notifyItemChanged(5)
                }
            })
            val bundle = Bundle()
            bundle.putString("diseaseCode", it.diseaseCode)
            selectMeasurementScaleDialogFragment.arguments = bundle
            selectMeasurementScaleDialogFragment.show(childFragmentManager, SelectMeasurementScaleDialogFragment::class.java.name)
        }
    }

    /**
     * 跳转到添加药品页面
     * */
    private fun navigateToAddTreatmentAssessment() {
        // The patient id is sent as a string extra, and the result comes back under request code
        // 200.
        val intent = Intent(mContext, TreatmentAssessmentActivity::class.java)
        intent.putExtra("patientId", patientId.toString())
        ActivityUtils.startActivityForResult(this, intent, 200)
    }

    /**
     * 选择健康指标对话框
     * */
    private fun showAddHealthIndexDialog() {
        val selectHealthIndexDialogFragment = SelectHealthIndexDialogFragment(object : SelectHealthIndexDialogFragment.OnIndexSelectedListener {
            override fun onSelectedIndex(selectedIndex: List<HealthIndexEntity>) {
                val list = arrayListOf<OptionItemEntity>()
                // Section index 1 holds health index items, of type TrackEntity.
                val optionEntity = listAdapter.getItem(1)
                list.addAll(optionEntity.optionItemData)
                selectedIndex.forEach {
                    var isExist = false
                    optionEntity.optionItemData.forEach { optionItem ->
                        val entity = optionItem as TrackEntity
                        // A selected index's checkItemCode is compared with the stored item's
                        // trackCode, since the dialog and the section use different classes.
                        if (it.checkItemCode == entity.trackCode) {
                            isExist = true
                            return@forEach
                        }
                    }
                    if (!isExist) {
                        list.add(TrackEntity(0, 0, 4, it.checkItemCode, it.checkItemName))
                    }
                }
                optionEntity.optionItemData = list
                // Section 1 is redrawn at adapter position 2.
                listAdapter.notifyItemChanged(2)
            }
        })
        selectHealthIndexDialogFragment.show(childFragmentManager, SelectHealthIndexDialogFragment::class.java.name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results with no data intent are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100 && data != null) {
                // Doctor suggestions are added straight to the sixth section's list without a
                // duplicate check, and a missing extra adds an empty string.
                val optionEntity = listAdapter.getItem(5)
                optionEntity.optionItemData.add(
                    DoctorSuggestionEntity(0, 0, 4, data.getStringExtra("doctorSuggestionContent") ?: "")
                )
                listAdapter.notifyItemChanged(6)
            }else if (requestCode == 200 && data != null) {
                // Medicines come back under the result key as parcelables; a null list changes
                // nothing.
                val listResultData = data.getParcelableArrayListExtra<PartnerQueryPatientRes.MedicinesBean>("result")
                if (listResultData != null) {
                    val list = arrayListOf<OptionItemEntity>()
                    val optionEntity = listAdapter.getItem(3)
                    list.addAll(optionEntity.optionItemData)
                    listResultData.forEach { result ->
                        var isExitMedicine = false
                        optionEntity.optionItemData.forEach {
                            val evaluationEntity = it as EvaluationEntity
                            // A returned medicine is skipped when its id matches the medicineId of
                            // an item already in section 3.
                            if (result.id == evaluationEntity.medicineId) {
                                isExitMedicine = true
                                return@forEach
                            }
                        }
                        if (!isExitMedicine) {
                            // The new item keeps the medicine's id, generic name and skuId; the
                            // rest of its values are fixed.
                            list.add(EvaluationEntity(0, result.id, result.genericName, result.skuId, 0, 0))
                        }
                    }
                    optionEntity.optionItemData = list

                    // Section 3 is redrawn at adapter position 4.
                    listAdapter.notifyItemChanged(4)
                }
            }
        }

    }

    /**
     * 改变按钮的背景色
     * */
    private fun changeNextButtonBackground() {
        // Uses the same name, end-date and target checks as clickSend, but not the check for at
        // least one plan item.
        val enable = if (isCreateTemplate) {
            val trim = etCreatePlanName.text.toString().trim()
            !((trim.isEmpty() || trim.length > 18) || planEndDate == null || TextUtils.isEmpty(manageTarget))
        } else {
            !(planEndDate == null || TextUtils.isEmpty(manageTarget))
        }
        // Only the background changes; the button stays clickable, and clickSend repeats its own
        // checks on each tap.
        btSend.setBackgroundResource(if (enable) R.drawable.bg_common_button_green_corner else R.drawable.bg_common_button_green_corner_unable)
    }

    /**
     * The host owns navigation: clickLast goes back, and clickSend gets the finished request to
     * send.
     */
    interface OnLastOrSendButtonClickListener {
        fun clickLast()
        fun clickSend(sendManagePlanRequestEntity: SendManagePlanRequestEntity)
    }
}
