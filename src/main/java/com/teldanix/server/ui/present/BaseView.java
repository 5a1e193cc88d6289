package com.teldanix.server.ui.present;

/**
 * 描述：view回调接口 <br>
 */

public interface BaseView {

    /**
     * 成功数据返回
     *
     * @param data 源数据
     */
    <T> void successAction(T data, String order);

    /**
     * 数据异常返回
     *
     * @param code    异常code
     * @param message 异常文案
     */
    void failedAction(String code, String message);
}
