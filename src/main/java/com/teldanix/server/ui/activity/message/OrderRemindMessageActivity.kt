/*
 * Shows a paged list of order reminder messages fetched from WorkApiService.queryOrderMessageList,
 * pageSize items per request. Pull-to-refresh reloads page 1 and replaces the list, and the
 * adapter's load-more module appends the next page. Each kind of load switches the other off until
 * its response arrives, so a refresh and a load-more are not started together. currentPage records
 * the last page added and only moves on a successful response. Tapping a row routes by its
 * templateCode to an order details web page or a chat session.
 */
package com.teldanix.server.ui.activity.message

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.OrderRemindMessageItemEntity
import com.teldanix.server.entity.OrderRemindMessageListEntity
import com.teldanix.server.entity.PageDemandingRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.adapter.message.OrderRemindMessageListAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import com.netease.nim.uikit.api.NimUIKit
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderRemindMessageActivity : HealthBaseActivity(), OnRefreshListener, OnLoadMoreListener,
    OnItemClickListener {


    private val listAdapter = OrderRemindMessageListAdapter()

    private lateinit var refresh: SmartRefreshLayout
    private lateinit var rvContent: RecyclerView

    private val pageSize = 20
    /**
     * Last page already shown: load-more asks for currentPage + 1, and a refresh resets it to 1.
     */
    private var currentPage = 1

    /**
     * Inflated once, then swapped in as the adapter's empty view by showEmptyView or
     * showErrorView.
     */
    private lateinit var emptyView: View
    private lateinit var errorView: View

    override fun setDataToView() {

    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        // bindView must run first because the empty and error views use rvContent's parent while
        // inflating, and initRefresh comes last because its autoRefresh starts the first load,
        // which touches the adapter and those views.
        bindView()
        initEmptyErrorView()
        initRecyclerView()
        initRefresh()
    }

    private fun bindView() {
        refresh = findViewById(R.id.refresh)
        rvContent = findViewById(R.id.rv_content)
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener(this)
        // Starts the first page load through onRefresh with no delay.
        refresh.autoRefresh(0, 1, 0f, false)
    }

    private fun initEmptyErrorView() {

        // The parent is passed with attachToRoot false so layout params resolve without adding the
        // view to the hierarchy.
        emptyView =
            LayoutInflater.from(this).inflate(
                R.layout.layout_list_empty_view,
                rvContent.parent as ViewGroup,
                false
            )
        errorView =
            LayoutInflater.from(this).inflate(
                R.layout.layout_list_error_view,
                rvContent.parent as ViewGroup,
                false
            )

        // Tapping the error view retries by running the same refresh as the initial load.
        errorView.setOnClickListener {
            refresh.autoRefresh(0, 1, 0f, false)
        }
    }


    private fun initRecyclerView() {
        rvContent.adapter = listAdapter
        listAdapter.loadMoreModule.setOnLoadMoreListener(this)
        listAdapter.setOnItemClickListener(this)

    }


    override fun onLoadMore() {
        loadMorePageDate()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadFirstPageData()
    }


    private fun loadFirstPageData() {
        // Turned off so a load-more cannot append to a list that this response is about to
        // replace.
        listAdapter.loadMoreModule.isEnableLoadMore = false
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryOrderMessageList(
            PageDemandingRequestEntity(1, pageSize)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<OrderRemindMessageListEntity>() {
                override fun onSuccess(t: OrderRemindMessageListEntity?) {
                    currentPage = 1
                    refresh.finishRefresh(true)

                    listAdapter.loadMoreModule.isEnableLoadMore = true

                    // Null or empty pageData clears the list and shows the empty view.
                    if (t?.pageData.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        listAdapter.setList(t?.pageData)
                        // Once the list holds totalNumber items, load-more is ended; for example,
                        // 15 items with totalNumber 15 ends it after the first page.
                        if (listAdapter.data.size >= t?.pageInfo?.totalNumber!!) {
                            listAdapter.loadMoreModule.loadMoreEnd(true)
                        }
                    }
                }

                override fun onError(message: String?) {
                    refresh.finishRefresh(false)
                    // Re-enabled on failure as well, otherwise load-more would stay off until a
                    // later refresh succeeds.
                    listAdapter.loadMoreModule.isEnableLoadMore = true
                    ToastUtil.showCenterToast(message)
                    showErrorView()
                }
            })
    }

    private fun loadMorePageDate() {
        // Refresh is locked while a page is appended so page 1 cannot replace the list mid-load.
        refresh.setEnableRefresh(false)
        ApiClient.getInstance().getApiService(WorkApiService::class.java).queryOrderMessageList(
            PageDemandingRequestEntity(currentPage + 1, pageSize)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<OrderRemindMessageListEntity>() {
                override fun onSuccess(t: OrderRemindMessageListEntity?) {
                    // Advances only here; for example, after page 1, page 2 is requested and
                    // currentPage becomes 2 only when it arrives.
                    currentPage++
                    refresh.finishRefresh(true)
                    t?.pageData?.let {
                        listAdapter.addData(it)
                    }
                    refresh.setEnableRefresh(true)
                    // With totalNumber 45 and pageSize 20, page 2 leaves 40 items so
                    // loadMoreComplete allows another request, and page 3 reaches 45 so loading
                    // ends.
                    if (listAdapter.data.size >= t?.pageInfo?.totalNumber!!) {
                        listAdapter.loadMoreModule.loadMoreEnd(true)
                    } else {
                        listAdapter.loadMoreModule.loadMoreComplete()
                    }
                }

                override fun onError(message: String?) {
                    refresh.setEnableRefresh(true)
                    ToastUtil.showCenterToast(message)
                    // currentPage is unchanged on failure, so the next load-more asks for the same
                    // page again.
                    listAdapter.loadMoreModule.loadMoreFail()
                }
            })

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: OrderRemindMessageItemEntity = listAdapter.getItem(position)
        // Cancel and timeout notices open the order page by orderId, and the remaining listed
        // codes open a chat by sessionId. Unknown codes do nothing.
        when (item.templateCode) {
            "SERVER_ORDER_CANCEL_CALL", "SERVER_ORDER_TIMEOUT_CALL" -> {
                navigateToOrderDetails(item.templateParams.orderId)
            }
            "SERVER_ORDER_RECEIVE_CALL_WK" -> {
                NimUIKit.startMedicalTeamSession(this, item.templateParams.sessionId)
            }
            "SERVER_ORDER_ADVICE_CALL", "SERVER_CALL_ADVICE", "SERVER_ORDER_RECEIVE_CALL_CONSULTATION" -> {
                NimUIKit.startTeamSession(this, item.templateParams.sessionId)
            }
            else -> {

            }
        }

    }

    private fun navigateToOrderDetails(orderId: String?) {
        val intent = Intent(this, BrowserActivity::class.java)
        // The order page is a web page shown in BrowserActivity, and the order id travels as a
        // separate extra next to the url.
        intent.putExtra("url", CommonUrlConstants.BASE_URL + "doctorOrder/#/index")
        intent.putExtra("orderId", orderId)
        ActivityUtils.startActivity(intent)
    }


    private fun showEmptyView() {
        // The empty view is set before the list is cleared, so the adapter shows that layout
        // instead of rows.
        listAdapter.setEmptyView(emptyView)
        listAdapter.setList(null)
    }

    private fun showErrorView() {
        listAdapter.setEmptyView(errorView)
        listAdapter.setList(null)
    }

    /**
     * This layout must contain the refresh and rv_content views that bindView looks up.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.activity_order_remind_message
    }

    override fun getHeaderTitle(): Int {
        return R.string.order_remind
    }

    override fun isShowLine(): Boolean {
        return true
    }


}
