/*
 * initView reads the filter arguments into fields; onViewCreated wires the adapter, subscribes to
 * the IM SDK's recent-contact changes and runs a first load. Each load queries all recent
 * contacts, keeps the team sessions that pass the filter, sorts them newest first, sets them on
 * the adapter and reports their summed unread count. Every change notification repeats the whole
 * load, and onDestroyView drops the subscription. A tap opens a medical team session for group
 * type 3 and a plain team session otherwise.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.custom.model.TeamExtModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService
import com.teldanix.server.R
import com.teldanix.server.common.constants.Constants
import com.teldanix.server.entity.OnlineInquiryMessageEntity
import com.teldanix.server.ui.adapter.message.OnlineInquiryListAdapter
import com.teldanix.server.ui.fragments.message.InquiryFragment

/**
 * The whole list of inquiry team sessions, newest first. Arguments: onlineInquiryType (1 online inquiries, the
 * default; 2 the sessions of the workstation group workstationGroupId), status (0 or absent: all; otherwise only
 * sessions whose current session state equals it) and isList (true: only the sessions with new messages, the list
 * InquiryConsultActivity's first tab counts; absent: every session). The unread total of the listed sessions goes
 * to the unread-count listener after every load and change.
 */
class OnlineInquiryListFragment : HealthBaseFragment(), OnItemClickListener {
    private var onlineInquiryType = 1
    private var groupId = -1
    private var status = 0
    private var isList = false
    private lateinit var rvContent: RecyclerView
    private val listAdapter = OnlineInquiryListAdapter()
    /**
     * Set by the host; while null, counts are still computed but go nowhere.
     */
    private var unreadCountChangeListener: InquiryFragment.InquiryConsultDelegate? = null
    /**
     * Any recent-contact change triggers a full reload instead of patching the list, so filter and
     * sort always run over the whole set.
     */
    private val messageObserver = Observer<List<RecentContact>> { queryMessageList() }

    fun setOnUnreadCountChangeListener(listener: InquiryFragment.InquiryConsultDelegate?) {
        unreadCountChangeListener = listener
    }

    override fun getContentLayoutId() = R.layout.fragment_online_inquiry_list

    override fun initView() {
        // Each default applies both when the key is absent and when there is no arguments bundle
        // at all.
        onlineInquiryType = arguments?.getInt("onlineInquiryType", 1) ?: 1
        groupId = arguments?.getInt("workstationGroupId", -1) ?: -1
        status = arguments?.getInt("status", 0) ?: 0
        isList = arguments?.getBoolean(Constants.IS_LIST, false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvContent = view.findViewById(R.id.rv_content)
        rvContent.adapter = listAdapter
        listAdapter.setOnItemClickListener(this)
        // true subscribes; onDestroyView passes the same messageObserver instance with false, so
        // the observer must stay one object for the fragment's life.
        NIMSDK.getMsgServiceObserve().observeRecentContact(messageObserver, true)
        queryMessageList()
    }

    override fun setDataToView() {
    }

    private fun queryMessageList() {
        NIMSDK.getMsgService().queryRecentContacts()
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(param: List<RecentContact>?) {
                    val list = filterMessageList(param ?: emptyList())
                    listAdapter.setList(list)
                    // Example: kept sessions with 2, 0 and 5 unread report 7; with isList the zero
                    // session is dropped and the total is the same, and an empty result reports 0.
                    unreadCountChangeListener?.getInquiryConsult(list.sumOf { it.rec.unreadCount })
                }

                override fun onFailed(code: Int) {
                    // Failures only show a toast; the adapter keeps its previous list and no count
                    // is reported.
                    ToastUtil.showCenterToast("获取消息列表失败 ErrorCode = {$code}")
                }

                override fun onException(exception: Throwable?) {
                    ToastUtil.showCenterToast("获取消息列表失败 ErrorMessage = {${exception?.message}}")
                }
            })
    }

    private fun filterMessageList(list: List<RecentContact>): List<OnlineInquiryMessageEntity> {
        val resultList = arrayListOf<OnlineInquiryMessageEntity>()
        list.forEach {
            // Only team sessions are considered; peer-to-peer and other session types are skipped.
            if (it.sessionType != SessionTypeEnum.Team) return@forEach
            // Teams the team provider does not know, or whose server extension parses to null, are
            // dropped rather than listed without data.
            val team = NimUIKit.getTeamProvider().getTeamById(it.contactId) ?: return@forEach
            val ext = GsonUtils.fromJson<TeamExtModel>(team.extServer, TeamExtModel::class.java) ?: return@forEach
            // Example: type 2 with groupId 15 keeps a groupType 3 team whose wkInfo id is 15; type
            // 1 with status 0 keeps each groupType 2 team that has a current session, and with
            // status 3 only those whose session state is 3.
            val keep = when (onlineInquiryType) {
                2 -> ext.groupType == 3 && ext.wkInfo?.id == groupId
                else -> ext.groupType == 2 && ext.currentSession != null &&
                        (status == 0 || ext.currentSession.state == status)
            }
            // isList further narrows the kept sessions to those with unread messages.
            if (keep && (!isList || it.unreadCount > 0)) {
                // The entity keeps whatever user info the service returns for the last sender's
                // account.
                val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(it.fromAccount)
                resultList.add(OnlineInquiryMessageEntity(ext, userInfo, it))
            }
        }
        // Sorting after filtering puts the session with the latest message time first.
        resultList.sortByDescending { obj -> obj.rec.time }
        return resultList
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = listAdapter.getItem(position)
        // Group type 3, the kind the type-2 filter keeps, opens the medical team session; every
        // other type opens an ordinary team session.
        if (entity.teamExtModel.groupType == 3) {
            NimUIKit.startMedicalTeamSession(mContext, entity.rec.contactId)
        } else {
            NimUIKit.startTeamSession(mContext, entity.rec.contactId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NIMSDK.getMsgServiceObserve().observeRecentContact(messageObserver, false)
    }
}
