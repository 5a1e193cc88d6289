/*
 * Wraps a BaseResponse observable for use from a screen. Work runs on io and results arrive on the
 * main thread. Replies are dropped once the activity is finishing or destroyed. With LOADING, a
 * progress dialog is shown on subscribe and dismissed on the first reply, on error or at the end.
 * The context must be an Activity, because the filter casts it.
 */
package com.teldanix.lib.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.teldanix.lib.http.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UIRequest {

    public enum DialogType {
        LOADING,
        INIT_LOADING,
        NORMAL
    }

    private Context context;

    /**
     * Shared by every request made through one instance, so a second LOADING request replaces the
     * reference and the callbacks then act only on the newest dialog.
     */
    private ProgressDialog dialog;

    private UIRequest(Context context) {
        this.context = context;
    }

    public static UIRequest create(Context context) {
        return new UIRequest(context);
    }

    /**
     * INIT_LOADING and NORMAL show no dialog. Nothing runs until the returned observable is
     * subscribed.
     */
    public <T> Observable<BaseResponse<T>> request(DialogType type, Observable<BaseResponse<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(response -> {
                    Activity activity = (Activity) UIRequest.this.context;
                    return !activity.isFinishing() && !activity.isDestroyed();
                })
                .doOnSubscribe(disposable -> {
                    switch (type) {
                        case LOADING:
                            dialog = new ProgressDialog(context);
                            dialog.show();
                            break;
                    }
                })
                .doOnNext(response -> {
                    switch (type) {
                        case LOADING:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            break;
                    }
                })
                .doOnError(e -> {
                    switch (type) {
                        case LOADING:
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            break;
                    }
                })
                .doFinally(() -> {
                    switch (type) {
                        case LOADING:
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            break;
                    }
                });
    }
}
