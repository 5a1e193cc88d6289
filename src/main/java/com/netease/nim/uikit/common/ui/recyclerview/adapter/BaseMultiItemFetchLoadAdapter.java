/*
 * RecyclerView adapter base that owns the item list and asks subclasses for each item's view type.
 * Creating and binding holders is left to subclasses.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的列表适配器：持有数据，条目类型由子类按数据决定。
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final RecyclerView recyclerView;
    protected List<T> data;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        // Null data becomes an empty list so counts and lookups need no null check; a given list
        // is held directly, so outside changes to it show here.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Out-of-range positions such as -1 or data.size() give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Indexes directly, unlike getItem, relying on RecyclerView passing only positions below
        // getItemCount.
        return getViewType(data.get(position));
    }

    /** 数据对应的条目类型 */
    protected abstract int getViewType(T item);
}
