/*
 * Shows a team's members. When the current user is the creator and editing is allowed, it also
 * shows buttons for assistant settings, inviting and removing. initView reads teamId, noEdit,
 * isCreater and an initial memberList from the intent and shows that list at once through
 * fetchData. getDetail then reloads the team from the server, replacing memberList and recomputing
 * isCreater. fetchData pushes the list to the adapter, updates the title count and calls
 * refreshBtnState, so button visibility follows the latest list. Between initView and onDestroy
 * the activity listens on EventBus and reloads when a type 4 TeamChangeEvent for this team
 * arrives.
 */
package com.teldanix.server.ui.activity.team

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamDetailEntity
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.TeamMemberCommonAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.ruffian.library.widget.RConstraintLayout
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 团队成员列表
 */
class TeamMemberListActivity : HealthBaseActivity() {
    //是否禁止编辑
    var noEdit: Boolean = false
    //是否是创建人
    var isCreater: Boolean = false
    //团队id
    var teamId: String? = null
    //成员列表
    var memberList: List<TeamMemberCommonEntity>? = null
    /**
     * The row callback body is empty, so taps on members do nothing on this screen.
     */
    val adapter:TeamMemberCommonAdapter= TeamMemberCommonAdapter(false){

    }
    override fun getContentLayoutId(): Int = R.layout.activity_team_member_list

    override fun getHeaderTitle(): Int = -1

    override fun isNeedHeader(): Boolean = false

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RRelativeLayout>(R.id.rlTitle))
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }
        // These listeners read teamId when tapped, not when set, so they see the value assigned
        // later in initView.
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            val intent = Intent(this, TeamAssistantSetActivity::class.java)
            intent.putExtra("teamId", teamId)
            startActivity(intent)
        }
        findViewById<RTextView>(R.id.tvInvite).setOnClickListener {
            val intent = Intent(this, TeamMemberInviteActivity::class.java)
            intent.putExtra("teamId", teamId)
            startActivity(intent)

        }
        findViewById<RTextView>(R.id.tvRemove).setOnClickListener {
            val intent = Intent(this, TeamRemoveActivity::class.java)
            intent.putExtra("teamId", teamId)
            // Passes whichever list was loaded last, from the intent or from getDetail. It may be
            // null.
            intent.putExtra("list", memberList as Serializable?)
            startActivity(intent)
        }

        teamId = intent.getStringExtra("teamId")
        noEdit = intent.getBooleanExtra("noEdit",false)
        isCreater = intent.getBooleanExtra("isCreater",false)
        // The value is null when the extra is absent. fetchData then gives the adapter null until
        // getDetail succeeds.
        memberList = intent.getSerializableExtra("memberList") as MutableList<TeamMemberCommonEntity>?
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Shows the list from the intent immediately, and getDetail then replaces it with the
        // server's copy.
        fetchData()
        getDetail()
    }

    override fun setDataToView() {

    }
    private fun refreshBtnState(){
        // If the user is not the creator, or noEdit is set, both the settings link and the bottom
        // bar are hidden. For a creator with a null memberList, tvRight is shown and rlBottom is
        // left as it was.
        if(isCreater&&!noEdit){
            findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE
            if(memberList!=null){
                findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.VISIBLE
                // The thresholds use the shown row count. With 10 or more rows, invite is hidden
                // and remove is shown. With 2 to 9 rows, both appear with the spacer. With 0 or 1
                // rows, only invite appears, so a one-member team can only invite.
                if(adapter.itemCount >= 10){
                    findViewById<RTextView>(R.id.tvInvite).visibility = View.GONE
                    findViewById<RTextView>(R.id.tvRemove).visibility = View.VISIBLE
                    findViewById<View>(R.id.vSpace).visibility = View.GONE
                }else if(2<=adapter.itemCount&&9>=adapter.itemCount){
                    findViewById<RTextView>(R.id.tvInvite).visibility = View.VISIBLE
                    findViewById<RTextView>(R.id.tvRemove).visibility = View.VISIBLE
                    findViewById<View>(R.id.vSpace).visibility = View.VISIBLE
                }else{
                    findViewById<RTextView>(R.id.tvInvite).visibility = View.VISIBLE
                    findViewById<RTextView>(R.id.tvRemove).visibility = View.GONE
                    findViewById<View>(R.id.vSpace).visibility = View.GONE
                }
            }

        }else{
            findViewById<TextView>(R.id.tvRight).visibility = View.GONE
            findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
        }
    }
    /**
     * 获取团队详情
     */
    private fun getDetail(){
        // doFinally dismisses the dialog after success, error or disposal alike.
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamDetail(teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {dismissDialog()}
            .subscribe(object :HttpResponse<TeamDetailEntity>(){
                override fun onError(message: String?) {
                    super.onError(message)
                }
                override fun onSuccess(model: TeamDetailEntity?) {
                    if(model!=null){
                        memberList = model.partnerInfos
                        // Role 0 means creator. This overwrites the flag from the intent, so a
                        // server reply can grant or revoke the edit buttons.
                        isCreater = model.currentPartnerRole==0
                        fetchData()
                    }
                }
            })
    }
    private fun fetchData(){
        adapter.setList(memberList)
        // For five rows the title becomes "团队成员(5)". With no rows it shows no count.
        findViewById<TextView>(R.id.tvTitle).text = "团队成员"+if(adapter.itemCount>0) "(${adapter.itemCount})" else ""
        refreshBtnState()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so EventBus stops delivering events to the destroyed activity.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamChangeEvent(event:TeamChangeEvent?){
        event?:return
        // Only type 4 events for this teamId trigger a reload. Other events, and a null event
        // caught above, are ignored.
        if(event.type==4&&teamId==event.teamId){
            getDetail()
        }

    }

}
