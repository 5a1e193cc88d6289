/*
 * Screen that loads the contacts who can be invited to a team, lets the user pick them, and sends
 * the invitations. getData runs first; fetchData then fills the list, works out how many slots
 * remain and sets the tip texts. Checking a row in the list calls refreshCheckChange, which copies
 * the adapter's selection into the horizontal strip. Removing an entry from the strip unchecks it
 * in the list. The search screen can return one more member through onActivityResult. submit sends
 * whatever is in the adapter's selection at that moment.
 */
package com.teldanix.server.ui.activity.team

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.teldanix.server.entity.TeamInviteAdd
import com.teldanix.server.entity.TeamInviteAddPartner
import com.teldanix.server.entity.TeamInvitePageEntity
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.TeamMemberMutiAdapter
import com.teldanix.server.ui.adapter.TeamMemberMutiAdapter.TeamMemberItem
import com.teldanix.server.ui.adapter.TeamSelGridAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RConstraintLayout
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

/**
 * 邀请伙伴
 */
class TeamMemberInviteActivity : HealthBaseActivity() {
    /**
     * Read from the launching intent in initView and passed unchanged to the list request, the
     * submit request and the search screen; it stays null if the extra is absent.
     */
    var teamId: String? = null
    /**
     * The adapter reports every check change through refreshCheckChange, so the selection strip
     * and the bottom bar follow the list.
     */
    val adapter: TeamMemberMutiAdapter = TeamMemberMutiAdapter(
        afterCheckChange = this::refreshCheckChange,
    )

