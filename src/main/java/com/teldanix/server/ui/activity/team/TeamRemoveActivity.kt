/*
 * Lets the user pick team members to remove. The member list from the "list" extra fills a
 * vertical list, and every check change there is mirrored into a horizontal strip of selected
 * members. Removing an entry from the strip unchecks that row again. Submitting asks for
 * confirmation in a bottom dialog, then sends the team id and the selected members to
 * teamMemberDelete. On success the screen posts a TeamChangeEvent with the team id and closes, and
 * the loading dialog is dismissed on success and failure alike.
 */
package com.teldanix.server.ui.activity.team

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.entity.TeamRemoveEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.TeamMemberRemoveAdapter
import com.teldanix.server.ui.adapter.TeamSelGridAdapter
import com.teldanix.server.ui.dialog.BottomAlertDialog
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.AppConfig
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_team_member_remove.*

import org.greenrobot.eventbus.EventBus

class TeamRemoveActivity : HealthBaseActivity() {

    override fun getHeaderTitle(): Int = -1

    override fun isNeedHeader(): Boolean = false

    override fun getContentLayoutId(): Int = R.layout.activity_team_member_remove

    override fun setDataToView() {

    }

    /**
     * The adapter invokes this on check changes, and it rebuilds the selection strip from the
     * list's current selection.
     */
    val adapter = TeamMemberRemoveAdapter{
        refreshSelData()
    }

    /**
     * Removing an entry from the strip first refreshes the counters and button, then unchecks the
     * same member in the main list.
     */
    private val selAdapter = TeamSelGridAdapter(true) {
        refreshSelShow()
        refreshListSel(it)
    }

    /**
     * Holds the size of the passed list before the current user is dropped, so it counts the whole
     * team.
     */
    var totalCount = 0

    var teamId: String? = null

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rlTitle))
        btnBack.setOnClickListener {
            finish()
        }
        tvVali.setOnClickListener {
            ToastUtil.showCenterToast("请选择移除对象")
        }
        tvSubmit.setOnClickListener {
            submit()
        }

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        selList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        selList.adapter = selAdapter

        teamId = intent.getStringExtra("teamId")
        val tempList = intent.getSerializableExtra("list") as MutableList<TeamMemberCommonEntity>?
        tempList?.let {
            totalCount = it.size
            // The current user is not offered for removal
            for (item in it) {
                if (item.partnerId == AppConfig.getInstance().userId) {
                    // Breaking right after the removal stops the for loop before its iterator
                    // touches the modified list, which would otherwise throw
                    // ConcurrentModificationException.
                    it.remove(item)
                    break
                }
            }
        }
        adapter.setList(tempList)
    }

    private fun submit() {
        // The remaining count is totalCount minus the selected entries: with 6 members and 2
        // selected, the prompt says 4 remain.
        BottomAlertDialog(this).setAlertContent("移除该成员后，团队剩余${totalCount - selAdapter.itemCount}位成员，确认移除？")
            .setAlertType(BottomAlertDialog.AlertType.MULTIPLE).setPosBtnText("移除")
            .setPosBtnColor(R.color.c_FF3A30).setBtnTextSize(16f).setOnActionSheetClick(object : BottomAlertDialog.onActionAlertClick{
                override fun onAlertClick() {
                    doSubmit()
                }

            }).show()
    }

    private fun doSubmit() {
        showLoadingDialog(this)
        val selects = selAdapter.data
        val members = arrayListOf<TeamMemberCommonEntity>()
        // Each request entry carries only the partner id and the shown name as partnerName.
        selects.forEach {
            members.add(TeamMemberCommonEntity(partnerId = it.partnerId, partnerName = it.showName))
        }
        ApiClient.getInstance().getApiService(WorkApiService::class.java).teamMemberDelete(TeamRemoveEntity(teamId, members)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally {
            dismissDialog()
        }.subscribe(object :HttpResponse<String>(){
            override fun onSuccess(model: String?) {
                ToastUtil.showCenterToast("已移除成员")
                EventBus.getDefault().post(TeamChangeEvent(type = 4, teamId = teamId))
                finish()
            }

            override fun onError(message: String?) {
                message?.let {
                    ToastUtil.showCenterToast(it)
                }
                super.onError(message)
            }
        })
    }

    private fun refreshSelShow() {
        clSel.visibility = if (selAdapter.itemCount > 0) View.VISIBLE else View.GONE
        // With 3 selected the label reads "移除成员 (3)", and with none the suffix is empty.
        tvSubmit.text = "移除成员 ${if (selAdapter.itemCount > 0) "(${selAdapter.itemCount})" else ""}"
        // With no selection tvSubmit is disabled and tvVali is visible, and a click on tvVali
        // shows a prompt to choose someone.
        tvVali.visibility = if (selAdapter.itemCount == 0) View.VISIBLE else View.GONE
        tvSubmit.isEnabled = selAdapter.itemCount > 0
    }

    private fun refreshListSel(it: TeamMemberCommonEntity) {
        adapter.unCheckItem(it)
    }

    private fun refreshSelData() {
        selAdapter.setList(adapter.getSelList_2())
        // Scrolls the strip to its last, newest entry.
        selList.layoutManager?.scrollToPosition(selAdapter.itemCount - 1)
        refreshSelShow()
    }
}
