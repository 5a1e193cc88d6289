/*
 * Shows a paged social message list that grows by appending one server page per load-more gesture.
 * initNet sends the page counters and, on success, copies the server's page info back into
 * currentPage and totalPage before appending rows. The load-more listener compares those two
 * values to decide whether to request another page. A failure swaps in an error view whose click
 * restarts from page 1, and an empty or null result swaps in an empty view. Both swaps turn
 * load-more off. The counters are shared across these callbacks, and all of them run on the main
 * thread.
 */
package com.teldanix.server.ui.activity.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teldanix.lib.http.HttpResponse
import com.teldanix.lib.utils.NotNull
import com.teldanix.server.R
import com.teldanix.server.common.http.ApiFactory
import com.teldanix.server.entity.SocialMsgListQueryReq
import com.teldanix.server.entity.SocialMsgListQueryResponse
import com.teldanix.server.ui.adapter.message.MessageSocialContactListAdapter
import com.jk.libbase.ui.activity.HealthBaseActivity
import com.jk.libbase.utils.StatusBarUtil
import com.jk.libbase.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageSocialContactListActivity : HealthBaseActivity() {
     lateinit var adapter: MessageSocialContactListAdapter
     lateinit var list:MutableList<SocialMsgListQueryResponse.PageDataBean>
     /**
      * Filled only from the server's pageInfo; stays 0 until the first successful response.
      */
     private var totalPage = 0
     lateinit var smartRefreshLayout: SmartRefreshLayout
     private var page = 1 //查询第几页
     private var size = 20 //一页加载的数量
     private var currentPage = 1 //当前是第几页
    private lateinit var emptyView: View //空View，没有数据
    private lateinit var errorView: View //错误View，显示网络异常


    /**
     * initNet is called before smartRefreshLayout and the empty and error views are assigned. This
     * works because the response is delivered through the main looper after initView returns, by
     * which point both fields are set.
     */
    override fun initView() {
        StatusBarUtil.setStatusBarColor(this,R.color.white)
        initBack()
        initList()
        initNet()
        initSmartRefreshLayout()
        initEmptyErrorView()
    }

    /**
     * 初始化空View，和错误View
     */
    private fun initEmptyErrorView() {
        // Inflated against the recycler's parent so layout params resolve, but not attached; the
        // adapter shows it only when setEmptyView is called.
        emptyView = LayoutInflater.from(this@MessageSocialContactListActivity).inflate(R.layout.layout_list_empty_view, findViewById<RecyclerView>(R.id.recycler_list).parent as ViewGroup, false)
        errorView = LayoutInflater.from(this@MessageSocialContactListActivity).inflate(R.layout.layout_list_error_view, findViewById<RecyclerView>(R.id.recycler_list).parent as ViewGroup, false)
        // Retry resets both counters to 1 so the request starts over from the first page.
        errorView.setOnClickListener {
            currentPage = 1
            page = 1
            initNet()
        }
    }

    private fun initNet() {
        showLoadingDialog(this@MessageSocialContactListActivity, R.string.loading)
        val req = SocialMsgListQueryReq()
        // Both the current-page and page values go to the server in the same request; page is what
        // load-more increments.
        req.current = currentPage;
        req.page = page;
        req.size = size;
        ApiFactory.MESSAGE_API_SERVICE.querySocialMessageList(req)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                HttpResponse<SocialMsgListQueryResponse>() {
                override fun onSuccess(socialMsgListQueryResponse: SocialMsgListQueryResponse) {
                    super.onSuccess(socialMsgListQueryResponse)
                    dismissDialog()
                    if (NotNull.isNotNull(socialMsgListQueryResponse)){
                        val pageInfoBean =socialMsgListQueryResponse.pageInfo
                        // The server's own page number overwrites the local one, so the load-more
                        // check compares server-reported values.
                        currentPage = pageInfoBean.currentPage
                        totalPage = pageInfoBean.totalPage
                        smartRefreshLayout.finishLoadMore()
                        val pageDataBeanList = socialMsgListQueryResponse.pageData
                        // Any empty page, including a later one, replaces the adapter content with
                        // the empty view and disables load-more.
                        if (pageDataBeanList == null || pageDataBeanList.size == 0){
                            showEmptyView() //显示空View
                        }else{
                            smartRefreshLayout.setEnableLoadMore(true)
                            // Rows are appended to the list the adapter was built over, then the
                            // whole adapter is refreshed.
                            list.addAll(pageDataBeanList)
                            adapter.notifyDataSetChanged()
                        }
                    }else{
                        showEmptyView() //显示空View
                    }
                }

                override fun onError(message: String) {
                    super.onError(message)
                    dismissDialog()
                    // The load-more footer is finished on failure too, so it does not stay in its
                    // loading state.
                    smartRefreshLayout.finishLoadMore()
                    ToastUtil.showCenterToast(
                        this@MessageSocialContactListActivity,
                        message
                    )
                    showErrorView()
                }
            })
    }

    private fun initList() {
        list = mutableListOf<SocialMsgListQueryResponse.PageDataBean>()
        adapter = MessageSocialContactListAdapter(list)
        findViewById<RecyclerView>(R.id.recycler_list).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_list).layoutManager =
            LinearLayoutManager(
                this@MessageSocialContactListActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
    }

    private fun initBack() {
        findViewById<RelativeLayout>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun setDataToView() {
    }

    private fun initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.SmartRefreshLayout)
        // Pull-to-refresh is off; the only gesture this layout handles is load-more at the bottom.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                //当前的页码数等于总页码数，不再执行加载
                if (totalPage == currentPage) {
                    smartRefreshLayout.finishLoadMore()
                } else {
                    page++
                    //直接加载，显示数据
                    initNet()
                }
            }

        })
    }

    /**
     * 显示空页面
     */
    private fun  showEmptyView(){
        // Load-more stays off here until a later non-empty response re-enables it in initNet.
        adapter.setEmptyView(emptyView)
        adapter.setList(null)
        smartRefreshLayout.setEnableLoadMore(false) //不加载更多
    }

    /**
     * 显示网络错误
     */
    private fun  showErrorView(){
        // The error view replaces the rows and is clickable for a retry; load-more is disabled so
        // the retry is the only way to fetch again.
        adapter.setEmptyView(errorView)
        adapter.setList(null)
        smartRefreshLayout.setEnableLoadMore(false) //不加载更多
    }

    override fun isNeedHeader(): Boolean {
        return false
    }

    override fun getHeaderTitle(): Int {
        return -1
    }

    override fun getContentLayoutId(): Int {
        return R.layout.message_activity_social_contact_list
    }
}
