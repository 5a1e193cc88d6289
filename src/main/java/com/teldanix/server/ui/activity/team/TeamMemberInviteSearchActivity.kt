/*
 * Lets the user search team contacts by keyword and return the picked entry to the calling screen
 * as an activity result. initView reads teamId, canAdd, tips and selList from the intent and wires
 * up the list and the keyword box. Each change to the keyword calls getData, which queries the
 * server on the io scheduler and hands the results to fetchData on the main thread. fetchData
 * marks results already in selList as checked, then shows either the rows or the empty view built
 * by initEmptyView. Tapping a row returns it with RESULT_OK when canAdd is true; otherwise tips is
 * shown as a toast.
 */
package com.teldanix.server.ui.activity.team

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.TeamMemberInviteSearchAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RConstraintLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

class TeamMemberInviteSearchActivity : HealthBaseActivity() {
    var teamId:String?=null
    var canAdd:Boolean = false
    var tips:String?=null
    /**
     * Entries the caller has already chosen. fetchData matches results against them by partnerId.
     * The list stays empty when the "selList" extra is absent.
     */
    var selList: List<TeamMemberCommonEntity> = emptyList()

    /**
     * initEmptyView assigns this at the start of initView. Calling showEmptyView before then would
     * throw.
     */
    lateinit var emptyView:View
    /**
     * The tapped entity goes back under the "member" extra, and the screen closes only when canAdd
     * is true.
     */
    val adapter:TeamMemberInviteSearchAdapter = TeamMemberInviteSearchAdapter {
        if(canAdd) {
            val intent = Intent()
            intent.putExtra("member", it as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }else{
            ToastUtil.showCenterToast(tips)
        }
    }
    override fun getContentLayoutId(): Int = R.layout.activity_team_member_invite_search

    override fun getHeaderTitle(): Int = -1

    override fun isNeedHeader(): Boolean = false

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RConstraintLayout>(R.id.clTitle))
        initEmptyView()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }
        teamId = intent.getStringExtra("teamId")
        tips = intent.getStringExtra("tips")
        canAdd=intent.getBooleanExtra("canAdd",false)
        if(intent.getSerializableExtra("selList")!=null){
            selList = intent.getSerializableExtra("selList") as MutableList<TeamMemberCommonEntity>
        }
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        findViewById<EditText>(R.id.etKeyword).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every non-empty keystroke starts a new request. Clearing the box empties the
                // list and removes the empty view, so a blank keyword shows neither rows nor the
                // no-result message.
                if(s.toString().isNotEmpty()){
                    getData(s.toString())
                }else{
                    adapter.setList(ArrayList())
                    adapter.removeEmptyView()
                }
                findViewById<ImageView>(R.id.ivSearchClear).visibility = if(s.toString().isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<ImageView>(R.id.ivSearchClear).setOnClickListener {findViewById<EditText>(R.id.etKeyword).setText("")}
        // Opens the keyboard on the keyword box 200 ms after initView, posted to the current
        // thread's looper.
        Handler().postDelayed({
            showInput(findViewById<EditText>(R.id.etKeyword))
        }, 200)

    }

    override fun setDataToView() {

    }
    private fun getData(keywork:String){
        // Clears the rows from the previous keyword before the new request goes out.
        adapter.setList(emptyList())
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamInviteContactListSearch(teamId,keywork)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :HttpResponse<List<TeamMemberCommonEntity>>(){
                override fun onError(message: String?) {
                    super.onError(message)
                }
                override fun onSuccess(model: List<TeamMemberCommonEntity>?) {
                    // Responses can arrive out of order. A result is applied only if its keyword
                    // still equals the box text. For example, if the user types "ab" and then
                    // "abc", a late reply for "ab" is dropped. Errors fall through to the base
                    // handler and change nothing here.
                    if(model!=null && keywork == findViewById<EditText>(R.id.etKeyword).text.toString()){
                        fetchData(model)
                    }
                }
            })
    }
    private fun fetchData(model: List<TeamMemberCommonEntity>) {
        if(findViewById<EditText>(R.id.etKeyword).text.length==0){
            return
        }
        // Marks every result whose partnerId equals that of any selList entry. isCheck is only
        // ever set to true here, never cleared.
        model.forEach { item ->
            selList.forEach {
                if(it.partnerId ==item.partnerId){
                    item.isCheck =true
                }
            }
        }
        if(model.isEmpty()){
            showEmptyView()
        }else{
            adapter.setList(model)
        }
    }

    /**
     * 初始化搜索无结果时的空视图
     */
    private fun initEmptyView(){
        val inflater = LayoutInflater.from(this)
        // The view is inflated against the list's parent but not attached. The adapter only gets
        // it in showEmptyView.
        emptyView = inflater.inflate(R.layout.layout_list_empty_view, findViewById<RecyclerView>(R.id.list).parent as ViewGroup, false)
        (emptyView.findViewById<View>(com.jk.libbase.R.id.iv_empty) as ImageView).setImageResource(R.drawable.icon_no_data1)
        (emptyView.findViewById<View>(R.id.tv_alert) as TextView).text = "抱歉，没有找到相关人员，请更换关键词"
    }
    private fun showEmptyView(){
        // This is the only place the empty view is attached. The cleared-keyword path removes it
        // again.
        adapter.setEmptyView(emptyView)
        adapter.setList(null)
    }
}
