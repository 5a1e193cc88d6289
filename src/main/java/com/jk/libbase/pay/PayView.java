/*
 * Receives payment outcomes: order data, an error for a trade number, or a sync result, with
 * bridge CompletionHandlers for replies.
 */
package com.jk.libbase.pay;

import com.jk.libbase.model.WXPayBean;

import wendu.dsbridge.CompletionHandler;

public interface PayView {


    public void onSuccess(WXPayBean wxPayBean,String paySource, CompletionHandler<String> handler);

    public void onError(String outTradeNo,String errorMsg);

    public void onSyncResult(String payType,String syncResult,String outTradeNo, CompletionHandler<String> handler);

}
