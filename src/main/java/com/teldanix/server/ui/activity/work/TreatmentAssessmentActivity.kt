/*
 * Shows a patient's medicines in a checkable list with a select-all toggle and a "checked/total"
 * counter, and returns the checked ones to the caller. initView reads the patient id, wires the
 * back button, builds the adapter, starts one network fetch and wires select-all. Selection
 * changes come from two places, the adapter's CheckCallBack and the select-all icon, and both end
 * in commit, which turns the submit button on or off. The list, isCheckAll and the adapter's
 * checkNum are shared state that these paths keep in step.
 */
package com.teldanix.server.ui.activity.work

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.PartnerQueryPatientRes
import com.teldanix.server.entity.QueryReq
import com.teldanix.server.ui.adapter.TreatmentAssessmentAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TreatmentAssessmentActivity : HealthBaseActivity() {


    private lateinit var treatmentAssessmentAdapter: TreatmentAssessmentAdapter
    /**
     * The same instance is handed to the adapter through setList, so check flags changed here are
     * what the adapter shows after notifyDataSetChanged.
     */
    var list: MutableList<PartnerQueryPatientRes.MedicinesBean> = mutableListOf()
    /**
     * Stays "-1" when the starting intent has no patientId extra.
     */
    private var patientId = "-1"
    /**
     * Decides which way the select-all icon toggles on its next click.
     */
    var isCheckAll = false

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun setDataToView() {

    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.ll_root_view))
        initGetIntent()
        initBack()
        // initRecycle runs before initData and initAllCheck because their callbacks use the
        // lateinit adapter.
        initRecycle()
        initData()
        initAllCheck()

    }

    private fun initGetIntent() {
        intent.getStringExtra("patientId")?.let { this.patientId = it }
    }

    private fun initAllCheck() {
        findViewById<ImageView>(R.id.all_check).setOnClickListener {
            if (isCheckAll) {
                setNoAllSelect()
            } else {
                setAllSelect()
            }
            // After the toggle, checkNum is either list.size or 0, so with 5 medicines the counter
            // reads "5/5" or "0/5".
            findViewById<TextView>(R.id.num).text = "${treatmentAssessmentAdapter.checkNum}/${list.size}"
            treatmentAssessmentAdapter.notifyDataSetChanged()
            // With an empty list the count is 0, so submit stays disabled even after select-all.
            commit(treatmentAssessmentAdapter.checkNum)
        }
    }

    private fun setAllSelect() {
        isCheckAll = true
        findViewById<ImageView>(R.id.all_check).setImageResource(R.mipmap.icon_checked)
        list.forEach { it.isCheck = true }
        // checkNum is set directly here rather than counted by the adapter, so it must match the
        // flags set on the line above.
        treatmentAssessmentAdapter.checkNum = list.size
    }

    private fun setNoAllSelect() {
        isCheckAll = false
        findViewById<ImageView>(R.id.all_check).setImageResource(R.mipmap.icon_unchecked)
        list.forEach { it.isCheck = false }
        treatmentAssessmentAdapter.checkNum = 0
    }

    private fun initData() {
        showLoadingDialog(this)
        val req = QueryReq()
        req.patientId = patientId
        // This is the only request made, so the list holds just what this single response returns.
        req.size = 100
        ApiFactory.WORK_API_SERVICE.partnerQueryPatient(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<PartnerQueryPatientRes>() {
                override fun onSuccess(result: PartnerQueryPatientRes?) {
                    super.onSuccess(result)
                    dismissDialog()
                    val medicines = result?.medicines
                    if (medicines != null) {
                        // Appends to the list, which is still empty because initData runs once,
                        // from initView.
                        list.addAll(medicines)
                        treatmentAssessmentAdapter.setList(list)
                        findViewById<TextView>(R.id.num).text = "0/${list.size}"
                        // A non-null but empty medicines list also gets the empty page, with the
                        // counter left at "0/0".
                        if (list.size <= 0) {
                            initShowEmptyPage()
                        }
                    } else {
                        initShowEmptyPage()
                        findViewById<TextView>(R.id.num).text = "0/0"
                    }
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    dismissDialog()
                    // A failed request hides the list the same way an empty result does, and also
                    // shows the error message.
                    initShowEmptyPage()
                    ToastUtil.showCenterToast(message)
                }

            })

    }

    private fun initRecycle() {
        // The adapter starts with no data and receives the list later through setList in initData.
        treatmentAssessmentAdapter = TreatmentAssessmentAdapter(null, object : TreatmentAssessmentAdapter.CheckCallBack {
            override fun getCheckNum(integer: Int) {
                findViewById<TextView>(R.id.num).text = "$integer/${list.size}"
                commit(integer)
                // When every row is checked by hand, for example 3 of 3, setAllSelect also
                // switches the icon and sets isCheckAll.
                if (integer == list.size) {
                    setAllSelect()
                } else {
                    // Only the flag and the icon are reset here; the items' own check flags are
                    // left as the adapter set them.
                    isCheckAll = false
                    findViewById<ImageView>(R.id.all_check).setImageResource(R.mipmap.icon_unchecked)
                }
            }

        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = treatmentAssessmentAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        (findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_treatment_assessmen_list
    }

    private fun initBack() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

    }

    // Enables the submit button while at least one medicine is checked; submitting returns the checked ones.
    private fun commit(num: Int) {
        if (num > 0) {
            findViewById<TextView>(R.id.commit).setBackgroundResource(R.drawable.bg_btn_submit_treatment_assessment_commit)
            findViewById<TextView>(R.id.commit).isEnabled = true
            // The click listener is attached again on every call and reads allCheck only when
            // clicked, so it returns the selection as it stands at submit time.
            findViewById<TextView>(R.id.commit).setOnClickListener {
                val medicinesBeans = treatmentAssessmentAdapter.allCheck
                val resultIntent = Intent()
                // The caller receives the checked medicines under the "result" key, together with
                // RESULT_OK.
                resultIntent.putExtra("result", medicinesBeans as ArrayList<PartnerQueryPatientRes.MedicinesBean>)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        } else {
            findViewById<TextView>(R.id.commit).setBackgroundResource(R.drawable.bg_btn_submit_treatment_assessment)
            findViewById<TextView>(R.id.commit).isEnabled = false
        }
    }

    /**
     * Hides the title, list and bottom bar, shows the empty view, and turns the status bar and
     * background grey.
     */
    private fun initShowEmptyPage() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFF2F2F2"))
        findViewById<TextView>(R.id.tittle).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        findViewById<LinearLayout>(R.id.bottom).visibility = View.GONE
        findViewById<LinearLayout>(R.id.empty).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.root).setBackgroundColor(Color.parseColor("#FFF2F2F2"))
    }
}
