/*
 * Binds BaseQuickAdapter lists to a RecyclerView and drives paged loading: page 1 replaces the
 * data, later pages append, and any page shorter than PAGESIZE ends load-more.
 */
package com.jk.libbase.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

const val PAGESIZE = 15
fun <T> BaseQuickAdapter<T, BaseViewHolder>.setRefreshAndLoadMoreData(
    recyclerView: RecyclerView,
    list: Collection<T>,
    pageNumber: Int
) {
    if (pageNumber == 1) {
        if (!list.isEmpty()) {
            setList(list)
        } else {
            // An empty first page clears the current items and redraws the list.
            this.data?.clear()
            notifyDataSetChanged()

        }
    } else {
        addData(list)
    }
    // A full page of 15 items calls loadMoreComplete; a page of 7 ends loading, passing true only
    // when page 1 itself is short.
    if (list.size < PAGESIZE) {
        if (pageNumber == 1) {
            loadMoreModule?.loadMoreEnd(true)
        } else {
            loadMoreModule?.loadMoreEnd()
        }
    } else {
        loadMoreModule?.loadMoreComplete()
    }
}

fun <T> BaseQuickAdapter<T, BaseViewHolder>.useLoadMore(loadMorAction: () -> Unit) {
    loadMoreModule.apply {
        isAutoLoadMore = true
    }
}

/**
 * 绑定Adapter 到 RecyclerView
 */
fun <T> RecyclerView.bindAdapter(
    mAdapter: BaseQuickAdapter<T, BaseViewHolder>?,
    mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
) {
    layoutManager = mLayoutManager
    adapter = mAdapter
}
