/*
 * Shows a team's track records from WorkApiService.trackList in a RecyclerView, using the team id
 * and display type passed in the fragment arguments. With type 1 it shows at most three records
 * from the first page, with loading more turned off. With any other type, each page is added to
 * totalList and the next page is requested as the user scrolls, until totalPage is reached. After
 * each successful load, the size of that load is reported through dataNumUpdate.
 */
package com.teldanix.server.ui.fragments.workstation

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.common.http.ApiClient
import com.teldanix.server.entity.TrackListRes
import com.teldanix.server.entity.TrackOutlierRecordReq
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.message.DiseaseManagementBoxAdapter
import com.jk.libbase.ui.activity.HealthBaseFragment
import com.jk.libbase.utils.ToastUtil
import com.jk.personal.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DiseaseManagementBoxFragment : HealthBaseFragment() {

    //页面类型
    private var type: Int = 1
    //战队ID
    private var groupId: Int? = null

    /**
     * The 1-based page to request next; page and totalPage together decide whether scrolling loads
     * another page.
     */
    private var page: Int = 1
    private var totalPage: Int = 1

    private lateinit var rvContent: RecyclerView

    private val listAdapter = DiseaseManagementBoxAdapter()

    private var totalList:MutableList<TrackListRes.PageDataBean> = mutableListOf()

    override fun getContentLayoutId(): Int = com.teldanix.server.R.layout.fragment_disease_managemen_box

    override fun initView() {
        initGetIntentData()
    }

    private fun initGetIntentData(){
        type = arguments?.getInt("diseaseManagementType", 1)!!
        // If the key is missing, groupId is -1, and that value is sent as teamId.
        groupId = arguments?.getInt("workstationGroupId", -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
        initRecyclerView()
        // Resets paging and clears the collected rows, so a recreated view starts again from the
        // first page.
        page = 1
        totalList.clear()
        initGetData()

        listAdapter.loadMoreModule.setOnLoadMoreListener {
            // For example, with totalPage 3 and page 3, nothing more is requested and the adapter
            // shows the end of the list.
            if(page < totalPage){
                page++
                initGetData()
            }else{
                listAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    fun initGetData(){
        val req = TrackOutlierRecordReq()
        req.teamId = groupId
        req.page = page
        ApiClient.getInstance().getApiService(WorkApiService::class.java).trackList(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponse<TrackListRes>(){
                override fun onSuccess(model: TrackListRes) {
                    totalPage = model.pageInfo.totalPage
                    var list = model.pageData

                    if (type == 1){
                        // Keeps a preview of the first three rows as a subList view, so 5 results
                        // become 3.
                        if (list.size > 3){
                            list = list.subList(0,3)
                        }
                        listAdapter.setList(list)
                        dataNumUpdate?.onDataCallBack(list.size)

                        listAdapter.loadMoreModule.isEnableLoadMore = false

                    }else{
                        totalList.addAll(list)
                        listAdapter.setList(totalList)
                        dataNumUpdate?.onDataCallBack(list.size)
                        listAdapter.loadMoreModule.loadMoreComplete()
                    }
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                    // Moves back the page that failed, so the next load-more asks for that same
                    // page again.
                    if (page > 1) page--
                    listAdapter.loadMoreModule.loadMoreComplete()
                }

            })
    }

    //绑定View
    private fun bindViews(view: View){
        rvContent = view.findViewById(R.id.recyclerView)
    }

    private fun initRecyclerView(){
        rvContent.adapter = listAdapter
    }

    /**
     * Set by the host to get the row count after each successful load.
     */
    var dataNumUpdate: DataNumUpdate?=null
    interface DataNumUpdate{
        fun onDataCallBack(size:Int)
    }

    override fun setDataToView() {

    }


}
