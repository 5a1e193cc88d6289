/*
 * Shows a team's details, loaded either by a team id or by an invitation code taken from the
 * launch intent, and lets the user join through an invitation. setDataToView picks one of the two
 * requests; on success each stores the response in detail and calls fetchData, which fills the
 * text fields, derives isEdit and isCreater, builds the member grid and, for invitations, sets up
 * the join bar. Most click handlers stay inert until detail is loaded. joinTeam sends the invite
 * code and branches on the verification result. An EventBus subscription, registered in initView
 * and released in onDestroy, patches or reloads this screen when another screen reports a change
 * to the same team.
 */
package com.teldanix.server.ui.activity.team

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.DoctorTeamCreateVerifyResp
import com.teldanix.server.entity.TeamDetailEntity
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.mine.CertActivity2
import com.teldanix.server.ui.adapter.TeamMemberGridAdapter
import com.teldanix.server.ui.dialog.BottomAlertDialog
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.netease.nim.uikit.api.NimUIKit
import com.ruffian.library.widget.RConstraintLayout
import com.ruffian.library.widget.RTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamInfoActivity : HealthBaseActivity() {

    /**
     * The adapter's callback opens the invite screen only once teamId is known; when the screen
     * was opened by invite code, teamId is filled in by fetchData from detail.id.
     */
    val adapter = TeamMemberGridAdapter {
        if (teamId != null) {
            val i = Intent(this@TeamInfoActivity, TeamMemberInviteActivity::class.java)
            i.putExtra("teamId", teamId)
            startActivity(i)
        }
    }

    var teamId: String? = null
    /**
     * A non-null inviteCode also disables member editing in the list screen and makes
     * onTeamChangeEvent ignore all events.
     */
    var inviteCode: String? = null

    /**
     * True only when the loaded role is 0 and the screen was not loaded by invite code; it decides
     * whether the grid gets an add-member cell.
     */
    var isCreater: Boolean = false
    /**
     * Set only by a successful detail request; handlers check isInitialized so taps before loading
     * do nothing.
     */
    lateinit var detail: TeamDetailEntity

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RelativeLayout>(R.id.rlTitle))
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener { finish() }

        val memberRecyclerView = findViewById<RecyclerView>(R.id.memberList)
        // Five columns fit the preview built in fetchData, which never holds more than five
        // entries.
        memberRecyclerView.layoutManager = GridLayoutManager(this, 5)
        val memberList = findViewById<RecyclerView>(R.id.memberList)
        memberList.adapter = adapter

        findViewById<ConstraintLayout>(R.id.rlName).setOnClickListener {
            // isEdit starts false and is set by fetchData, so the name editor cannot open before
            // loading or in invitation mode.
            if (isEdit) {
                val i = Intent(this@TeamInfoActivity, TeamNameEditActivity::class.java)
                i.putExtra("name", findViewById<TextView>(R.id.tvNameContent).text.toString())
                i.putExtra("teamId", teamId)
                startActivity(i)
            }
        }

        findViewById<ConstraintLayout>(R.id.rlDesc).setOnClickListener {
            if (::detail.isInitialized) {
                val i = Intent(this@TeamInfoActivity, TeamIntroduceActivity::class.java)
                i.putExtra("type", 1)
                i.putExtra("teamId", teamId)
                i.putExtra("introduce", detail.teamDesc)
                // The introduce screen receives isEdit so it can decide whether editing is
                // offered.
                i.putExtra("isEdit", isEdit)
                startActivity(i)
            }
        }

        findViewById<TextView>(R.id.tvMemberCount).setOnClickListener {
            if (::detail.isInitialized) {
                val i = Intent(this@TeamInfoActivity, TeamMemberListActivity::class.java)
                i.putExtra("teamId", teamId)
                i.putExtra("isCreater", isCreater)
                i.putExtra("noEdit", inviteCode != null)
                // The full member list is passed, while the grid here shows at most five entries.
                i.putExtra("memberList", detail.partnerInfos as Serializable)
                startActivity(i)
            }
        }

        findViewById<ConstraintLayout>(R.id.clIncomeDistribution).setOnClickListener {
            if (::detail.isInitialized) {
                val i = Intent(this@TeamInfoActivity, TeamIntroduceActivity::class.java)
                // Type 9 with an explicit title and content reuses the introduce screen to show
                // the income text.
                i.putExtra("type", 9)
                i.putExtra("title", "收益分配")
                i.putExtra("content", detail.incomeDesc)
                startActivity(i)
            }
        }

        findViewById<RTextView>(R.id.tvSubmit).setOnClickListener {
            if (::detail.isInitialized) {
                joinTeam()
            }
        }

        // Checking first avoids registering twice if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun joinTeam() {
        // The loading dialog is closed in doFinally, so it goes away after both success and error.
        showLoadingDialog(this@TeamInfoActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamJoin(inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dismissDialog()
                }
                .subscribe(object : HttpResponse<DoctorTeamCreateVerifyResp?>() {
                    override fun onSuccess(model: DoctorTeamCreateVerifyResp?) {
                        if (model != null) {
                            // Status 1 means verified, -1 means the qualification is still under
                            // review, and any other value, null included, leads to the
                            // certification prompt. A null model does nothing.
                            when (model.finalStatus) {
                                1 -> { // 表示审核成功
                                    // Only a confirmed join posts the change event, returns
                                    // RESULT_OK, opens the team chat when a tid is present and
                                    // closes this screen; otherwise the server message, if any, is
                                    // shown.
                                    if (model.isJoin == true) {
                                        // Event type 0 is not one of the types this activity's own
                                        // subscriber handles, so only other subscribers react to
                                        // it.
                                        val event = TeamChangeEvent(0, teamId)
                                        EventBus.getDefault().post(event)
                                        setResult(RESULT_OK)
                                        val tid = model.tid
                                        if (tid != null) {
                                            NimUIKit.startDoctorTeamSession(this@TeamInfoActivity, tid)
                                        }
                                        finish()
                                    } else {
                                        val message = model.message
                                        if (message != null) {
                                            BottomAlertDialog(this@TeamInfoActivity)
                                                .setAlertContent(message)
                                                .setAlertType(BottomAlertDialog.AlertType.SINGLE)
                                                .setPosBtnText("我知道了")
                                                .setPosBtnColor(R.color.basicColor)
                                                .setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick {
                                                    override fun onAlertClick() {
                                                        // The single button calls the empty doNothing, so
                                                        // acknowledging has no effect beyond what the dialog
                                                        // itself does.
                                                        doNothing()
                                                    }
                                                }).show()
                                        }
                                    }
                                }
                                -1 -> {
                                    BottomAlertDialog(this@TeamInfoActivity)
                                        .setAlertContent("你的资格认证已提交审核，请耐心等待")
                                        .setAlertType(BottomAlertDialog.AlertType.SINGLE)
                                        .setPosBtnText("我知道了")
                                        .setPosBtnColor(R.color.basicColor)
                                        .setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick {
                                            override fun onAlertClick() {
                                                doNothing()
                                            }
                                        }).show()
                                }
                                else -> {
                                    // 去认证
                                    showGoAuth()
                                }
                            }
                        }
                    }

                    // Errors go to the base HttpResponse handling; the loading dialog is still
                    // closed by doFinally.
                    override fun onError(message: String?) {
                        super.onError(message)
                    }
                })
    }

    /**
     * Two-button prompt: only the positive button has a handler set here, which opens the
     * certification screen.
     */
    internal fun showGoAuth() {
        BottomAlertDialog(this@TeamInfoActivity)
            .setAlertContent("认证后才能加入团队哦，快去认证吧")
            .setAlertType(BottomAlertDialog.AlertType.MULTIPLE)
            .setPosBtnText("立即认证")
            .setCancelBtnText("再想想")
            .setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick {
                override fun onAlertClick() {
                    startActivity(Intent(this@TeamInfoActivity, CertActivity2::class.java))
                }
            }).show()
    }

    override fun getHeaderTitle(): Int {
        // -1 together with isNeedHeader returning false means the base header is not used; the
        // layout's own title bar is set up in initView.
        return -1
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_info
    }


    /**
     * 是否允许编辑（在邀请状态下，无编辑）
     */
    private var isEdit = false

    /**
     * Only the name arrow reflects isEdit, so this must run after fetchData has set the flag.
     */
    private fun refreshEditState() {
        findViewById<ImageView>(R.id.ivNameArr).visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    override fun setDataToView() {
        // The extra keys must match the callers exactly, including "inviceCode". If both are
        // present, the team id wins and the invite layout is not shown, though inviteCode is still
        // stored; if neither is present nothing loads.
        teamId = intent.getStringExtra("teamId")
        inviteCode = intent.getStringExtra("inviceCode")
        if (teamId != null) {
            getDetail(teamId!!)
        } else if (inviteCode != null) {
            getInviteDetail(inviteCode!!)
        }
    }

    /**
     * Loads by team id and renders in normal mode; the reload event calls this again, which reruns
     * fetchData with the new response.
     */
    private fun getDetail(id: String) {
        showLoadingDialog(this@TeamInfoActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dismissDialog()
                }
                .subscribe(object : HttpResponse<TeamDetailEntity?>() {
                    override fun onSuccess(model: TeamDetailEntity?) {
                        if (model != null) {
                            // The response replaces detail wholesale; a null model leaves the
                            // previous detail and views unchanged.
                            detail = model
                            fetchData(false)
                        }
                    }

                    override fun onError(message: String?) {
                        super.onError(message)
                    }
                })
    }

    /**
     * Loads by invitation code and renders in invitation mode, which turns off editing and shows
     * the join bar.
     */
    private fun getInviteDetail(inviceCode: String) {
        showLoadingDialog(this@TeamInfoActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamDetailInvite(inviceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dismissDialog()
                }
                .subscribe(object : HttpResponse<TeamDetailEntity?>() {
                    override fun onSuccess(model: TeamDetailEntity?) {
                        if (model != null) {
                            detail = model
                            fetchData(true)
                        }
                    }

                    override fun onError(message: String?) {
                        super.onError(message)
                    }
                })
    }

    private fun fetchData(isInvitation: Boolean) {
        // In invitation mode this is the only place teamId is set, which the invite, name-edit and
        // event-matching code rely on.
        if (teamId == null) {
            teamId = detail.id
        }
        findViewById<TextView>(R.id.tvNameContent).text = detail.teamName
        findViewById<TextView>(R.id.tvDescContent).text = detail.teamDesc
        findViewById<TextView>(R.id.tvEarningsContent).text = detail.incomeDesc

        // Role 0 is the founder, roles 1 and 2 may edit but are not the creator, and any other
        // value, null included, is read-only.
        when (detail.currentPartnerRole) {
            0 -> { // 创始人
                isEdit = true
                isCreater = true
            }
            1 -> {
                isEdit = true
                isCreater = false
            }
            2 -> {
                isEdit = true
                isCreater = false
            }
            else -> {
                isEdit = false
                isCreater = false
            }
        }
        // Invitation mode overrides whatever the role allowed, so an invited founder still cannot
        // edit here.
        if (isInvitation) {
            isEdit = false
            isCreater = false
            // 邀请状态
            findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.VISIBLE
            // Status 0 enables joining, 1 means already joined, 3 means the link expired; 1 and 3
            // also show tvVali, and any other status hides the whole bar.
            when (detail.status) {
                0 -> {
                    findViewById<RTextView>(R.id.tvSubmit).isEnabled = true
                    findViewById<RTextView>(R.id.tvSubmit).text = "加入团队"
                    findViewById<RTextView>(R.id.tvVali).visibility = View.GONE
                }
                1 -> {
                    findViewById<RTextView>(R.id.tvSubmit).isEnabled = false
                    findViewById<RTextView>(R.id.tvSubmit).text = "已加入团队"
                    findViewById<RTextView>(R.id.tvVali).visibility = View.VISIBLE
                }
                3 -> { // 邀请码过期
                    findViewById<RTextView>(R.id.tvSubmit).isEnabled = false
                    findViewById<RTextView>(R.id.tvSubmit).text = "链接已过期"
                    findViewById<RTextView>(R.id.tvVali).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<RTextView>(R.id.tvSubmit).isEnabled = false
                    findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
                }
            }
        }

        refreshEditState()

        // Example: 7 partners give the text "查看共 7 名成员" and the first 5 entries; a creator with
        // fewer than 10 partners then gets the add cell, which replaces the fifth entry here. With
        // 3 partners the creator sees 3 members plus the add cell; with null partners there is no
        // count text and no add cell.
        val listData: MutableList<TeamMemberCommonEntity> = ArrayList()
        val partnerInfos = detail.partnerInfos
        if (partnerInfos != null) {
            findViewById<TextView>(R.id.tvMemberCount).text = "查看共 ${partnerInfos.size} 名成员"
            listData.addAll(partnerInfos.subList(0, Math.min(5, partnerInfos.size)))
        }
        if (isCreater) {
            val memberInfos = detail.partnerInfos
            if (memberInfos != null && memberInfos.size < 10) {
                // 添加一个支持创建成员
                if (listData.size == 5) {
                    // Replacing index 4 instead of appending keeps the grid at one row of five
                    // cells.
                    listData[4] = TeamMemberCommonEntity(true)
                } else {
                    listData.add(TeamMemberCommonEntity(true))
                }
            }
        }
        // The list is rebuilt and passed in full each time fetchData runs, so a reload shows the
        // new data.
        adapter.setList(listData)
    }


    /**
     * Delivered on the main thread so views can be touched directly. Events are ignored when the
     * screen was opened by invite code, and each handled type applies only when its teamId matches
     * this screen's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeamChangeEvent(event: TeamChangeEvent?) {
        if (inviteCode == null) {
            // 不是邀请状态
            if (event != null) {
                when (event.type) {
                    2 -> {
                        // 修改团队名称
                        if (teamId == event.teamId) {
                            if (event.content != null) {
                                // Both detail and the view are updated, so screens opened later
                                // from detail, such as the introduce screen, see the new value.
                                detail.teamName = event.content
                                findViewById<TextView>(R.id.tvNameContent).text = event.content
                            }
                        }
                    }
                    3 -> {
                        // 修改团队描述
                        if (teamId == event.teamId) {
                            if (event.content != null) {
                                // Keeps detail.teamDesc in step with the view, since the
                                // description handler passes detail.teamDesc onward.
                                detail.teamDesc = event.content
                                findViewById<TextView>(R.id.tvDescContent).text = event.content
                            }
                        }
                    }
                    4 -> {
                        // 重新加载团队详情
                        if (teamId == event.teamId) {
                            if (teamId != null) {
                                // Type 4 refetches the whole detail instead of patching a field.
                                getDetail(teamId!!)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Releases the registration made in initView so the bus no longer delivers events to this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Empty target for the single-button dialogs in joinTeam.
     */
    internal fun doNothing() {

    }
}
