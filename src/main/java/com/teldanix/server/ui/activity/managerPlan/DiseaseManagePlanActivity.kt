/*
 * Runs a three-step flow for sending a disease management plan: choose or create a plan template,
 * create or choose a condition summary, then set up and send the plan. Each step is a fragment
 * added to one container and pushed onto fragmentList; earlier steps are hidden rather than
 * removed so that going back can show them again. After the template step, querySummary asks the
 * server for the patient's summaries and opens the create or select step based on the result.
 * Sending first checks for a plan already in progress and asks for confirmation before replacing
 * it.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.SpanUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.entity.ManagePlanTemplateEntity
import com.teldanix.server.entity.PatientConditionSummaryCreateReq
import com.teldanix.server.entity.QueryDoingByPatientTeamResultEntity
import com.teldanix.server.entity.request.QueryDoingByPatientTeamRequestEntity
import com.teldanix.server.entity.request.SendManagePlanRequestEntity
import com.teldanix.server.server.WorkApiService
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import com.jk.libbase.weiget.CommonBottomMessageDialog
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryReq
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes
import com.netease.nim.uikit.custom.server.IMApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiseaseManagePlanActivity : HealthBaseActivity() {
    /**
     * True while the second step is the new-summary fragment and false while it is the
     * select-summary fragment; onBackPressed and backStep read it to choose between a confirmation
     * dialog and the step-2 title.
     */
    private var isCreateConditionSummary = false
    /**
     * Set when the user chooses to create a template instead of picking one; in that case
     * showSettingDiseaseManagePlan leaves the template out of the last step's arguments.
     */
    private var isCreatePlanTemplate = false
    /**
     * Both ids stay 0 when the launching intent leaves out the extra, and they are sent to the
     * server unchanged.
     */
    private var patientId = 0
    private var teamId = 0
    private var teamDiseaseCenterId: String? = null
    private var managePlanTemplateData: ManagePlanTemplateEntity? = null
    private var conditionSummaryData: PatientConditionQueryRes? = null
    private lateinit var tvTitle: TextView
    private lateinit var viewPb: View

    /**
     * Ordered stack of visible steps: index 0 is the template step, index 1 is the summary step
     * and index 2 is the plan step, so its size tells onBackPressed which step is showing.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_disease_manage_plan
    }

    override fun getHeaderTitle(): Int {
        return R.string.disease_manage_plan
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        // Registration here is balanced by the unregister in onDestroy; onMessageEvent only
        // receives summaries between those two calls.
        EventBus.getDefault().register(this)
        getPutData()
        bindingView()
        // Must run after bindingView, because showTitleText writes to tvTitle and animates viewPb.
        showSelectPlanTemplate()
    }

    override fun setDataToView() {

    }

    override fun popBack() {
        onBackPressed()
    }

    /**
     * 获取上界面传过来的参数
     */
    private fun getPutData() {
        teamId = intent.getIntExtra("teamId", 0)
        patientId = intent.getIntExtra("patientId", 0)
        teamDiseaseCenterId = intent.getStringExtra("teamDiseaseCenterId")
    }

    private fun bindingView() {
        tvTitle = findViewById(com.teldanix.lib.R.id.tv_title)
        viewPb = findViewById(R.id.view_pb)
    }

    private fun showSelectPlanTemplate() {
        val fragment =
            SelectPlanTemplateFragment(object : SelectPlanTemplateFragment.OnCreateOrNextButtonClickListener {
                override fun clickCreate() {
                    isCreatePlanTemplate = true
                    querySummary()
                }

                override fun clickNext(itemEntity: ManagePlanTemplateEntity) {
                    managePlanTemplateData = itemEntity
                    isCreatePlanTemplate = false
                    querySummary()
                }
            })
        Bundle().let {
            it.putInt("doctorTeamId", teamId)
            fragment.arguments = it
        }
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fl_manage_plan)
        showTitleText(0)
        fragmentList.add(fragment)
    }

    private fun showCreateConditionSummary() {
        val fragment = CreateConditionSummaryCardFragment(object :
            CreateConditionSummaryCardFragment.OnLastOrNextButtonClickListener {
            override fun clickLast() {
                showBackAlertDialog(0)
            }

            override fun clickNext(summary: PatientConditionSummaryCreateReq) {
                val res = PatientConditionQueryRes()
                res.patientName = summary.patientName
                res.patientAgeDesc = summary.patientAge
                res.patientGender = summary.patientGender
                res.diseaseName = summary.diseaseName
                res.diseaseCode = summary.diseaseCode
                res.content = summary.content
                res.id = summary.id
                conditionSummaryData = res
                // Replaces the new-summary fragment with the select-summary step, then immediately
                // stacks the plan step on top, leaving [template, select summary, plan]; going
                // back from the plan step therefore reaches the select list rather than the create
                // form.
                FragmentUtils.remove(fragmentList.last())
                fragmentList.removeLast()
                showSelectConditionSummary()
                showSettingDiseaseManagePlan()
            }
        })
        Bundle().let {
            it.putInt("patientId", patientId)
            it.putInt("doctorTeamId", teamId)
            fragment.arguments = it
        }
        // Hides the template step but keeps it at index 0, so backStep can show it again after
        // this fragment is removed.
        FragmentUtils.hide(fragmentList[0])
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fl_manage_plan)
        showTitleText(1)
        fragmentList.add(fragment)
        isCreateConditionSummary = true
    }

    private fun showSelectConditionSummary() {
        val fragment = SelectConditionSummaryFragment(object :
            SelectConditionSummaryFragment.OnLastOrNextButtonClickListener {
            override fun clickLast() {
                backStep(0)
            }

            override fun clickNext(selectSummary: PatientConditionQueryRes) {
                conditionSummaryData = selectSummary
                showSettingDiseaseManagePlan()
            }
        })
        Bundle().let {
            it.putInt("patientId", patientId)
            it.putInt("doctorTeamId", teamId)
            fragment.arguments = it
        }
        FragmentUtils.hide(fragmentList[0])
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fl_manage_plan)
        showTitleText(2)
        fragmentList.add(fragment)
        // Clearing the flag means backing out of this step skips the confirmation dialog, since no
        // unsaved input exists here.
        isCreateConditionSummary = false
    }

    /**
     * Reads fragmentList[1] to hide the summary step, so it needs at least two entries already in
     * the list, including when it is reached through onMessageEvent.
     */
    private fun showSettingDiseaseManagePlan() {
        val fragment = SettingDiseaseManagePlanFragment(object :
            SettingDiseaseManagePlanFragment.OnLastOrSendButtonClickListener {
            override fun clickLast() {
                showBackAlertDialog(1)
            }

            override fun clickSend(sendManagePlanRequestEntity: SendManagePlanRequestEntity) {
                clickSendPlan(sendManagePlanRequestEntity)
            }
        })
        Bundle().let {
            it.putInt("doctorTeamId", teamId)
            it.putInt("patientId", patientId)
            it.putString("teamDiseaseCenterId", teamDiseaseCenterId)
            // When a new template is being created there is no selected template, so the key is
            // left absent instead of being given a stale earlier choice.
            if (!isCreatePlanTemplate) {
                it.putParcelable("managePlanTemplateItem", managePlanTemplateData)
            }
            it.putParcelable("conditionSummary", conditionSummaryData)
            fragment.arguments = it
        }
        FragmentUtils.hide(fragmentList[1])
        FragmentUtils.add(supportFragmentManager, fragment, R.id.fl_manage_plan, false)
        showTitleText(3)
        fragmentList.add(fragment)
    }

    /**
     * Maps a step to its title and progress width: 0 gives "1/3" at 0.33, 1 and 2 give "2/3" at
     * 0.66 for creating or choosing a summary, and 3 gives "3/3" at full width; any other value
     * clears the title and leaves the bar alone.
     */
    private fun showTitleText(type: Int) {
        val builder = when (type) {
            0 -> {
                showProgress(0.33f)
                SpanUtils().append("1").setFontSize(28, true).append("/3 选择计划模板").create()
            }
            1 -> {
                showProgress(0.66f)
                SpanUtils().append("2").setFontSize(28, true).append("/3 新建病情小结").create()
            }
            2 -> {
                showProgress(0.66f)
                SpanUtils().append("2").setFontSize(28, true).append("/3 选择病情小结").create()
            }
            3 -> {
                showProgress(1f)
                SpanUtils().append("3").setFontSize(28, true).append("/3 制定疾病管理计划").create()
            }
            else -> null
        }
        tvTitle.text = builder
    }

    /**
     * Pops the top fragment and shows the one under it. With [template, select summary, plan],
     * backStep(1) removes the plan step, shows the select step and sets the title to type 2,
     * because isCreateConditionSummary is false there.
     */
    private fun backStep(step: Int) {
        FragmentUtils.remove(fragmentList.last())
        fragmentList.removeLast()
        FragmentUtils.show(fragmentList.last())
        when (step) {
            0 -> showTitleText(0)
            1 -> {
                showTitleText(if (isCreateConditionSummary) 1 else 2)
            }
        }
    }

    /**
     * Called with either template choice; a patient with no stored summaries goes straight to the
     * create form, otherwise to the list. The result list itself is not kept, only its emptiness.
     */
    private fun querySummary() {
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(IMApiService::class.java)
            .patientConditionSearch(PatientConditionQueryReq(patientId.toString(), teamId.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<PatientConditionQueryRes>>() {
                override fun onSuccess(model: List<PatientConditionQueryRes>) {
                    dismissDialog()
                    if (model.isEmpty()) {
                        showCreateConditionSummary()
                    } else {
                        showSelectConditionSummary()
                    }
                }

                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    /**
     * Turns a summary posted on the bus into the query model the plan step expects, using the same
     * field copy as the create step's clickNext, and then opens the plan step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PatientConditionSummaryCreateReq) {
        val res = PatientConditionQueryRes()
        res.patientName = event.patientName
        res.patientAgeDesc = event.patientAge
        res.patientGender = event.patientGender
        res.diseaseName = event.diseaseName
        res.diseaseCode = event.diseaseCode
        res.content = event.content
        res.id = event.id
        conditionSummaryData = res
        showSettingDiseaseManagePlan()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Three fragments means the plan step, which always asks before discarding. Two fragments asks
     * only when the summary form was being filled in. One fragment, on the template step, closes
     * the screen.
     */
    override fun onBackPressed() {
        when (fragmentList.size) {
            2 -> {
                if (isCreateConditionSummary) {
                    showBackAlertDialog(0)
                } else {
                    backStep(0)
                }
            }
            3 -> {
                showBackAlertDialog(1)
            }
            else -> finish()
        }
    }

    /**
     * The right button pops one fragment through backStep; toStep only chooses which title is
     * shown afterwards.
     */
    private fun showBackAlertDialog(toStep :Int){
        CommonBottomMessageDialog.Builder(this).showMessage("返回后当前数据不保存，是否继续返回上一步？")
            .showLeftButton("取消", false, null)
            .showRightButton("返回") { backStep(toStep) }.build().show()
    }

    /**
     * 点击发送按钮
     */
    private fun clickSendPlan(sendManagePlanRequestEntity: SendManagePlanRequestEntity) {
        // The loading dialog opened here is closed either by the confirmation branch, by this
        // call's error handler or, on the direct path, by sendManagePlan's callbacks.
        showLoadingDialog(this)
        ApiClient.getInstance()
            .getApiService(WorkApiService::class.java)
            .queryDoingByPatientTeam(QueryDoingByPatientTeamRequestEntity(teamId, patientId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<QueryDoingByPatientTeamResultEntity>() {
                override fun onSuccess(model: QueryDoingByPatientTeamResultEntity) {
                    // Only the value 1 counts as an existing plan; any other value sends without
                    // asking.
                    if (model.isExistDoing == 1) {
                        dismissDialog()
                        CommonBottomMessageDialog.Builder(this@DiseaseManagePlanActivity)
                            .showMessage("该用户有进行中的管理计划，发送后将中止原有计划并开始新的计划，是否继续发送？")
                            .showLeftButton("取消")
                            .showRightButton("继续发送") { sendManagePlan(sendManagePlanRequestEntity) }
                            .build().show()
                    } else {
                        sendManagePlan(sendManagePlanRequestEntity)
                    }
                }

                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    /**
     * 发送计划
     */
    private fun sendManagePlan( sendManagePlanRequestEntity :SendManagePlanRequestEntity){
        // No loading dialog is opened here. When this runs after the user confirms, the dialog was
        // already dismissed, so the later dismissDialog calls have nothing left to close on that
        // path.
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .sendDiseaseManagePlan(sendManagePlanRequestEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<Any>() {
                override fun onSuccess(model: Any) {
                    dismissDialog()
                    ToastUtil.showSuccessStatusToast("发送成功")
                    // Closing the screen on success ends the whole flow; on failure the user stays
                    // on the plan step and can send again.
                    finish()
                }

                override fun onError(message: String) {
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    /**
     * Animates the bar's percent width in a ConstraintLayout from its current value to endPercent
     * over 200 ms, so going from step 1 to step 2 slides it from 0.33 to 0.66.
     */
    private fun showProgress(endPercent: Float) {
        val layoutParams = viewPb.layoutParams as ConstraintLayout.LayoutParams
        ValueAnimator.ofFloat(layoutParams.matchConstraintPercentWidth, endPercent).apply {
            duration = 200
            addUpdateListener {
                layoutParams.matchConstraintPercentWidth = it.animatedValue as Float
                // Assigning layoutParams again is what makes the view apply the changed percentage
                // on each frame; changing the field alone does not trigger a layout pass.
                viewPb.layoutParams = layoutParams
            }
        }.start()
    }
}
