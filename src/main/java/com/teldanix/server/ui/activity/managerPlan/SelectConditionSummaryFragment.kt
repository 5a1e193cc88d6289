/*
 * Loads the condition summaries for one patient and doctor team, lets the user pick one, and hands
 * the pick to the host through OnLastOrNextButtonClickListener. onViewCreated runs in a fixed
 * order: EventBus registration, argument reading, view binding, hint text, list setup, then the
 * first query, which needs the ids read before it. The adapter's selectedPosition holds the shared
 * selection state. Item clicks set it, Next reads it, and a summary-creation event resets it to -1
 * and reloads the list. The EventBus registration is released in onDestroy.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.common.util.EasyLinerLayoutDecoration
import com.teldanix.server.entity.PatientConditionSummaryCreateReq
import com.teldanix.server.ui.activity.message.CreateSummaryConsultationActivity
import com.teldanix.server.ui.adapter.SelectConditionSummaryListAdapter
import com.jk.libbase.server.ApiClient
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.jk.personal.R
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryReq
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes
import com.netease.nim.uikit.custom.server.IMApiService
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * When clickListener is null, the Last and Next buttons only record the click for tracking.
 */
class SelectConditionSummaryFragment(val clickListener: OnLastOrNextButtonClickListener? = null) :
        HealthBaseFragment(),View.OnClickListener,OnItemClickListener{

    /**
     * teamId and patientId stay 0 when arguments are missing, and are then sent to the server and
     * the add page as "0".
     */
    private var teamId: Int=0
    private var patientId: Int=0
    private val listAdapter= SelectConditionSummaryListAdapter()
    private lateinit var btNext: TextView
    private lateinit var btLast: TextView
    private lateinit var rvContent: RecyclerView
    private lateinit var tvAdd: TextView

    override fun getContentLayoutId(): Int {
        return com.teldanix.server.R.layout.fragment_select_condition_summary
    }

    override fun initView() {
    }

    override fun setDataToView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering here lets summary-creation events reach onMessageEvent from view creation
        // until onDestroy.
        EventBus.getDefault().register(this)
        getPutData()
        bindingView(view)
        showAddSummaryText()
        initRecyclerView()
        queryConditionSummary()
    }

    /**
     * 获取传递的数据
     */
    private fun getPutData(){
        // A null arguments bundle leaves both ids at 0. A missing key also falls back to 0.
        val arguments = arguments
        arguments?.let {
            teamId = it.getInt("doctorTeamId",0)
            patientId = it.getInt("patientId",0)
        }
    }

    private fun bindingView(view: View){
        tvAdd = view.findViewById(R.id.tv_add)
        rvContent = view.findViewById(com.teldanix.server.R.id.rv_content)
        btLast = view.findViewById(com.teldanix.server.R.id.bt_last)
        btNext = view.findViewById(com.teldanix.server.R.id.bt_next)

        btLast.setOnClickListener(this)
        btNext.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
    }

    /**
     * 显示添加病情小结文字内容
     */
    private fun showAddSummaryText(){
        // SpanUtils applies the colour to the most recently appended segment, so only the second
        // phrase turns green.
        val spanUtils= SpanUtils().append("建议选择合适的病情小结，").append("添加新的病情小结")
            .setForegroundColor(ContextCompat.getColor(mContext,com.teldanix.server.R.color.c_44CC77))
            .create()
        tvAdd.text = spanUtils
    }

    private fun initRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvContent.layoutManager = linearLayoutManager
        // The dividers are transparent, so they act only as 8 dp gaps between items.
        val linerLayoutDecoration = EasyLinerLayoutDecoration.Builder(linearLayoutManager)
            .dividerColor(Color.TRANSPARENT)
            .dividerSpace(SizeUtils.dp2px(8f)).build()
        rvContent.addItemDecoration(linerLayoutDecoration)
        rvContent.adapter = listAdapter
        listAdapter.setOnItemClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_add->{
                navigateToAddConditionSummary()
            }
            com.teldanix.server.R.id.bt_last->{
                clickListener?.clickLast()
            }
            com.teldanix.server.R.id.bt_next->{
                // A negative selectedPosition means nothing is chosen, as after a reset to -1. In
                // that case a toast is shown and the listener is not called.
                if (listAdapter.selectedPosition>=0) {
                    val selectSummary = listAdapter.getItem(listAdapter.selectedPosition)
                    clickListener?.clickNext(selectSummary)
                }else{
                    ToastUtil.showCenterToast("请选择病情小结")
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 跳转到添加病情小结的页面
     */
    private fun navigateToAddConditionSummary(){
        activity?.let {
            val intent = Intent(mContext, CreateSummaryConsultationActivity::class.java)
            // Both ids are passed as strings, not ints, together with flag 0.
            intent.putExtra("patientId",patientId.toString())
            intent.putExtra("doctorTeamId",teamId.toString())
            intent.putExtra("flag",0)
            // The activity is started from the host activity with request code 100. It is skipped
            // when the fragment has no activity.
            ActivityUtils.startActivityForResult(it, intent, 100)
        }
    }

    /**
     * 查询病情小结的接口
     */
    private fun queryConditionSummary(){
        val apiService =  ApiClient.getInstance().getApiService(IMApiService::class.java)
        val queryParams = PatientConditionQueryReq(patientId.toString(),teamId.toString())
        // The request runs on the IO scheduler and its callbacks run on the main thread. On
        // success, setList replaces the whole list. On error, the server message is shown as a
        // toast.
        apiService.patientConditionSearch(queryParams).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<List<PatientConditionQueryRes>>(){
                override fun onSuccess(response: List<PatientConditionQueryRes>) {
                    listAdapter.setList(response)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the already selected item does nothing. A new selection updates the adapter and
        // switches Next to the enabled background.
        if (listAdapter.selectedPosition!=position){
            listAdapter.selectedPosition = position
            changeNextButtonBackground()
        }

    }

    /**
     * 改变底部下一步的背景
     */
    private fun changeNextButtonBackground(enabled:Boolean=true){
        btNext.setBackgroundResource(if(enabled)com.teldanix.server.R.drawable.bg_common_button_green_corner else com.teldanix.server.R.drawable.bg_common_button_green_corner_unable)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PatientConditionSummaryCreateReq){
        listAdapter.selectedPosition=-1
        //重新请求病情小结接口，获取病情小结列表
        queryConditionSummary()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The host implements this to move between steps. clickNext receives the selected summary row
     * from the adapter.
     */
    interface OnLastOrNextButtonClickListener{
        fun clickLast()
        fun clickNext(selectSummary: PatientConditionQueryRes)
    }

}
