/*
 * Callback that receives the one data item that was selected or clicked.
 */
package com.jk.libbase.listener;

/**
 * 选中/点击某一项数据。
 */
public interface OnBeanCallback<T> {
    void onClick(T bean);
}
