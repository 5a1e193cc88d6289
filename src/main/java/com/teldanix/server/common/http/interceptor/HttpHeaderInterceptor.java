/*
 * Adds a fixed set of headers to every outgoing OkHttp request and then passes it on down the
 * chain. The headers are device model and OS version, app version, time zone and stored longitude
 * and latitude. A token and request id come from a second AppConfig singleton, the current time is
 * sent in milliseconds, and the app id, channel and sign are literals.
 */
package com.teldanix.server.common.http.interceptor;

import com.teldanix.lib.utils.AndroidManagerUtil;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.DateUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {

    /**
     * Holds only the instance fetched by the most recent intercept call; nothing else reads it.
     */
    private AppConfig appConfig ;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Fetched again on every request, so the location headers reflect whatever the config
        // holds at send time.
        appConfig = AppConfig.getInstance();
        Request.Builder requestBuilder = request.newBuilder()
                .header("jk-device-model", AndroidManagerUtil.getSystemModel())
                .header("jk-device-os-version", AndroidManagerUtil.getSystemVersion())
                .header("jk-app-id", "202")
                .header("jk-app-version", AndroidManagerUtil.getAppVersionName())
                .header("jk-app-chanel", "1")
                .header("jk-user-timezone", AndroidManagerUtil.getTimeZone())
                .header("jk-user-lon", appConfig.getLocationLongitude())
                .header("jk-user-lat", appConfig.getLocationLatitude())
                .header("jk-token", com.teldanix.server.common.constants.AppConfig.getInstance().getToken())
                .header("jk-timestamp", String.valueOf(DateUtil.getTimeMillis()))
                .header("jk-sign", "333")
                .header("jk-request-id", com.teldanix.server.common.constants.AppConfig.getInstance().getRequestId());

        // header() replaces any same-named header the caller already set, while the method and
        // body are carried over unchanged.
        Request newRequest = requestBuilder.method(request.method(), request.body()).build();
        return chain.proceed(newRequest);

    }
}