    /**
     * The strip hands back the entity that was removed from it. The bottom bar is refreshed first,
     * and then the same entity is unchecked in the main list so both views agree.
     */
    private val selAdapter: TeamSelGridAdapter = TeamSelGridAdapter(action = {
        refreshSelShow()
        refreshListSel(it)
    })

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun initView() {
        // Adds a top margin equal to the status bar height so the custom title bar sits below the
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RRelativeLayout>(R.id.rlTitle))
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            val intent = Intent(this@TeamMemberInviteActivity, TeamMemberInviteSearchActivity::class.java)
            // The search screen gets the current selection, the limit tip, the team and whether
            // any slot remains (limitCount > 0). Its result arrives under request code 111.
            intent.putExtra("selList", adapter.selList as Serializable)
            intent.putExtra("tips", adapter.limitTips)
            intent.putExtra("teamId", teamId)
            intent.putExtra("canAdd", adapter.limitCount > 0)
            startActivityForResult(intent, 111)
        }

        // tvVali is visible only while nothing is selected, which is also when tvSubmit is
        // disabled, so a tap here prompts the user to choose someone.
        findViewById<RTextView>(R.id.tvVali).setOnClickListener {
            ToastUtil.showCenterToast("请选择邀请对象")
        }

        findViewById<RTextView>(R.id.tvSubmit).setOnClickListener {
            submit()
        }
        // This must run before getData below, because the contact request sends teamId.
        teamId = intent.getStringExtra("teamId")
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Here `let` runs on the activity, and its block returns a horizontal manager for the
        // strip.
        findViewById<RecyclerView>(R.id.selList).layoutManager = let {
            val manager = LinearLayoutManager(this)
            manager.orientation = RecyclerView.HORIZONTAL
            manager
        }
        findViewById<RecyclerView>(R.id.selList).adapter = selAdapter

        // Both views must be inflated before getData, because its error callback uses errorView
        // and lateinit would throw if it were unset.
        initEmptyErrorView()
        getData()
    }

    private lateinit var emptyView: View
    private lateinit var errorView: View
    private fun initEmptyErrorView() {
        // The list's parent is used only for layout params (attachToRoot is false); the adapter
        // attaches this view later through setEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_list_empty_view, findViewById<RecyclerView>(R.id.list).parent as ViewGroup, false)
        emptyView.findViewById<ImageView>(com.jk.libbase.R.id.iv_empty).setImageResource(R.drawable.icon_no_data1)
        emptyView.findViewById<TextView>(R.id.tv_alert).text = "暂无好友，\n快去人脉里寻找更多可能认识的人吧"

        errorView = LayoutInflater.from(this).inflate(R.layout.layout_list_error_view, findViewById<RecyclerView>(R.id.list).parent as ViewGroup, false)
        // Tapping the error view repeats the whole load.
        errorView.setOnClickListener {
            getData()
        }
    }

    private fun submit() {
        // The loading dialog is dismissed in doFinally, so it closes on both success and error.
        showLoadingDialog(this@TeamMemberInviteActivity)
        val inviteAdd = TeamInviteAdd(
            AppConfig.getInstance().userId,
            teamId
        )
        // Each selected member is sent with its partnerId and showName; the order of
        // adapter.selList is kept.
        val list = adapter.selList.map {
            TeamInviteAddPartner(it.partnerId, it.showName)
        }
        inviteAdd.inviteePartners = list
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamInviteAdd(inviteAdd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dismissDialog()
            }.subscribe(object : HttpResponse<String?>() {
                override fun onSuccess(model: String?) {
                    ToastUtil.showCenterToast("已发出邀请")
                    finish()
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    message?.let {
                        ToastUtil.showCenterToast(it)
                    }
                }
            })
    }

    private fun getData() {
        showLoadingDialog(this@TeamMemberInviteActivity)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamInviteContactList(teamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                dismissDialog()
            }.subscribe(object : HttpResponse<TeamInvitePageEntity?>() {
                // A null body changes nothing on screen: no list, no empty view and no error view.
                override fun onSuccess(model: TeamInvitePageEntity?) {
                    model?.let {
                        fetchData(it)
                    }
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    showErrorView()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    private fun fetchData(it: TeamInvitePageEntity) {
        // The remaining slots are teamPartnerLimit minus teamPartnerCount. For example, a limit of
        // 10 with 7 members gives 3, and the tip shows 3. The value is not clamped at zero.
        adapter.limitCount = it.teamPartnerLimit - it.teamPartnerCount
        adapter.limitTips = "最多可邀请${it.teamPartnerLimit - it.teamPartnerCount}位"

        // tvTips2 shows the total limit and tvTips4 shows the remaining slots.
        findViewById<TextView>(R.id.tvTips2).text = it.teamPartnerLimit.toString()
        findViewById<TextView>(R.id.tvTips4).text = (it.teamPartnerLimit - it.teamPartnerCount).toString()

        val items = mutableListOf<TeamMemberItem>()
        // A null contacts list counts as empty, and every row starts unchecked.
        it.contacts?.let { _list ->
            items.addAll(_list.map { item -> TeamMemberItem(item, false) })
        }

        // With contacts, the tips and bottom bar are shown; with none, showEmptyView hides both.
        if (items.size > 0){
            adapter.setList(items)
            findViewById<ConstraintLayout>(R.id.clTips).visibility = View.VISIBLE
            findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.VISIBLE
        } else {
            showEmptyView()
        }

    }

    private fun refreshSelShow() {
        // With 2 selected, the strip shows, the button reads "立即邀请 (2)" and is enabled, and tvVali
        // is hidden. With 0 selected, the strip is hidden, the label has no count, the button is
        // disabled and tvVali is shown.
        findViewById<ConstraintLayout>(R.id.clSel).visibility = if (selAdapter.itemCount > 0)  View.VISIBLE else View.GONE
        findViewById<RTextView>(R.id.tvSubmit).text = "立即邀请 " + if (selAdapter.itemCount > 0) "(" + selAdapter.itemCount + ")" else ""
        findViewById<RTextView>(R.id.tvVali).visibility = if (selAdapter.itemCount == 0) View.VISIBLE else View.GONE
        findViewById<RTextView>(R.id.tvSubmit).isEnabled = selAdapter.itemCount > 0
    }

    private fun refreshListSel(it: TeamMemberCommonEntity) {
        adapter.unCheckItem(it)
    }

    private fun refreshCheckChange() {
        selAdapter.setList(adapter.selList)
        // Scrolls the strip to its last item, the most recently added selection.
        findViewById<RecyclerView>(R.id.selList).layoutManager?.scrollToPosition(selAdapter.itemCount - 1)
        refreshSelShow()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_member_invite
    }

    override fun setDataToView() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only handles an OK result from the search request; a null intent is ignored.
        if(resultCode == RESULT_OK && requestCode == 111) {
            if(data != null) {
                val member = data.getSerializableExtra("member") as TeamMemberCommonEntity
                // check is cleared before the member is passed to adapter.checkChange.
                member.check = false
                adapter.checkChange(member)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showEmptyView() {
        // Shares the adapter's empty-view slot with showErrorView. setList(null) clears the rows
        // so that slot is displayed, and tips and bottom bar are hidden.
        adapter.setEmptyView(emptyView)
        adapter.setList(null)
        findViewById<ConstraintLayout>(R.id.clTips).visibility = View.GONE
        findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
    }

    private fun showErrorView() {
        // Same as showEmptyView but with the retry view, so a failed load can be repeated by
        // tapping it.
        adapter.setEmptyView(errorView)
        adapter.setList(null)
        findViewById<ConstraintLayout>(R.id.clTips).visibility = View.GONE
        findViewById<RConstraintLayout>(R.id.rlBottom).visibility = View.GONE
    }
}
