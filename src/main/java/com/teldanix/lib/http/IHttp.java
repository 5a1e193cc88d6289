package com.teldanix.lib.http;

import com.teldanix.lib.http.response.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Interceptor;

/**
 * A network client: Retrofit services on a base URL, and requests sent by name.
 */
public interface IHttp {

    /** The base URL every service path is resolved against. */
    String getBaseUrl();

    <T> T getApiService(Class<T> service);

    /** Builds the client again, e.g. after the base URL changed. */
    void reset();

    /** Sent on the io thread, answered on the main thread. */
    <T> Observable<BaseResponse<T>> sendRequest(IHttpRequest<T> request);

    /** Sent and answered on the subscribing thread. */
    <T> Observable<BaseResponse<T>> sendSyncRequest(IHttpRequest<T> request);

    /** Connect time per api name, in milliseconds. */
    Map<String, Integer> apiConnectTimeConfig();

    List<Interceptor> getInterceptors();

    /** Urls whose answers are not logged. */
    List<String> getWhiteListOfLog();

    boolean isNeedPrintLog();
}
