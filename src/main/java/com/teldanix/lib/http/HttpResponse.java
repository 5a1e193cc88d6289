/*
 * Plain Observer for BaseResponse streams that keeps the Disposable from onSubscribe in a public
 * field so callers can cancel. It routes each reply to success or failure callbacks and maps
 * throwables to a message string. For every reply, the payload overload runs before the
 * whole-response overload. A 401 clears tracked activities and opens the login screen without a
 * toast, and no error callback fires for it.
 */
package com.teldanix.lib.http;

import android.content.Intent;
import android.util.Log;

import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.lib.utils.ActivityManager;
import com.teldanix.lib.utils.NotNull;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public class HttpResponse<T> implements Observer<BaseResponse<T>> {
    /**
     * Null until onSubscribe runs.
     */
    public Disposable disposable;
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }
    /**
     * A failed server reply is reported through both onError(String) and onError(BaseResponse),
     * never through onError(Throwable).
     */
    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.data);
            onSuccess(response);
        } else {
            onError(response.message);
            onError(response);
        }

    }
    /**
     * 请求成功返回的数据
     * @param data  请求实体
     */
    public void onSuccess(T data) {

    }

    /**
     * 请求成功时返回 entity 实体
     * @param entity    请求返回的实体
     */
    public void onSuccess(BaseResponse<T> entity) {
    }

    /**
     * 请求失败时返回错误信息
     * @param err error msg
     */
    public void onError(String err) {
        if (err != null) Log.e("TAG", err);
    }

    /**
     * 请求失败时返回 entity 实体
     * @param entity    请求返回的实体
     */
    public void onError(BaseResponse<T> entity) {
    }

    /**
     * Each non-401 case passes getMessage, or getLocalizedMessage when NotNull.isNotNull rejects
     * getMessage, to onError(String).
     */
    @Override
    public void onError(Throwable e) {

        if (e instanceof IOException) {
            onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
        } else if (e instanceof JsonSyntaxException) {
            onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
        } else if (e instanceof HttpException) {
            if (((HttpException) e).code() == 401) {
                initExceptionToken(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
            } else {
                onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
            }
        } else {
            onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
        }
    }
    @Override
    public void onComplete() {

    }

    /**
     * Clears the activity stack first, then starts the login activity from the application context
     * in a new task, with the int extra token set to 401.
     */
    private void initExceptionToken(String message) {
        ActivityManager.getInstance().clear();
        HealthApplication application = HealthApplication.getInstance();
        try {
            Intent intent = new Intent(application, Class.forName("com.jk.modulelogin.activitys.LoginActivity"));
            intent.putExtra("token", 401);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
