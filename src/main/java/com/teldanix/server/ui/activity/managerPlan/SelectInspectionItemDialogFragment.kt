/*
 * Specialises a shared search-and-select dialog for inspection items. On view creation it fills in
 * the titles, sets up a chip list of common items and a search-result list, then requests up to
 * ten common items. Common items are toggled in place and collected on confirm, while tapping a
 * search result confirms that single item at once and dismisses. Each keyword search disposes the
 * previous subscription before the reused observer is subscribed again, and onDestroyView disposes
 * both the common and the search subscriptions.
 */
package com.teldanix.server.ui.activity.managerPlan

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.teldanix.lib.http.HttpResponse
import com.teldanix.server.entity.ExaminationEntity
import com.teldanix.server.entity.request.SymptomInspectionItemRequestEntity
import com.teldanix.server.server.WorkApiService
import com.teldanix.server.ui.adapter.SearchInspectionItemCommonListAdapter
import com.teldanix.server.ui.adapter.SelectInspectionItemListAdapter
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.jk.libbase.server.ApiClient
import com.jk.libbase.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The views, mContext, showEmptyView and changConfirmTextStatus used here come from
 * CommonSelectSearchDialogFragment. onConfirmListener may be null, so confirming then only
 * dismisses.
 */
class SelectInspectionItemDialogFragment(val onConfirmListener: OnSelectInspectionItemConfirmListener? = null) :
    CommonSelectSearchDialogFragment() {


    private val commonListAdapter = SelectInspectionItemListAdapter()
    private val searchListAdapter = SearchInspectionItemCommonListAdapter()
    /**
     * This single observer is kept across searches. Its disposable is what gets disposed before
     * each new request and on view destruction.
     */
    private var searchDisposable: HttpResponse<List<ExaminationEntity>>? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call runs first because every step below reads views inherited from the base
        // class.
        super.onViewCreated(view, savedInstanceState)
        showDefaultText()
        initCommonList()
        initSearchList()
        queryCommonList()
    }

    private fun showDefaultText() {
        tvTitle.text = "检验检测项"
        tvDesc.text = "常见检验检查项"
        etSearch.hint = "输入检验检查项名称"
    }


    private fun initCommonList() {
        val flexboxLayoutManager = FlexboxLayoutManager(mContext)
        rvCommon.layoutManager = flexboxLayoutManager
        val drawable = GradientDrawable()
        drawable.setSize(SizeUtils.dp2px(8f), SizeUtils.dp2px(8f))
        val flexboxItemDecoration = FlexboxItemDecoration(mContext)
        flexboxItemDecoration.setDrawable(drawable)
        rvCommon.addItemDecoration(flexboxItemDecoration)
        rvCommon.adapter = commonListAdapter
        commonListAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val entity = commonListAdapter.getItem(i)
            entity.checked = !entity.checked
            baseQuickAdapter.notifyItemChanged(i)
            // Confirm stays enabled while at least one item is checked
            var hasChecked = true
            // Unchecking scans the whole common list, so with two items checked, unchecking one
            // still leaves confirm active.
            if (!entity.checked) {
                hasChecked = false
                for (item in commonListAdapter.data) {
                    if (item.checked) {
                        hasChecked = true
                        break
                    }
                }
            }
            changConfirmTextStatus(hasChecked)
        }
    }

    private fun initSearchList() {
        rvSearchResult.adapter = searchListAdapter
        searchListAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = searchListAdapter.getItem(position)
            // A search hit bypasses the checked chips and is delivered alone as a one-element
            // list, even if some common items are checked.
            onConfirmListener?.onSelectConfirm(listOf<ExaminationEntity>(entity))
            dismiss()
        }
    }

    private var commonListResponse: HttpResponse<List<ExaminationEntity>>? = null

    private fun queryCommonList() {
        commonListResponse = ApiClient.getInstance().getApiService(WorkApiService::class.java)
            .queryInspectionItemList(SymptomInspectionItemRequestEntity("",1,10))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : HttpResponse<List<ExaminationEntity>>() {
                override fun onSuccess(model: List<ExaminationEntity>) {
                    // The result is capped at ten if the server returns more: 15 entries show only
                    // the first ten. subList is a view over model, not a copy.
                    if (model.size > 10) {
                        val list = model.subList(0, 10)
                        commonListAdapter.setList(list)
                    } else {
                        commonListAdapter.setList(model)
                    }

                }

                override fun onError(message: String) {
                    ToastUtil.showCenterToast(message)
                }
            })
    }

    override fun searchByKeyword(keyword: String) {
        // An empty keyword clears the results and the empty view and disposes any pending search,
        // so its response does not refill the list.
        if (TextUtils.isEmpty(keyword)) {
            searchListAdapter.setList(null)
            searchListAdapter.removeEmptyView()
            searchDisposable?.disposable?.dispose()
        } else {
            searchDisposable?.disposable?.dispose()
            // The observer is built only on the first non-empty search and reused for every later
            // keyword, after its previous subscription has been disposed on the line above.
            if (searchDisposable == null) {
                searchDisposable = object : HttpResponse<List<ExaminationEntity>>() {
                    override fun onSuccess(model: List<ExaminationEntity>) {
                        searchListAdapter.setList(model)
                        // Only an empty result shows the base class's empty view. A non-empty one
                        // relies on setList alone.
                        if (model.isEmpty()) {
                            showEmptyView(searchListAdapter)
                        }
                    }

                    override fun onError(message: String) {
                        ToastUtil.showCenterToast(message)
                    }
                }
            }

            ApiClient.getInstance().getApiService(WorkApiService::class.java)
                .queryInspectionItemList(SymptomInspectionItemRequestEntity(keyword,1,50))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchDisposable!!)
        }
    }

    override fun onDestroyView() {
        // Both subscriptions are disposed before super.onDestroyView, so no callback updates
        // adapters whose view is being torn down.
        commonListResponse?.disposable?.dispose()
        searchDisposable?.disposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Only the common list's checked entities are gathered here. Search results never reach this
     * method, because clicking one confirms directly.
     */
    override fun clickConfirm() {
        val selectedList = ArrayList<ExaminationEntity>()
        for (entity in commonListAdapter.data) {
            if (entity.checked) {
                selectedList.add(entity)
            }
        }
        if (selectedList.size == 0) {
            ToastUtil.showCenterToast("请选择症状")
            return
        }
        onConfirmListener?.onSelectConfirm(selectedList)
        dismiss()
    }


    interface OnSelectInspectionItemConfirmListener {
        fun onSelectConfirm(data: List<ExaminationEntity>)
    }

}
