/*
 * Lets the user choose a team's assistants from three groups (the team's own members, platform
 * doctors and platform pharmacists) and saves the choice. initView wires the views and calls
 * getData, which loads the page entity; fetchData turns it into a three-title tree for the main
 * list and marks members who are already assistants. The main adapter's selList is the shared
 * selection: refreshCheckChange copies it into the horizontal strip, and removing a chip from the
 * strip unchecks that member in the tree. submit sends the strip's contents to the server and
 * broadcasts a TeamChangeEvent.
 */
package com.teldanix.server.ui.activity.team

import com.chad.library.adapter.base.entity.node.BaseNode
import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamAssistantPageEntity
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.entity.TeamSetAssistant
import com.teldanix.server.entity.TeamSetAssistantEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.TeamMemberMutiAdapter
import com.teldanix.server.ui.adapter.TeamSelGridAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RRelativeLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
* description 群组助手设置
 */
class TeamAssistantSetActivity : HealthBaseActivity() {

    /**
     * Tree adapter for the grouped member list; on each callback the selection strip and submit
     * label are rebuilt from its selList.
     */
    val adapter = TeamMemberMutiAdapter(true) {
        refreshCheckChange()
    }

    /**
     * Adapter for the horizontal strip of chosen members; its callback receives the removed
     * member, so the label is refreshed and the same member is unchecked in the tree.
     */
    private val selAdapter = TeamSelGridAdapter(true) {
        refreshSelShow()
        refreshListSel(it)
    }

    /**
     * Holds the inflated ViewStub content, so the stub is inflated once and only toggled after
     * that.
     */
    var emptyView: View? = null

