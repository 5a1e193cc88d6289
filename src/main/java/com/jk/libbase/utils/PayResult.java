package com.jk.libbase.utils;

/**
 * 支付结果，经 RxBus 从支付回调送到 WxPayUtils.pay 的订阅者。
 */
public class PayResult {

    public final boolean isSuccess;

    public PayResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
