/*
 * A fragment lists the plan templates of a doctor team, lets the user pick one and hands it on
 * through OnCreateOrNextButtonClickListener. On view creation it reads the team id from the
 * arguments, binds the buttons and sets up the list with spacing and item clicks. It then fetches
 * that team's templates into the adapter. The selection lives in the adapter's selectedPosition:
 * tapping an item sets it and restyles the next button. The next button forwards the selected
 * entity only when a position is set, while the create button goes straight to the listener.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.util.EasyLinerLayoutDecoration
import com.teldanix.server.entity.ManagePlanTemplateEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.SelectPlanTemplateListAdapter
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择计划的模板
 */
class SelectPlanTemplateFragment(val clickListener: OnCreateOrNextButtonClickListener? = null) :
    HealthBaseFragment(), View.OnClickListener, OnItemClickListener {
    private lateinit var rvContent: RecyclerView
    private lateinit var btCreate: TextView
    private lateinit var btNext: TextView
    private var teamId = 0
    private val adapter = SelectPlanTemplateListAdapter()


    /**
     * getPutData must come first because queryPlanTemplate sends teamId. Binding must precede
     * initRecyclerView, which uses rvContent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getPutData()
        bindingView(view)
        initRecyclerView()
        queryPlanTemplate()
    }


    private fun getPutData() {
        // A missing key yields 0, but null arguments throw from the !!.
        teamId = arguments?.getInt("doctorTeamId", 0)!!
    }


    private fun bindingView(view: View) {
        rvContent = view.findViewById(R.id.rv_content)
        btCreate = view.findViewById(R.id.bt_create)
        btNext = view.findViewById(R.id.bt_next)
        btCreate.setOnClickListener(this)
        btNext.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        // The layout manager must already be attached, because the decoration builder needs a
        // LinearLayoutManager. A null one throws here, and any other type fails the cast.
        val layoutManager = rvContent.layoutManager
        if (null == layoutManager) {
            throw  NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager")
        } else {
            // Puts 8dp gaps between items, with a divider color value of 0.
            val decoration = EasyLinerLayoutDecoration.Builder(layoutManager as LinearLayoutManager)
                .dividerSpace(SizeUtils.dp2px(8f))
                .dividerColor(0)
                .build()
            rvContent.addItemDecoration(decoration)
            rvContent.adapter = adapter
            adapter.setOnItemClickListener(this)
        }

    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_select_plan_template
    }

    override fun initView() {
    }

    override fun setDataToView() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_create ->
                clickListener?.clickCreate()
            R.id.bt_next ->
                if (adapter.selectedPosition >= 0) {
                    clickListener?.clickNext(adapter.getItem(adapter.selectedPosition))
                } else {
                    ToastUtil.showCenterToast("请选择模板")
                }
        }
    }

    private fun queryPlanTemplate() {
        // The request runs on the IO scheduler and results arrive on the main thread. There,
        // setList replaces the adapter's list, or the error message is shown as a toast.
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryServerTemplateList(teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<ManagePlanTemplateEntity>>() {
                override fun onSuccess(model: List<ManagePlanTemplateEntity>) {
                    adapter.setList(model)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the already selected item does nothing. A new position updates the selection and
        // switches the next button to its enabled background.
        if (this.adapter.selectedPosition != position) {
            this.adapter.selectedPosition = position
            changeNextButtonBackground(true)
        }
    }

    private fun changeNextButtonBackground(enable: Boolean = true) {
        btNext.setBackgroundResource(if (enable) R.drawable.bg_common_button_green_corner else R.drawable.bg_common_button_green_corner_unable)
    }


    /**
     * Both callbacks are reached through safe calls, so with no listener the create button does
     * nothing and the next button can only show its toast.
     */
    interface OnCreateOrNextButtonClickListener {
        //点击了创建按钮
        fun clickCreate()

        //点击了下一步按钮
        fun clickNext(itemEntity: ManagePlanTemplateEntity)

    }
}
