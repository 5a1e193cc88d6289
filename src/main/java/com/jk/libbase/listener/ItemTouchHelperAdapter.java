/*
 * Callbacks an adapter implements so that drag-to-reorder and swipe-to-dismiss gestures can move,
 * remove, select and clear its rows.
 */
package com.jk.libbase.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表拖动排序与滑动删除时，ItemTouchHelper 回调到适配器的操作。
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDissmiss(int position);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