    /**
     * Read from the launching Intent and passed unchanged to both the load and the save request;
     * null if the extra is missing.
     */
    var teamId:String? = null


    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_assistant_set
    }

    /**
     * No base-class header is wanted; the layout's own rlTitle bar serves as the title, pushed
     * below the status bar in initView.
     */
    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RRelativeLayout>(R.id.rlTitle))
        teamId = intent.getStringExtra("teamId")
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }
        // Opens the introduction screen with type 2.
        findViewById<ImageView>(R.id.ivHelp).setOnClickListener {
            val intent = Intent(this, TeamIntroduceActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            submit()
        }
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.selList).layoutManager = manager
        findViewById<RecyclerView>(R.id.selList).adapter = selAdapter

        // Loading starts only after both RecyclerViews have their adapters, because fetchData and
        // refreshCheckChange write straight into them.
        getData()
    }

    override fun setDataToView() {

    }

    /**
     * Builds the request from the strip's items rather than from the tree. partnerRole is 2 for
     * platform members and 1 for team members, which mirrors how fetchData sets fromPlatform from
     * partnerRole == 2.
     */
    private fun submit(){
        val selList = arrayListOf<TeamSetAssistant>()
        selAdapter.data?.forEach {
            selList.add(TeamSetAssistant(partnerId = it.partnerId,partnerName = it.showName, partnerRole = if(it.fromPlatform) 2 else 1, professionCode = it.professionCode))
        }
        val param = TeamSetAssistantEntity(teamId = teamId,assistantSettingList = selList)
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .teamSetAssistant(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<String?>() {
                override fun onSuccess(model: String?) {
                    dismissDialog()
                    // Posted before finish so screens still listening learn that assistants
                    // changed for this team (type 4).
                    EventBus.getDefault().post(TeamChangeEvent(type = 4, teamId = teamId))
                    finish()
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    /**
     * Here the dialog is closed in doFinally, so success and error both dismiss it; submit instead
     * dismisses in each callback.
     */
    private fun getData(){
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .teamAssistantData(teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dismissDialog()
            }
            .subscribe(object : HttpResponse<TeamAssistantPageEntity?>() {
                override fun onSuccess(model: TeamAssistantPageEntity?) {
                    model?.let { fetchData(it) }
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    /**
     * Existing assistants become the adapter's selList, and those with partnerRole 2 are flagged
     * fromPlatform and counted in platformAssistantCount.
     */
    private fun fetchData(model: TeamAssistantPageEntity){
        model.teamAssistantList?.let {
            adapter.selList = it
            adapter.assistantCount = it.size
            it.forEach { member ->
                if(member.partnerRole == 2){
                    adapter.platformAssistantCount += 1
                    member.fromPlatform = true
                }
            }
        }
        // setCount, docCount and pharCount count the group's members whose partnerId matches a
        // selected assistant; each count goes into that group's title.
        var setCount = 0
        val doctorGroup = mutableListOf<TeamMemberMutiAdapter.TeamMemberTitle>()
        val selectedTeamList = mutableListOf<BaseNode>()
        model.teamPartnerList?.forEachIndexed { index,it ->
            adapter.selList.forEach { sel ->
                if(sel.partnerId == it.partnerId){
                    it.check = true
                    setCount++
                }
            }
            // The second argument marks the group's last row. With 3 partners only index 2 gives
            // true, since 2 == 3 - 1.
            selectedTeamList.add(TeamMemberMutiAdapter.TeamMemberItem(it,index == (model.teamPartnerList?.size ?: 0) - 1,true))
        }
        // The team group opens expanded only when it has members; the doctor and pharmacist groups
        // always start collapsed.
        doctorGroup.add(TeamMemberMutiAdapter.TeamMemberTitle(selectedTeamList,"团队成员(${selectedTeamList.size})",setCount,isAssistant = true).apply {
            isExpanded = selectedTeamList.size > 0
        })
        val doctorList = mutableListOf<BaseNode>()
        var docCount = 0
        model.doctors?.forEachIndexed { index,it ->
            adapter.selList.forEach { sel ->
                if(sel.partnerId == it.partnerId){
                    it.check = true
                    docCount++
                }
            }
            // Every doctor and pharmacist is marked fromPlatform, so when chosen they are sent
            // with partnerRole 2.
            it.fromPlatform = true
            doctorList.add(TeamMemberMutiAdapter.TeamMemberItem(it,index == (model.doctors?.size ?: 0) - 1,true))
        }
        doctorGroup.add(TeamMemberMutiAdapter.TeamMemberTitle(doctorList,"医生(${doctorList.size})",docCount,fromPlatform =  true,isAssistant = true).apply {
            isExpanded = false
        })
        val pharmacistList = mutableListOf<BaseNode>()
        var pharCount = 0
        model.pharmacists?.forEachIndexed { index,it ->
            adapter.selList.forEach { sel ->
                if(sel.partnerId == it.partnerId){
                    it.check = true
                    pharCount++
                }
            }
            it.fromPlatform = true
            pharmacistList.add(TeamMemberMutiAdapter.TeamMemberItem(it,index == (model.pharmacists?.size ?: 0) - 1,true))
        }
        doctorGroup.add(TeamMemberMutiAdapter.TeamMemberTitle(pharmacistList,"药师(${pharmacistList.size})",pharCount,fromPlatform =  true,isAssistant = true).apply {
            isExpanded = false
        })
        adapter.setList(doctorGroup)
        // The empty view appears only when all three groups are empty; otherwise the list, the
        // bottom bar and the tips show again.
        if(doctorList.size == 0 && selectedTeamList.size == 0 && pharmacistList.size == 0){
            showEmptyView()
            findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.rlBottom).visibility = View.GONE
        }else{
            hintEmptyView()
            findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.rlBottom).visibility = View.VISIBLE
        }
        // Fills the strip with the assistants preloaded in selList and updates the submit label.
        refreshCheckChange()
    }

    private fun refreshCheckChange(){
        selAdapter.setList(adapter.selList)
        val layoutManager = findViewById<RecyclerView>(R.id.selList).layoutManager
        // Scrolls to the newest chip. With no items this asks for position -1.
        layoutManager?.scrollToPosition(selAdapter.itemCount - 1)
        refreshSelShow()
    }

    private fun refreshSelShow(){
        findViewById<ConstraintLayout>(R.id.clSel).visibility = if(selAdapter.itemCount > 0) View.VISIBLE else View.GONE
        // Count appears only when something is chosen: two picks give "立即设置(2)", none gives
        // "立即设置".
        findViewById<TextView>(R.id.tvSubmit).text = "立即设置${if(selAdapter.itemCount > 0) "(${selAdapter.itemCount})" else ""}"
    }


    /**
     * A ViewStub can be inflated only once, so the result is kept in emptyView and reused here and
     * in hintEmptyView.
     */
    private fun showEmptyView(){
        if(emptyView == null){
            emptyView = findViewById<ViewStub>(R.id.viewStub).inflate()
        }
        emptyView?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clTips).visibility = View.GONE
    }

    /**
     * Also inflates the stub on first use, so both paths leave emptyView set; the tips bar shows
     * only when the list has content.
     */
    private fun hintEmptyView(){
        if(emptyView == null){
            emptyView = findViewById<ViewStub>(R.id.viewStub).inflate()
        }
        emptyView?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clTips).visibility = View.VISIBLE
    }

    private fun refreshListSel(it: TeamMemberCommonEntity){
        adapter.unCheckItem(it)
    }

}
