/*
 * The base library's single HTTP client, created lazily on first getInstance. It takes its root
 * address from EnvironmentChangeUtils and attaches HttpHeaderInterceptor to requests through
 * getInterceptors.
 */
package com.jk.libbase.server;

import com.teldanix.lib.http.HttpClient;
import com.jk.libbase.utils.EnvironmentChangeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 基础库的网络客户端：根地址取自 EnvironmentChangeUtils，每个请求带上 HttpHeaderInterceptor 的通用请求头。
 */
public class ApiClient extends HttpClient {

    /**
     * volatile makes the double-checked locking work: a thread that reads a non-null instance
     * outside the lock also sees it fully constructed.
     */
    private static volatile ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return EnvironmentChangeUtils.Companion.getBaseUrl();
    }

    @Override
    protected boolean isNeedTryFail() {
        return true;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        // Each call returns a new list holding a new interceptor instance.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new HttpHeaderInterceptor());
        return interceptors;
    }
}
