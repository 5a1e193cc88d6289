/*
 * Shows platform assistants as doctor and pharmacist groups, lets the user check one, and submits
 * it to the team named by the "teamId" intent extra. setDataToView fetches the groups and fills
 * dataList, which the adapter displays. The adapter callback and every load outcome call
 * refreshBtn, which uses filterCheck and noData on dataList to enable or block submitting. submit
 * sends the first checked member, posts a TeamChangeEvent on EventBus and finishes. When there are
 * no members, submitting simply closes the screen.
 */
package com.teldanix.server.ui.activity.team

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TeamCreateBindEntity
import com.teldanix.server.entity.TeamMemberCommonEntity
import com.teldanix.server.entity.TeamSetAssistant
import com.teldanix.server.entity.TeamSetAssistantEntity
import com.teldanix.server.entity.event.TeamChangeEvent
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.TeamMemberCommonAdapterX
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.ToastUtil
import com.ruffian.library.widget.RTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TeamCreateBindActivity : HealthBaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_team_create_bind
    }

    /**
     * No base header is used; the layout has its own title bar, rlTitle, with a back button.
     */
    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun initView() {
        // Pushes the custom title bar down by the status bar height so its controls sit below the
        // status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<RelativeLayout>(R.id.rlTitle))

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }
        // Skip only closes the screen and sends nothing.
        findViewById<TextView>(R.id.tvSkip).setOnClickListener {
            finish()
        }
        findViewById<RTextView>(R.id.tvSubmit).setOnClickListener {
            submit()
        }

        // tvVali is visible only while refreshBtn has disabled tvSubmit (members listed but none
        // checked), so a tap here shows a prompt instead of submitting.
        findViewById<RTextView>(R.id.tvVali).setOnClickListener {
            ToastUtil.showCenterToast("请选择平台医助")
        }

        // Any downward offset, for example scrollY 120, turns flTop white; returning to scrollY 0
        // makes it transparent again.
        findViewById<NestedScrollView>(R.id.nsv).setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                findViewById<FrameLayout>(R.id.flTop).setBackgroundColor(getColor(R.color.white))
            } else {
                findViewById<FrameLayout>(R.id.flTop)
                    .setBackgroundColor(getColor(R.color.transparent))
            }
        })

        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // The footer is inflated against the list for its layout params but not attached, because
        // the adapter adds it as a footer view.
        val footView: View =
            layoutInflater.inflate(R.layout.footer_team_create_bind, findViewById<RecyclerView>(
                R.id.list
            ), false)
        adapter.addFooterView(footView)
    }

    /**
     * Blocks submitting only when members exist and none is checked. Two cases leave tvSubmit
     * enabled: a member is checked, or dataList has no children at all. For example, after a
     * tipStatus 3 response dataList is empty, noData is true, and the button stays enabled.
     */
    private fun refreshBtn() {
        if (filterCheck() == null && !noData()) {
            findViewById<RTextView>(R.id.tvVali).visibility = View.VISIBLE
            findViewById<RTextView>(R.id.tvSubmit).isEnabled = false
        } else {
            findViewById<RTextView>(R.id.tvVali).visibility = View.GONE
            findViewById<RTextView>(R.id.tvSubmit).isEnabled = true
        }
    }

    private fun submit() {

        // With nothing to choose, submit just closes, which matches refreshBtn enabling the button
        // in that case.
        if (noData()) {
            finish()
            return
        }
        // Returns silently when nothing is checked; refreshBtn normally keeps the button disabled
        // in that state.
        val entity: TeamMemberCommonEntity = filterCheck() ?: return
        showLoadingDialog(this)
        // Sends exactly one assistant, built from the checked member's partnerId, showName and
        // professionCode plus the fixed value 2.
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .teamSetAssistant(
                TeamSetAssistantEntity(
                    intent.getStringExtra("teamId"),
                    arrayListOf(
                        TeamSetAssistant(
                            entity.partnerId,
                            entity.showName,
                            2,
                            entity.professionCode
                        )
                    )
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<String>() {
                override fun onSuccess(model: String?) {
                    dismissDialog()
                    // Notifies subscribers with TeamChangeEvent(1, teamId) before this screen
                    // closes.
                    EventBus.getDefault().post(
                        TeamChangeEvent(
                            1,
                            intent.getStringExtra("teamId")
                        )
                    )
                    finish()
                }

                override fun onError(message: String?) {
                    // The dialog is dismissed and the server message is shown, so the user stays
                    // here and can retry.
                    super.onError(message)
                    dismissDialog()
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    /**
     * Only tipStatus 1 builds the list. Status 3 shows a busy message. Any other value, including
     * a null model, shows the feature-unavailable text.
     */
    override fun setDataToView() {
        showLoadingDialog(this)
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .teamAssistantGroupQuery()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<TeamCreateBindEntity>() {
                override fun onSuccess(model: TeamCreateBindEntity?) {
                    dismissDialog()
                    // Clearing first stops a repeated load from duplicating groups. For statuses
                    // other than 1, dataList stays empty afterwards.
                    dataList.clear()
                    when (model?.tipStatus) {
                        1 -> {
                            model?.doctors?.apply {
                                val childList = arrayListOf<BaseNode>()
                                // isLast marks only the group's final item. With size 3, indices 0
                                // and 1 get false and index 2 gets true.
                                for (i in 0 until size) {
                                    var isLast: Boolean
                                    if (i == size - 1) {
                                        isLast = true
                                    } else {
                                        isLast = false
                                    }
                                    childList.add(
                                        TeamMemberCommonAdapterX.TeamMemberItem(
                                            this[i],
                                            isLast
                                        )
                                    )
                                }
                                // The title carries the group count, for example four doctors give
                                // "医生(4)". A null doctors list adds no group, but an empty list
                                // still adds a "(0)" title with no children. Groups start
                                // collapsed.
                                TeamMemberCommonAdapterX.TeamMemberTitle(
                                    childList,
                                    "医生(${childList.size})"
                                ).apply {
                                    isExpanded = false
                                    dataList.add(this)
                                }
                            }
                            // Pharmacists are added after doctors, so filterCheck looks at doctors
                            // first.
                            model?.pharmacists?.apply {
                                val childList = arrayListOf<BaseNode>()
                                for (i in 0 until size) {
                                    var isLast: Boolean
                                    if (i == size - 1) {
                                        isLast = true
                                    } else {
                                        isLast = false
                                    }
                                    childList.add(
                                        TeamMemberCommonAdapterX.TeamMemberItem(
                                            this[i],
                                            isLast
                                        )
                                    )
                                }
                                TeamMemberCommonAdapterX.TeamMemberTitle(
                                    childList,
                                    "药师(${childList.size})"
                                ).apply {
                                    isExpanded = false
                                    dataList.add(this)
                                }
                            }

                            adapter.setList(dataList)

                            findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.ivTopParent)
                                .setBackgroundResource(R.color.white)

                            // Recomputes the button after the list is replaced, since a fresh list
                            // may contain checked members or none.
                            refreshBtn()
                        }
                        3 -> {
                            findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvEmpty).text = "平台助理繁忙中，请稍后再添加"
                            findViewById<FrameLayout>(R.id.ivTopParent)
                                .setBackgroundResource(R.color.c_FFF2F2F2)

                            refreshBtn()
                        }
                        else -> {
                            findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvEmpty).text = "平台助理功能正在开发中，敬请期待"
                            findViewById<FrameLayout>(R.id.ivTopParent)
                                .setBackgroundResource(R.color.c_FFF2F2F2)

                            refreshBtn()
                        }
                    }
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    dismissDialog()
                    // dataList is not cleared here, so refreshBtn sees whatever a previous
                    // successful load left in it.
                    findViewById<RecyclerView>(R.id.list).visibility = View.GONE
                    findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvEmpty).text = "平台助理功能正在开发中，敬请期待"
                    findViewById<FrameLayout>(R.id.ivTopParent)
                        .setBackgroundResource(R.color.c_FFF2F2F2)

                    refreshBtn()
                }
            })

    }

    /**
     * Walks groups in list order and their children in order, returning the first checked member.
     * If a doctor and a pharmacist are both checked, the doctor is returned. Children that are not
     * TeamMemberItem are skipped.
     */
    private fun filterCheck(): TeamMemberCommonEntity? {
        for (data in dataList) {
            data.childNode?.forEach {
                if (it is TeamMemberCommonAdapterX.TeamMemberItem) {
                    if (it.member.isCheck) {
                        return (it as TeamMemberCommonAdapterX.TeamMemberItem).member
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns true when every group has a null or empty childNode, and also when dataList itself
     * is empty. For example, a single "(0)" doctors group counts as no data.
     */
    private fun noData(): Boolean {
        for (data in dataList) {
            if (!data.childNode.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Holds the top-level group nodes built by setDataToView; filterCheck and noData read this
     * list rather than the adapter.
     */
    val dataList = arrayListOf<BaseNode>()

    /**
     * Whenever the adapter invokes this lambda, refreshBtn recomputes the submit state from
     * dataList.
     */
    val adapter =
        TeamMemberCommonAdapterX {
            refreshBtn()
        }
}
