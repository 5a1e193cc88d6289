/*
 * Observer for BaseResponse streams that splits each server reply into success or failure
 * callbacks and reduces stream errors to a message string. Subclasses override whichever no-op
 * overloads they need. For every reply, the payload overload runs before the whole-response
 * overload. An HTTP 401 bypasses the string callback and instead clears tracked activities, shows
 * a toast and starts the login screen.
 */
package com.teldanix.lib.http;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.lib.utils.ActivityManager;
import com.teldanix.lib.utils.NotNull;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;

/**
 * 网络请求的observer
 */
public class HttpDisposableResponse<T> extends DisposableObserver<BaseResponse<T>> {

    @Override
    public void onComplete() {

    }

    /**
     * isSuccess picks the branch. On failure the server message goes to onError(String), which by
     * default logs it only when it is non-null.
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
     * IOException, JsonSyntaxException, non-401 HttpException and any other throwable all end in
     * onError(String). The text is getMessage, or getLocalizedMessage when NotNull.isNotNull
     * rejects getMessage.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
        } else if (e instanceof JsonSyntaxException) {
            onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
        } else if (e instanceof HttpException) {
            // For 401 no error callback runs at all, so a subclass gets no notice for that
            // request.
            if (((HttpException) e).code() == 401) {
                initExceptionToken();
            } else {
                onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
            }
        } else {
            onError(NotNull.isNotNull(e.getMessage()) ? e.getMessage() : e.getLocalizedMessage());
        }
    }

    /**
     * The activity stack is cleared before the login class is loaded by name, so if that class is
     * absent the stack is already gone and only a stack trace is printed. The application context
     * requires FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private void initExceptionToken() {
        ActivityManager.getInstance().clear();
        HealthApplication application = HealthApplication.getInstance();
        try {
            Toast.makeText(application, "token失效，请重新登陆！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(application, Class.forName("com.jk.modulelogin.activitys.LoginActivity"));
            intent.putExtra("token", 401);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
