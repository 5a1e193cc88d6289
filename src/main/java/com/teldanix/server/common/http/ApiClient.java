/*
 * Sets up the app's one HTTP client on top of the shared HttpClient base: a base URL,
 * isNeedTryFail set to true, and a header interceptor.
 */
package com.teldanix.server.common.http;

import com.teldanix.lib.http.HttpClient;
import com.teldanix.server.common.http.interceptor.HttpHeaderInterceptor;
import com.jk.libbase.utils.EnvironmentChangeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class ApiClient extends HttpClient {

    /**
     * 初始化  此处进行替换
     */
    @Override
    public String getBaseUrl() {
        // The URL is looked up anew on each call and is not cached here.
        return EnvironmentChangeUtils.Companion.getBaseUrl();
    }

    private static volatile ApiClient instance;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check stops two threads from both creating one.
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
    protected boolean isNeedTryFail() {
        return true;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new HttpHeaderInterceptor());
        return interceptors;
    }

}
