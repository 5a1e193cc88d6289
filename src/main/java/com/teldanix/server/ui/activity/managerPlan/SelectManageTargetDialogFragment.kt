/*
 * Shows a dialog anchored to the bottom of the screen that lists manage-target strings fetched
 * from WorkApiService for the team disease center id in the arguments, then reports the chosen
 * string through the optional listener and dismisses. onViewCreated sizes the window, reads the
 * arguments, binds the views, prepares the list and then starts the request, whose result fills
 * listAdapter on the main thread. A target comes either from tapping a row or from
 * CreateManageTargetActivity, which is launched with request code 100 and read back in
 * onActivityResult. mContext is held from onAttach until onDestroy and is used for the window
 * background and the layout manager.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.util.EasyLinerLayoutDecoration
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.SelectManageTargetListAdapter
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 管理目标弹框
 */
class SelectManageTargetDialogFragment(val onManageTargetSelectedListener: OnManageTargetSelectedListener? = null) : DialogFragment(), OnItemClickListener {


    /**
     * Read from the "teamDiseaseCenterId" argument in getPutData; it stays null when there are no
     * arguments or no such key, and is then passed as null to the query.
     */
    private var teamDiseaseCenterId:String? = null

    /**
     * Receives the chosen target text, either from a row tap or from a successful create result;
     * each of those paths then calls dismiss().
     */
    interface OnManageTargetSelectedListener{
        fun onManageTargetSelected(targetContent:String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that changWindowSize and initRecyclerView can use it; it is cleared in
        // onDestroy.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_manage_target_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: getPutData must set teamDiseaseCenterId before queryManageTargetList
        // reads it, and bindingView must assign the lateinit rvContent before initRecyclerView
        // touches it.
        changWindowSize()
        getPutData()
        bindingView(view)
        initRecyclerView()
        queryManageTargetList()
    }

    private fun getPutData(){
        teamDiseaseCenterId = arguments?.getString("teamDiseaseCenterId")
    }

    private var mContext: Context? = null

    /**
     * Assigned in bindingView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var rvContent: RecyclerView

    private fun bindingView(view: View) {
        rvContent = view.findViewById(R.id.rv_content)

        view.findViewById<TextView?>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView?>(R.id.tv_create).setOnClickListener {
            // Request code 100 must match the check in onActivityResult, which is how a newly
            // created target gets back to the listener.
            ActivityUtils.startActivityForResult(
                this,
                CreateManageTargetActivity::class.java,
                100
            )
        }
    }

    private val listAdapter = SelectManageTargetListAdapter()

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(mContext)
        rvContent.layoutManager = manager

        // Adds 8dp of fully transparent spacing between rows, so rows are separated by a gap only,
        // not by a visible line.
        val rvDecoration = EasyLinerLayoutDecoration.Builder(manager)
            .dividerSpace(SizeUtils.dp2px(8F))
            .dividerColor(Color.parseColor("#00000000"))
            .build()
        rvContent.addItemDecoration(rvDecoration)
        rvContent.adapter = listAdapter

        // The fragment itself handles clicks; see onItemClick.
        listAdapter.setOnItemClickListener(this)
    }

    private fun queryManageTargetList() {
        // Fetches on the io scheduler and delivers on the main thread, so setList and the toast
        // run on the UI thread; onError does not touch the list, which keeps its current contents.
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .queryDiseaseManagerPlanList(teamDiseaseCenterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<String>>() {
                override fun onSuccess(model: List<String>) {
                    listAdapter.setList(model)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }

            })
    }


    override fun onDestroy() {
        super.onDestroy()
        mContext = null
    }

    private fun changWindowSize() {
        dialog?.window?.apply {
            // mContext!! relies on onAttach having run, which happens before onViewCreated, where
            // this method is called.
            setBackgroundDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.bg_white_top_conner_8))
            this.decorView.setPadding(0, 0, 0, 0)

            val wl: WindowManager.LayoutParams = this.attributes
            //设置能填充父窗口的宽度
            wl.width = ScreenUtils.getScreenWidth()
            //设置距离顶部的距离
            wl.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight()
            wl.gravity = Gravity.BOTTOM
            //设置动画
            wl.windowAnimations = R.style.BottomToTopAnim
            this.attributes = wl
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Passes the tapped row's string straight to the listener; with no listener set, the
        // dialog still closes.
        val item = listAdapter.getItem(position)
        onManageTargetSelectedListener?.onManageTargetSelected(item)
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request 100 that came back RESULT_OK with an Intent is handled, so a
        // cancelled create leaves the dialog open; a missing extra is reported as an empty string.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val manageTargetContent = data.getStringExtra("manageTargetContent")
            onManageTargetSelectedListener?.onManageTargetSelected(manageTargetContent ?: "")
            dismiss()
        }
    }
}
