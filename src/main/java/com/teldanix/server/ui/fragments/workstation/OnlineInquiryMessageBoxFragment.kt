/*
 * Shows up to three recent team chats that belong to online inquiries: general ones (groupType 2
 * with a current session) or those of one workstation group (groupType 3 whose wkInfo id matches
 * the group id from the arguments). When the view is created, it registers a recent-contact
 * observer, attaches the adapter and then queries recent contacts once. Both paths parse each
 * team's extServer JSON, filter the chats, sort them newest first and keep at most three. After
 * each update the adapter size goes to the optional count listener, and the observer is removed in
 * onDestroyView.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.teldanix.server.R
import com.teldanix.server.entity.OnlineInquiryMessageEntity
import com.teldanix.server.ui.adapter.message.OnlineInquiryListAdapter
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

class OnlineInquiryMessageBoxFragment : HealthBaseFragment(), OnItemClickListener {
    /**
     * 1 selects general online inquiries and 2 selects one workstation group; any other value
     * matches no branch in either filter, so nothing is ever listed.
     */
    private var onlineInquiryType = 1
    /**
     * Assigned only when the type is 2, so for type 1 it stays null and is never compared.
     */
    private var groupId: Int? = null
    private lateinit var rvContent: RecyclerView
    private lateinit var messageObserver: Observer<List<RecentContact>>
    private val listAdapter = OnlineInquiryListAdapter()
    var onMessageCountUpdateListener: OnMessageCountUpdateListener? = null

    override fun initView() {
        // Sets the type and group id that both filtering paths compare against.
        getPutData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // rvContent is lateinit, so it must be bound before initRecyclerView touches it.
        bindViews(view)
        initMessageListener()
        initRecyclerView()
        // The observer is registered before the one-off query, so changes that arrive while the
        // query runs are still merged into the list.
        queMessageList()
    }

    private fun getPutData() {
        // Falls back to 1 when the key is absent from the bundle.
        onlineInquiryType = arguments?.getInt("onlineInquiryType", 1)!!
        if (onlineInquiryType == 2) {
            // Falls back to -1 when the key is absent, so only a group whose wkInfo id is -1 would
            // match.
            groupId = arguments?.getInt("workstationGroupId", -1)
        }
    }

    private fun bindViews(view: View) {
        rvContent = view.findViewById(R.id.rv_content)
    }

    override fun setDataToView() {
    }

    override fun getContentLayoutId() = R.layout.fragment_online_inquiry_message_box

    private fun initRecyclerView() {
        rvContent.adapter = listAdapter
        listAdapter.setOnItemClickListener(this)
    }

    fun queMessageList() {
        NIMSDK.getMsgService().queryRecentContacts()
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(param: List<RecentContact>?) {
                    // An empty result, or one with no matching chats, leaves the current rows in
                    // place instead of clearing them.
                    if (!param.isNullOrEmpty()) {
                        val filterMessageList = filterMessageList(param)
                        if (filterMessageList.isNotEmpty()) {
                            listAdapter.setList(filterMessageList)
                        }
                    }
                    // Reports the rows actually shown, 0 to 3, not the number of contacts
                    // returned.
                    onMessageCountUpdateListener?.messageUpdate(listAdapter.data.size)
                }

                override fun onFailed(code: Int) {
                    // Reports zero even if the adapter still holds rows from an earlier update.
                    onMessageCountUpdateListener?.messageUpdate(0)
                    ToastUtil.showCenterToast("获取消息列表失败 ErrorCode = {$code}")
                }

                override fun onException(exception: Throwable?) {
                    onMessageCountUpdateListener?.messageUpdate(0)
                    ToastUtil.showCenterToast("获取消息列表失败 ErrorMessage = {${exception?.message}}")
                }
            })
    }

    /**
     * teamExt属性扩展 groupType的值为2和3
     */
    private fun filterMessageList(list: List<RecentContact>): List<OnlineInquiryMessageEntity> {
        // Example: five matching chats with times 5, 9, 2, 7, 4 are sorted to 9, 7, 5, 4, 2, and
        // only 9, 7, 5 are returned.
        val resultList = arrayListOf<OnlineInquiryMessageEntity>()
        list.forEach {
            if (it.sessionType == SessionTypeEnum.Team) {
                val team = NimUIKit.getTeamProvider().getTeamById(it.contactId)
                if (team != null) {
                    val javaObject =
                        GsonUtils.fromJson<TeamExtModel>(team.extServer, TeamExtModel::class.java)
                    when (onlineInquiryType) {
                        2 -> {
                            //工作组线上问诊
                            if (javaObject != null && javaObject.groupType == 3) {
                                val wkInfo = javaObject.wkInfo
                                // A null wkInfo gives null, which never equals the non-null id
                                // read for type 2, so such teams are skipped.
                                if (wkInfo?.id == groupId) {
                                    val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(it.fromAccount)
                                    resultList.add(OnlineInquiryMessageEntity(javaObject, userInfo, it))
                                }
                            }
                        }
                        1 -> {
                            //在线问诊
                            if (javaObject != null && javaObject.groupType == 2) {
                                val currentSession = javaObject.currentSession
                                if (currentSession != null) {
                                    val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(it.fromAccount)
                                    resultList.add(OnlineInquiryMessageEntity(javaObject, userInfo, it))
                                }
                            }
                        }
                    }
                }
            }
        }
        if (resultList.size > 1) {
            resultList.sortByDescending { obj -> obj.rec.time }
        }
        return if (resultList.size > 3) {
            // subList returns a view backed by resultList, not a separate copy.
            resultList.subList(0, 3)
        } else {
            resultList
        }
    }

    private fun initMessageListener() {
        // A delivered batch may hold only some contacts, so it is merged with the rows already
        // shown rather than replacing them.
        messageObserver = Observer { list ->
            val resultList = arrayListOf<OnlineInquiryMessageEntity>()
            list.forEach {
                if (it.sessionType == SessionTypeEnum.Team) {
                    val team = NimUIKit.getTeamProvider().getTeamById(it.contactId)
                    if (team != null) {
                        val javaObject =
                            GsonUtils.fromJson<TeamExtModel>(team.extServer, TeamExtModel::class.java)
                        when (onlineInquiryType) {
                            2 -> {
                                //工作组线上问诊
                                if (javaObject != null && javaObject.groupType == 3) {
                                    val wkInfo = javaObject.wkInfo
                                    if (wkInfo?.id == groupId) {
                                        val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(it.fromAccount)
                                        resultList.add(OnlineInquiryMessageEntity(javaObject, userInfo, it))
                                    }
                                }
                            }
                            1 -> {
                                //在线问诊
                                if (javaObject != null && javaObject.groupType == 2) {
                                    val currentSession = javaObject.currentSession
                                    if (currentSession != null) {
                                        // Uses the stored recent contact for this team instead of
                                        // the delivered object, and drops the entry when none is
                                        // stored.
                                        val contact = NIMSDK.getMsgService().queryRecentContact(it.contactId, SessionTypeEnum.Team)
                                        val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(it.fromAccount)
                                        if (contact != null) {
                                            resultList.add(OnlineInquiryMessageEntity(javaObject, userInfo, contact))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // An empty batch leaves both the rows and the reported count unchanged.
            if (resultList.isNotEmpty()) {
                if (listAdapter.data.isNotEmpty()) {
                    val temp = arrayListOf<OnlineInquiryMessageEntity>()
                    temp.addAll(listAdapter.data)
                    // Drops each old row whose team appears in the batch, so an updated chat
                    // replaces its old row instead of appearing twice.
                    val iterator = temp.iterator()
                    while (iterator.hasNext()) {
                        val old = iterator.next()
                        for (new in resultList) {
                            if (new.rec.contactId == old.rec.contactId) {
                                iterator.remove()
                            }
                        }
                    }
                    // Example: rows A(9), B(7), C(5) and a batch with B(10) and D(6) become A, C,
                    // B, D, which sort to B, A, D, C and are trimmed to B, A, D.
                    temp.addAll(resultList)
                    if (temp.size > 1) {
                        temp.sortByDescending { obj -> obj.rec.time }
                    }
                    if (temp.size > 3) {
                        listAdapter.setList(temp.subList(0, 3))
                    } else {
                        listAdapter.setList(temp)
                    }
                } else {
                    if (resultList.size > 1) {
                        resultList.sortByDescending { obj -> obj.rec.time }
                    }
                    if (resultList.size > 3) {
                        listAdapter.setList(resultList.subList(0, 3))
                    } else {
                        listAdapter.setList(resultList)
                    }
                }
                onMessageCountUpdateListener?.messageUpdate(listAdapter.data.size)
            }
        }
        NIMSDK.getMsgServiceObserve().observeRecentContact(messageObserver, true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = listAdapter.getItem(position)
        val sessionId = entity.rec.contactId
        // Workstation-group chats (groupType 3) open a medical-team session; all others open an
        // ordinary team session.
        if (entity.teamExtModel.groupType == 3) {
            NimUIKit.startMedicalTeamSession(mContext, sessionId)
        } else {
            NimUIKit.startTeamSession(mContext, sessionId)
        }
    }

    /**
     * Receives the number of rows shown after each query or merge, or 0 when the query fails.
     */
    interface OnMessageCountUpdateListener {
        fun messageUpdate(messageCount: Int)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the same observer instance that was registered, so no callbacks reach the
        // adapter after the view is destroyed.
        NIMSDK.getMsgServiceObserve().observeRecentContact(messageObserver, false)
    }
}
