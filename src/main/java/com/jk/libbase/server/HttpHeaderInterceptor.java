/*
 * Rewrites every outgoing OkHttp request so it carries device, app, location, session and timing
 * headers, read at call time from the AppConfig singleton and device helpers, then records the
 * final headers in AppConfig and passes the request down the chain.
 */
package com.jk.libbase.server;

import com.teldanix.lib.utils.AndroidManagerUtil;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.DateUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    private AppConfig appConfig;
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Re-read on each call so new location, token or session values apply to the next request.
        appConfig = AppConfig.getInstance();
        // OkHttp's header() replaces any same-named header the caller set, so these values win
        // over per-request ones.
        Request newRequest = request.newBuilder()
                .header("jk-device-model", AndroidManagerUtil.getSystemModel())
                .header("jk-device-os-version", AndroidManagerUtil.getSystemVersion())
                .header("jk-device-uuid", "")
                .header("jk-device-mac", "")
                .header("jk-app-id", "202")
                .header("jk-app-version", AndroidManagerUtil.getAppVersionName())
                .header("jk-app-chanel", "1")
                .header("jk-user-timezone", AndroidManagerUtil.getTimeZone())
                .header("jk-user-lon", appConfig.getLocationLongitude())
                .header("jk-user-lat", appConfig.getLocationLatitude())
                .header("jk-token", AppConfig.getInstance().getToken())
                .header("jk-timestamp", new DateUtil().getTimeMillis()+"")
                .header("jk-sign", "333")
                .header("jk-request-id", "444")
                .header("cityId",appConfig.getLocationCityId())
                .header("uid",appConfig.getHysUid())
                .header("sid",appConfig.getHysSid())
                .header("ut",appConfig.getOdyUt())
                .header("coonType","11")
                .method(request.method(), request.body())
                .build();
        // Saved before proceeding, so AppConfig holds the most recent outgoing headers even if
        // that call then fails.
        appConfig.saveHeaders(newRequest.headers());
        return chain.proceed(newRequest);
    }
}
