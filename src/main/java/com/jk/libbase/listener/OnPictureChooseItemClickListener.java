/*
 * Picture-list callbacks: a click passes the whole list and the position, and a delete passes the
 * item.
 */
package com.jk.libbase.listener;

import java.util.List;

/**
 * 选图列表：点击某项（isName 为 true 表示点的是名称标签）与删除某项。
 */
public interface OnPictureChooseItemClickListener<T> {
    void onItemClick(List<T> list, int position, boolean isName);

    void onItemDelete(T item, int position);
}
