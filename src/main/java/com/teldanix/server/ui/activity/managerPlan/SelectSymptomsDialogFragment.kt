/*
 * Shows a symptom picker dialog with two ways to choose. The first is a flexbox grid of common
 * symptoms for the disease code passed in the arguments, where taps toggle a checked flag and the
 * confirm button returns every checked item. The second is a keyword search list, where one tap
 * returns that single symptom at once. Both paths hand a list to the optional
 * OnSelectSymptomConfirmListener and then dismiss. Each request keeps its HttpResponse observer in
 * a field so onDestroyView can dispose it.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.entity.SymptomSearchListEntity
import com.teldanix.server.entity.SymptomsEntity
import com.teldanix.server.entity.request.SymptomSearchRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.SearchSymptomCommonListAdapter
import com.teldanix.server.ui.adapter.SelectSymptomCommonListAdapter
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.ToastUtil

/**
 *
 * 选择症状弹窗
 *
 */
class SelectSymptomsDialogFragment constructor(val onConfirmListener:OnSelectSymptomConfirmListener? = null) :
    CommonSelectSearchDialogFragment() {

    val commonListAdapter = SelectSymptomCommonListAdapter()
    val searchListAdapter = SearchSymptomCommonListAdapter()
    /**
     * Read from the "diseaseCode" argument; stays null when no arguments were set.
     */
    private var diseaseCode:String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showDefaultText()

        // Must run before queryCommonList, which sends diseaseCode in its request.
        getPutData()

        initCommonList()

        initSearchList()

        queryCommonList()

    }

    private fun showDefaultText() {
        tvTitle.setText("症状")
        tvDesc.setText("常见症状")
        etSearch.setHint("输入症状名称")
    }

    private fun getPutData() {
        arguments?.let {
            diseaseCode = it.getString("diseaseCode")
        }
    }


    private fun initCommonList() {
        val layoutManager = FlexboxLayoutManager(mContext)
        this.rvCommon.layoutManager = layoutManager
        val gradientDrawable = GradientDrawable()
        // A shape with no fill, so the decoration adds 8dp gaps between items and rows without
        // drawing anything visible.
        gradientDrawable.setSize(SizeUtils.dp2px(8F), SizeUtils.dp2px(8F))
        val flexboxItemDecoration = FlexboxItemDecoration(mContext)
        flexboxItemDecoration.setDrawable(gradientDrawable)
        rvCommon.addItemDecoration(flexboxItemDecoration)

        rvCommon.adapter = commonListAdapter
        commonListAdapter.setOnItemClickListener{adapter,view,position ->
            val symptomsEntity = commonListAdapter.getItem(position)
            symptomsEntity.checked = !symptomsEntity.checked
            adapter.notifyItemChanged(position)

            // Ticking an item always enables confirm, while unticking scans the whole list. For
            // example, with two items ticked, unticking one still finds the other and keeps
            // confirm enabled.
            var isAnyOneSelect = if (symptomsEntity.checked){
                true
            }else{
                commonListAdapter.data.any { it.checked }
            }
            changConfirmTextStatus(isAnyOneSelect)

        }
    }

    private fun initSearchList() {
        rvSearchResult.adapter = searchListAdapter
        searchListAdapter.setOnItemClickListener{adapter,view,position ->
            val symptomsEntity = searchListAdapter.getItem(position)
            // Search results skip the multi-select flow: the tapped symptom alone is delivered and
            // the dialog closes.
            onConfirmListener?.onSelectConfirm(listOf(symptomsEntity))
            dismiss()
        }
    }


    private var commonListResponse: HttpResponse<List<SymptomsEntity>>? = null

    private fun queryCommonList() {

        // The common list is requested with a one-element list holding diseaseCode; an error only
        // shows a toast and leaves the grid as it was.
        commonListResponse = ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .querySymptomByCodeList(listOf(diseaseCode))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : HttpResponse<List<SymptomsEntity>>() {
                override fun onSuccess(model: List<SymptomsEntity>) {
                    commonListAdapter.setList(model)
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })

    }

    override fun onDestroyView() {
        // Both pending requests are disposed before the view is released, so their callbacks are
        // cut off first.
        commonListResponse?.disposable?.dispose()
        searchDisposable?.disposable?.dispose()
        super.onDestroyView()
    }

    var searchDisposable: HttpResponse<SymptomSearchListEntity>? = null

    override fun searchByKeyword(keyword: String) {
        // Empty input clears the results, drops the empty-state view and cancels any pending
        // search, so old results cannot appear after the field is cleared.
        if (TextUtils.isEmpty(keyword)) {
            searchListAdapter.setList(null)
            searchListAdapter.removeEmptyView()
            searchDisposable?.disposable?.dispose()
            return
        }

        // One observer object is created on the first search and reused; later searches first
        // dispose its current request before subscribing it again.
        if (searchDisposable != null) {
            searchDisposable?.disposable?.dispose()
        } else {
            searchDisposable = object : HttpResponse<SymptomSearchListEntity>() {
                override fun onSuccess(model: SymptomSearchListEntity) {
                    searchListAdapter.setList(model.pageData)
                    val pageData = model.pageData
                    // The list is set first, so a null or empty page clears old rows before the
                    // empty-state view is shown.
                    if (pageData.isNullOrEmpty()){
                        showEmptyView(searchListAdapter)
                    }
                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            }
        }

        ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .querySymptomByKeyword(SymptomSearchRequestEntity(keyword))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(searchDisposable!!)

    }

    override fun clickConfirm() {
        var symptoms = mutableListOf<SymptomsEntity>()
        commonListAdapter.data.forEach {
            if (it.checked){
                symptoms.add(it)
            }
        }
        // With nothing ticked, the dialog stays open and shows a prompt.
        if (symptoms.size == 0){
            ToastUtil.showCenterToast("请选择症状")
            return
        }
        onConfirmListener?.onSelectConfirm(symptoms)
        dismiss()
    }

    interface OnSelectSymptomConfirmListener{
        fun onSelectConfirm(data:List<SymptomsEntity>)
    }

}
