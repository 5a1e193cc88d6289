/*
 * Fills the shared select-and-search dialog with assessment scales: a common list loaded by
 * disease code, where tapping a row toggles its checked flag, and a keyword search list, where a
 * single tap confirms immediately. onViewCreated reads the diseaseCode argument, sets the title,
 * description and hint texts, wires both adapters and then loads the common list. Confirming
 * collects every checked PaperEntity from the common list and hands them to the listener, while
 * the search path hands over a single-item list. Both requests are held as HttpResponse observers
 * so that onDestroyView can dispose them.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.entity.MeasurementScaleSearchEntity
import com.teldanix.server.entity.PaperEntity
import com.teldanix.server.entity.request.PaperSearchRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.SearchMeasurementScaleCommonListAdapter
import com.teldanix.server.ui.adapter.SelectMeasurementScaleCommonListAdapter
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择测量表弹框
 * 1.指定初始数据，获取该数据的api
 * 2.关键字查询数据
 */
class SelectMeasurementScaleDialogFragment(val onConfirmListener:OnMeasurementScaleConfirmListener? = null) : CommonSelectSearchDialogFragment() {

    /**
     * Null when the argument is missing, in which case queryCommonList sends a one-element list
     * holding null.
     */
    private var diseaseCode:String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getPutData()
        showDefaultText()
        initCommonList()
        initSearchList()
        queryCommonList()
    }

    private fun getPutData(){
        arguments?.apply {
            diseaseCode = getString("diseaseCode")
        }
    }

    private fun showDefaultText(){
        tvTitle.text = "测评量表"
        tvDesc.text = "常见测评量表"
        etSearch.hint = "输入测评量表名称"
    }

    private val commonListAdapter = SelectMeasurementScaleCommonListAdapter()

    private fun initCommonList(){
        val manager = LinearLayoutManager(mContext)
        rvCommon.layoutManager = manager
        rvCommon.adapter = commonListAdapter

        commonListAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = commonListAdapter.getItem(position) as PaperEntity
                // Toggling changes the entity in place, so the checked state lives in the
                // adapter's data, which is what clickConfirm reads later.
                item.checked = !item.checked
                adapter.notifyItemChanged(position)

                //在点击后，遍历所有item是否有选中；有一个选中则确定按钮可点击
                val isCanClick = item.checked || commonListAdapter.data.any {
                    it.checked
                }

                changConfirmTextStatus(isCanClick)
            }
        })
    }

    private val searchListAdapter = SearchMeasurementScaleCommonListAdapter()

    private fun initSearchList(){
        rvSearchResult.adapter = searchListAdapter

        searchListAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A search tap ignores the checked state entirely and confirms just this one
                // entity.
                val item = searchListAdapter.getItem(position) as PaperEntity
                onConfirmListener?.onSelectConfirm(listOf(item))
                dismiss()
            }
        })
    }

    /**
     * Kept from subscribeWith so that onDestroyView can dispose the common-list request.
     */
    private var commonListResponse: HttpResponse<List<PaperEntity>>? = null

    private fun queryCommonList(){
        commonListResponse = ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .queryPaperByDiseaseCode(listOf(diseaseCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : HttpResponse<List<PaperEntity>>(){
                override fun onSuccess(model: List<PaperEntity>) {
                    commonListAdapter.setList(model)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }

            })
    }

    /**
     * One observer is created on the first non-empty search and reused for later ones; its
     * disposable is what gets disposed on a new keyword, an empty keyword or when the view is
     * destroyed.
     */
    private var searchDisposable:HttpResponse<List<MeasurementScaleSearchEntity>>? = null

    override fun searchByKeyword(keyword: String) {

        // An empty keyword clears the results, removes the empty view and disposes any pending
        // search request.
        if (TextUtils.isEmpty(keyword)){
            searchListAdapter.setList(null)
            searchListAdapter.removeEmptyView()
            if (searchDisposable != null){
                searchDisposable?.disposable?.dispose()
            }
            return
        }

        // Before each new keyword, the previous request's disposable is disposed; only the first
        // search builds the observer.
        if (searchDisposable != null){
            searchDisposable?.disposable?.dispose()
        }else{
            searchDisposable = object :HttpResponse<List<MeasurementScaleSearchEntity>>(){
                override fun onSuccess(model: List<MeasurementScaleSearchEntity>) {
                    val resultList = listOf<PaperEntity>().toMutableList()
                    model.onEach {
                        // Each search hit becomes a PaperEntity carrying its paperNo, paperId and
                        // text, so the search and common lists share one item type.
                        val item = PaperEntity(0, it.paperNo, it.paperId, it.text, 0, 4)
                        resultList.add(item)
                    }
                    searchListAdapter.setList(resultList)
                    // The empty view is shown only when the reply contains no hits.
                    if (resultList.isEmpty()){
                        showEmptyView(searchListAdapter)
                    }
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }

            }
        }

        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .queryPaperByKeyword(PaperSearchRequestEntity(keyword))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchDisposable!!)
    }

    override fun onDestroyView() {
        // Disposes both requests before the superclass tears the view down.
        commonListResponse?.disposable?.dispose()
        searchDisposable?.disposable?.dispose()
        super.onDestroyView()
    }

    override fun clickConfirm() {
        //获取选择的数据
        val selectList = listOf<PaperEntity>().toMutableList()
        // Only the common list contributes here; items picked in the search list are confirmed
        // directly and never reach this method.
        commonListAdapter.data.forEach {
            if (it.checked){
                selectList.add(it)
            }
        }

        // With nothing checked, the dialog stays open and only a toast is shown.
        if (selectList.size == 0){
            ToastUtil.showCenterToast("请选择症状")
            return
        }

        onConfirmListener?.onSelectConfirm(selectList)
        dismiss()
    }

    /**
     * Receives the chosen scales: one entity from a search tap, or every checked common-list
     * entity on confirm.
     */
    interface OnMeasurementScaleConfirmListener{
        fun onSelectConfirm(data:List<PaperEntity>)
    }
}
