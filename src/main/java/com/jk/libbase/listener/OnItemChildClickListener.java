/*
 * Reports a click on a child view inside a list row, with the row position and its item.
 */
package com.jk.libbase.listener;

import android.view.View;

/**
 * 列表项内子控件的点击。
 */
public interface OnItemChildClickListener<T> {
    void OnItemChildClick(int position, T data, View view);
}
