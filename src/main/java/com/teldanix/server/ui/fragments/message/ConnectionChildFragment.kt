/*
 * Shows one tab of a paged connection list with pull-to-refresh, automatic load-more and
 * add/accept-friend buttons, and switches to an empty view when the list has no items. initView
 * reads the "type" and "index" arguments and maps the index to an InviteTypeEnum, which picks the
 * bottom button and empty-view texts. ConnectionPresent fetches pages and friend actions, and
 * every result comes back through successAction or failedAction, keyed by an action string.
 * currentPage, totalNumber and hasInfo are shared state that these callbacks and the listeners
 * read and update. mPresenter is only assigned in setDataToView, so presenter calls made before
 * that are skipped by the safe calls.
 */
package com.teldanix.server.ui.fragments.message

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.teldanix.lib.utils.NotNull
import com.teldanix.server.R
import com.teldanix.server.entity.AddConnectionEntity
import com.teldanix.server.entity.ConnectionEntity
import com.teldanix.server.entity.ConnectionListEntity
import com.teldanix.server.entity.InviteTypeEnum
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.adapter.ConnectionAdapter
import com.teldanix.server.ui.present.BaseView
import com.teldanix.server.ui.present.ConnectionPresent
import com.teldanix.server.ui.widget.AdapterLoadMoreView
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.bindAdapter
import com.jk.libbase.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ConnectionChildFragment : HealthBaseFragment(), BaseView {
    /**
     * 列表type
     */
    var tabType: String? = null
    var adapter: ConnectionAdapter? = null
    override fun initView() {
        // The "index" argument defaults to 0 when the key is absent, but tabIndex stays null when
        // there are no arguments at all, so the lookup then receives the string "null".
        tabType = arguments?.getString("type")
        tabIndex = arguments?.getInt("index", 0)
        inviteTypeEnum = InviteTypeEnum.getInviteTypeEnum(tabIndex.toString())
        initRecycleView()
        initRefresh()
        initListener()
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        rootView?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            // hasInfo starts as false and is only updated by a successful list load, so a tap
            // before any load opens the browser page. When hasInfo is true, the tap only shows a
            // toast.
            if (hasInfo!!) {
                ToastUtil.showToast(mContext, "功能开发中...")
            } else {
                startActivity(Intent(mContext, BrowserActivity::class.java).putExtra("url", CommonUrlConstants.PERSONAL_INFO + "type=4"))
            }
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecycleView() {
        rootView?.findViewById<RecyclerView>(R.id.mRecyclerView_connection)?.layoutManager = LinearLayoutManager(activity)
        adapter = ConnectionAdapter(null)
        (rootView?.findViewById<RecyclerView>(R.id.mRecyclerView_connection)?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rootView?.findViewById<RecyclerView>(R.id.mRecyclerView_connection)?.bindAdapter(adapter)
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadMore() }
        adapter?.loadMoreModule?.isAutoLoadMore = true
        adapter?.loadMoreModule?.loadMoreView = AdapterLoadMoreView(activity)
        adapter?.setOnAddFriendClickListener(object : ConnectionAdapter.OnAddFriendClickListener {
            override fun onAddFriendListener(data: ConnectionEntity, position: Int) {
                // A friendStatus of 2 sends the accept request. Any other value, including null,
                // sends a new add request.
                if (NotNull.isNotNull(data.friendStatus) && data.friendStatus == 2) {
                    //同意添加好友
                    mPresenter?.agreeFriend(data, position)

                } else {
                    //添加好友
                    mPresenter?.addFriend(data, position)
                }

            }
        })
    }

    /**
     * 加载更多
     */
    private fun loadMore() {
        // The page number is advanced before the request, for example from 1 to 2. failedAction
        // steps it back if that load fails.
        currentPage = currentPage?.plus(1)
        mPresenter?.getConnectionList(tabType, currentPage, PAGE_SIZE)
    }

    /**
     * 初始化刷新
     */
    private fun initRefresh() {
        rootView?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_connection)?.setOnRefreshListener {
            // A refresh resets paging to the first page, reloads it and asks the host activity, if
            // it implements the delegate, to refresh the tab with this index.
            currentPage = PAGE_NUM
            mPresenter?.getConnectionList(tabType, currentPage, PAGE_SIZE)
            listFragmentDelegate?.refreshTab(tabIndex)
        }
        rootView?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_connection)?.autoRefresh()

    }

    override fun setDataToView() {
        mPresenter = ConnectionPresent(this)
        mPresenter?.getConnectionList(tabType, currentPage, PAGE_SIZE)
    }

    var mPresenter: ConnectionPresent? = null

    override fun failedAction(errMessage: String?, action: String?) {
        // Only list-load failures end the refresh and the load-more state. A failed load-more
        // restores the previous page number and marks the footer as failed so the user can retry.
        // The error toast is shown for every failed action.
        if (action == "getConnectionList") {
            rootView?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_connection)?.finishRefresh(true)
            if (adapter?.loadMoreModule?.isLoading == true) {
                currentPage = currentPage?.minus(1)
                adapter?.loadMoreModule?.loadMoreFail()
            }
        }
        ToastUtil.showCenterToast(errMessage)
    }

    override fun <T> successAction(data: T, action: String?) {
        when (action) {
            "getConnectionList" -> {
                // Each cast matches the type the presenter is expected to send for that action. A
                // mismatch throws ClassCastException.
                val entity = data as ConnectionListEntity
                hasInfo = entity.hasInfo
                //判断底部按钮的显示内容
                setBtnDesc(entity.hasInfo)
                //设置列表数据
                setData(entity.pageData, entity.isRefresh)
                //获取当页码
                currentPage = entity.pageInfo?.currentPage
                totalNumber = entity.pageInfo?.totalPage
                //当前是否是刷新
                if (entity.isRefresh) {
                    rootView?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout_connection)?.finishRefresh()
                } else {
                    // Page 3 of 3 ends load-more, while page 2 of 3 re-arms it. Refresh results
                    // skip this check.
                    if (currentPage!! >= totalNumber!!) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
                //是否显示空列表界面
                if (entity.pageInfo?.totalNumber == 0) {
                    showEmptyView(true, entity.hasInfo)
                } else {
                    showEmptyView(false, entity.hasInfo)

                }
            }
            "addFriend" -> {
                changeFriendState(data as AddConnectionEntity)
            }
            "agreeFriend" -> {
                changeFriendState(data as AddConnectionEntity)
            }
        }
    }

    /**
     * 处理完成申请添加好友申请 状态变更
     */

    private fun changeFriendState(entity: AddConnectionEntity) {
        // Status 0 becomes 3 and status 2 becomes 4. Any other status stays the same, but the row
        // at entity.position is still rebound.
        entity.data.run {
            if (friendStatus == 0) {//未添加
                friendStatus = 3
            } else if (friendStatus == 2) {//已申请
                friendStatus = 4
            }
        }
        adapter?.notifyItemChanged(entity.position)
    }

    /**
     * 显示空列表界面
     */
    private fun showEmptyView(show: Boolean, hasInfo: Boolean) {
        (rootView?.findViewById<ConstraintLayout>(R.id.cl_connection_empty))?.visibility = if (show)
            View.VISIBLE
        else View.GONE
        if (show) {
            // Tabs other than APPLICATION use the remind icon while the user has no info. Every
            // other case uses the plain no-data icon.
            val drawable: Drawable? = context?.resources?.getDrawable(
                if (inviteTypeEnum != InviteTypeEnum.APPLICATION && !hasInfo) R.drawable.icon_empty_remind else R.drawable.icon_no_data1
            )
            rootView?.findViewById<TextView>(R.id.tv_title)?.apply {
                setCompoundDrawablePadding(10)
                setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)// 设置上方图标
            }
            rootView?.findViewById<TextView>(R.id.tv_title)?.setText(
                if (hasInfo) inviteTypeEnum!!.typeNoDesc else inviteTypeEnum!!.typeDesc
            )

        }
    }

    /**
     * 设置列表数据
     */
    private fun setData(pageData: List<ConnectionEntity>, isUp: Boolean) {
        // A refresh result replaces the whole list. A load-more result is appended to the end.
        if (isUp) {
            adapter?.setList(pageData)
        } else {
            adapter?.addData(pageData)
        }


    }

    private val PAGE_NUM = 1
    private val PAGE_SIZE = 20
    /**
     * currentPage and totalNumber start at 1 and are overwritten by each successful list load.
     */
    private var currentPage: Int? = PAGE_NUM
    private var totalNumber: Int? = PAGE_NUM
    private var tabIndex: Int? = 1
    private var hasInfo: Boolean? = false

    /**
     * 并判断底部的按钮显示不同的内容
     */
    private fun setBtnDesc(hasInfo: Boolean) {
        // The APPLICATION tab hides the bottom button. On other tabs its label depends on whether
        // the user already has info.
        rootView?.findViewById<TextView>(R.id.tv_submit)?.visibility =
            if (inviteTypeEnum == InviteTypeEnum.APPLICATION) View.GONE else View.VISIBLE
        rootView?.findViewById<TextView>(R.id.tv_submit)?.apply {
            // The double-bang throws if the chosen label is null or inviteTypeEnum is unset.
            setText((if (hasInfo) inviteTypeEnum?.typeBtnNoSrc else inviteTypeEnum?.typeBtnSrc)!!)
        }
    }

    var listFragmentDelegate: ConnectionListFragmentDelegate? = null
    private var inviteTypeEnum: InviteTypeEnum? = null
    /**
     * The context is stored here. The delegate is kept only when the host activity implements
     * ConnectionListFragmentDelegate. Otherwise refreshTab is skipped.
     */
    override  fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.mContext=activity
        if (activity is ConnectionListFragmentDelegate) {
            this.listFragmentDelegate = activity
        }
    }

    interface ConnectionListFragmentDelegate {
        fun refreshTab(index: Int?)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_child_connection
    }

    companion object {
        @JvmStatic
        fun newInstance(tabIndex: String?, index: Int): ConnectionChildFragment {
            var fragment = ConnectionChildFragment()
            fragment.arguments = Bundle().apply {
                putString("type", tabIndex)
                putInt("index", index)
            }
            return fragment
        }
    }
}
