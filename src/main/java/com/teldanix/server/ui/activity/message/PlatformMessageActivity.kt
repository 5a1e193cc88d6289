/*
 * Shows the platform's messages as a paged list, with pull-to-refresh for the first page and
 * load-more for the following pages, all fetched from WorkApiService. initView wires the views,
 * builds the empty and error views and attaches the adapter listeners, then starts an automatic
 * refresh that reaches loadFirstPageData through onRefresh. Page one replaces the list and resets
 * currentPage, while load-more asks for currentPage + 1 and appends. While one kind of request
 * runs, the other trigger is switched off, so the two never overlap. Tapping an item opens a
 * screen chosen by its templateCode.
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
import com.teldanix.server.entity.OrderRemindMessageListEntity
import com.teldanix.server.entity.PageDemandingRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.activity.BrowserActivity
import com.teldanix.server.ui.activity.mine.CertActivity2
import com.teldanix.server.ui.adapter.message.PlatformMessageListAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.CommonUrlConstants
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlatformMessageActivity : HealthBaseActivity(), OnLoadMoreListener, OnRefreshListener,
    OnItemClickListener {
    /**
     * Sent with every request. Paging ends once the loaded row count reaches the server's
     * totalNumber.
     */
    private val pageSize = 20
    /**
     * Last page loaded successfully. It changes only in success callbacks, so a failed load-more
     * asks for the same page again.
     */
    private var currentPage = 1

    private val listAdapter = PlatformMessageListAdapter()
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var rvContent: RecyclerView

    /**
     * Both views are inflated once and swapped into the adapter's empty-view slot when needed.
     */
    private lateinit var emptyView: View
    private lateinit var errorView: View

    override fun getHeaderTitle(): Int = R.string.platform_message

    override fun getContentLayoutId(): Int = R.layout.activity_platform_message

    override fun isShowLine(): Boolean = true

    /**
     * Order matters: initEmptyErrorView reads rvContent.parent, so bindView must run first, and
     * initRefresh runs last because it starts the first load.
     */
    override fun initView() {
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        bindView()
        initEmptyErrorView()
        initRecyclerView()
        initRefresh()
    }

    override fun setDataToView() {

    }

    private fun bindView() {
        refresh = findViewById(R.id.refresh);
        rvContent = findViewById(R.id.rv_content);
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener(this)
        // With zero delay and animationOnly false, this plays the refresh animation and calls
        // onRefresh, so page one loads on open without a pull.
        refresh.autoRefresh(0, 1, 0f, false)
    }

    private fun initEmptyErrorView() {
        val inflater = LayoutInflater.from(this)
        // The parent supplies layout params only; attachToRoot is false because the adapter
        // attaches the view itself.
        emptyView = inflater.inflate(R.layout.layout_list_empty_view, rvContent.parent as ViewGroup, false)
        errorView = inflater.inflate(R.layout.layout_list_error_view, rvContent.parent as ViewGroup, false)
        // Tapping the error view repeats the opening automatic refresh as a retry.
        errorView.setOnClickListener { refresh.autoRefresh(0, 1, 0f, false) }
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
        // Load-more is off during the page-one request, so scrolling can't fetch page two on stale
        // state. Both callbacks turn it back on.
        listAdapter.loadMoreModule.isEnableLoadMore = false
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .queryPlatformMessageList(PageDemandingRequestEntity(1, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<OrderRemindMessageListEntity>() {
                    override fun onSuccess(t: OrderRemindMessageListEntity?) {
                        currentPage = 1
                        refresh.finishRefresh(true)
                        listAdapter.loadMoreModule.isEnableLoadMore = true
                        // Null or empty pageData shows the empty view and clears the list.
                        if (t?.pageData.isNullOrEmpty()) {
                            showEmptyView()
                        } else {
                            listAdapter.setList(t?.pageData)
                            // Example: with totalNumber 15, all 15 rows load at once, so
                            // loadMoreEnd stops further requests. With 45, the 20 loaded rows are
                            // fewer than 45, so load-more stays available.
                            if (listAdapter.data.size >= t?.pageInfo?.totalNumber!!) {
                                listAdapter.loadMoreModule.loadMoreEnd(true)
                            }
                        }
                    }

                    override fun onError(message: String?) {
                        refresh.finishRefresh(false)
                        listAdapter.loadMoreModule.isEnableLoadMore = true
                        ToastUtil.showCenterToast(message)
                        showErrorView()
                    }
                })
    }

    private fun loadMorePageDate() {
        // Pull-to-refresh is off while a later page loads, so a page-one reset can't interleave.
        // Both callbacks turn it back on.
        refresh.setEnableRefresh(false)
        ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .queryPlatformMessageList(PageDemandingRequestEntity(currentPage + 1, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponse<OrderRemindMessageListEntity>() {
                    override fun onSuccess(t: OrderRemindMessageListEntity?) {
                        // Example: after page 1, the request asks for page 2 and success sets
                        // currentPage to 2, so the next load asks for page 3.
                        currentPage++
                        refresh.finishRefresh(true)
                        t?.pageData?.let {
                            listAdapter.addData(it)
                        }
                        refresh.setEnableRefresh(true)
                        // Continuing with 45 in total: 40 rows gives loadMoreComplete; the next 5
                        // make 45 ≥ 45, giving loadMoreEnd.
                        if (listAdapter.data.size >= t?.pageInfo?.totalNumber!!) {
                            listAdapter.loadMoreModule.loadMoreEnd(true)
                        } else {
                            listAdapter.loadMoreModule.loadMoreComplete()
                        }
                    }

                    override fun onError(message: String?) {
                        refresh.setEnableRefresh(true)
                        ToastUtil.showCenterToast(message)
                        // currentPage is not advanced, so the adapter's retry fetches the same
                        // page.
                        listAdapter.loadMoreModule.loadMoreFail()
                    }
                })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = listAdapter.getItem(position)
            // Codes not listed here do nothing when tapped.
            when (item.templateCode) {
                "SERVER_PLATFORM_AUTH_NOT_PASS_NORMAL" -> ActivityUtils.startActivity(CertActivity2::class.java)
                "SERVER_PLATFORM_FILE_NOT_FULL" -> navigateToDoctorPage()
                "SERVER_PLATFORM_AUTH_CALL" -> ActivityUtils.startActivity(CertActivity2::class.java)
            }
    }

    private fun navigateToDoctorPage() {
        val intent = Intent(this@PlatformMessageActivity, BrowserActivity::class.java)
        // BrowserActivity receives the shared base URL with the hash route appended as its "url"
        // extra.
        intent.putExtra("url",CommonUrlConstants.PERSONAL_INFO + "/#/personalInfo")
        startActivity(intent)
    }

    private fun showEmptyView() {
        // The empty view is set before the list is cleared, so the adapter shows it in place of
        // the rows.
        listAdapter.setEmptyView(emptyView)
        listAdapter.setList(null)
    }

    private fun showErrorView() {
        listAdapter.setEmptyView(errorView)
        listAdapter.setList(null)
    }
}
