/*
 * Callback contract a view implements: show progress, receive typed data, hide progress.
 */
package com.teldanix.server.mvp.base;

public interface IBaseView<T> {
    //直接无条件显示加载动画
    void showProgress();

    //处理获取到的数据
    void handleData(T t);

    //数据处理完成之后
    void hideProgress();
}
