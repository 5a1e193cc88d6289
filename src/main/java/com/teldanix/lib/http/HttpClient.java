/*
 * Builds a Retrofit client over OkHttp from settings that subclasses supply through overridable
 * hooks (interceptors, retry flag, base URL). It turns a request description into an Rx observable
 * by finding and calling a method, by name, on the generated service proxy. The constructor and
 * reset both rebuild the single retrofit field, so services obtained earlier stay bound to the old
 * client. sendRequest and sendSyncRequest share one private path; the only difference is whether
 * the result is moved onto the io and main schedulers.
 */
package com.teldanix.lib.http;

import com.teldanix.lib.http.response.BaseResponse;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class HttpClient implements IHttp {

    private Retrofit retrofit;

    /**
     * The overridable hooks run while this base constructor runs, before the subclass constructor
     * body, so overrides must not depend on subclass instance fields.
     */
    public HttpClient() {
        initConfig();
    }

    /**
     * Each call builds a fresh OkHttpClient and Retrofit and replaces retrofit. Interceptors are
     * added in list order, and a null or empty list adds none.
     */
    private void initConfig() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        Retrofit.Builder builder = new Retrofit.Builder();
        // okhttp拦截器
        List<Interceptor> interceptors = getInterceptors();
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                okhttpBuilder.addInterceptor(interceptor);
            }
        }
        // With the default of false, OkHttp does not silently retry after a connection failure.
        okhttpBuilder.retryOnConnectionFailure(isNeedTryFail());
        // 连接超时统一设置为25s
        okhttpBuilder.connectTimeout(25 * 1000, TimeUnit.MILLISECONDS);

        // Gson converts request and response bodies. Retrofit rejects the subclass's base URL at
        // build time if it is malformed or does not end in a slash.
        builder.baseUrl(getBaseUrl()).addConverterFactory(GsonConverterFactory.create());
        OkHttpClient okHttpClient = okhttpBuilder.build();
        // The RxJava2 adapter lets service methods return Observable, which sendRequest relies on
        // when it casts the invoke result.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(okHttpClient);
        retrofit = builder.build();
    }

    /**
     * 获取SSLSocketFactory(使用系统默认的证书校验)
     */
    private SSLSocketFactory getSSLSocketFactory() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * 获取retrofit的serivce 实例
     */
    @Override
    public <T> T getApiService(Class<T> service) {
        // Creates a new proxy from the current retrofit on every call.
        return retrofit.create(service);
    }

    /**
     * 重新设置okhttp配置
     */
    @Override
    public void reset() {
        // Runs the hooks again, so a changed interceptor list or base URL applies to services
        // obtained after this call.
        initConfig();
    }

    /**
     * 发送请求
     */
    @Override
    public <T> Observable<BaseResponse<T>> sendRequest(IHttpRequest<T> request) {
        return sendRequest(request, false);
    }

    @Override
    public <T> Observable<BaseResponse<T>> sendSyncRequest(IHttpRequest<T> request) {
        return sendRequest(request, true);
    }

    /**
     * Only public methods are found by getMethod. With params, the lookup uses their runtime
     * class, which must equal the declared parameter type exactly: a subclass instance will not
     * find a method declared with its superclass.
     */
    private <T> Observable<BaseResponse<T>> sendRequest(IHttpRequest<T> request, boolean isSync) {
        Object apiService;
        Observable<BaseResponse<T>> observable = null;
        apiService = getApiService(request.getApiServiceClass());
        Method method = null;
        try {
            if (request.getParams() == null) {
                method = apiService.getClass().getMethod(request.getApiName());
            } else {
                method = apiService.getClass().getMethod(request.getApiName(), request.getParams().getClass());
            }
            method.setAccessible(true);
            if (request.getParams() != null) {
                observable = (Observable<BaseResponse<T>>) method.invoke(apiService, request.getParams());
            } else {
                observable = (Observable<BaseResponse<T>>) method.invoke(apiService);
            }
            // Sync requests keep the subscriber's thread. Async ones subscribe on io and deliver
            // on the Android main thread.
            if (!isSync) {
                observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            observable = Observable.error(e);
        }
        return observable;
    }

    /**
     * 为每个接口配置连接时间
     */
    @Override
    public Map<String, Integer> apiConnectTimeConfig() {
        // The default null means no per-API timeouts; this class itself applies only the fixed
        // connect timeout from initConfig.
        return null;
    }

    /**
     * 获取okhttp拦截器
     */
    @Override
    public List<Interceptor> getInterceptors() {
        return null;
    }

    /**
     * 获取发送请求时的log白名单，在此白名单内的请求不会在log中显示相应数据
     */
    @Override
    public List<String> getWhiteListOfLog() {
        return null;
    }

    /**
     * 是否需要打印日志(默认不打印)
     */
    @Override
    public boolean isNeedPrintLog() {
        return false;
    }

    /**
     * 是否需要请求失败--再次重试
     */
    protected boolean isNeedTryFail() {
        return false;
    }
}
