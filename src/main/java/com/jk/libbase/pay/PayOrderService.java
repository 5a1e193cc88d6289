/*
 * Retrofit interface with two POST endpoints returning RxJava Observables: one posts a string map
 * body for WXPayBean order data, the other sends outTradeNo and platform as query parameters.
 */
package com.jk.libbase.pay;

import androidx.collection.ArrayMap;

import com.teldanix.lib.http.response.BaseResponse;
import com.jk.libbase.model.WXPayBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayOrderService {

    @POST("payment/pay/app/wxpay")
    Observable<BaseResponse<WXPayBean>> getWxPayOrderInfo(@Body ArrayMap<String,String> paramsBody);

    @POST("payment/wxpay/paySyncBack")
    Observable<BaseResponse<String>> wxPaySyncBack(@Query("outTradeNo") String outTradeNo, @Query("platform") String platform);
}
