/*
 * Ties one Disposable to a LifecycleOwner: once added as an observer, the request is disposed when
 * the owner reaches onDestroy.
 */
package com.jk.libbase.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

/**
 * 页面销毁时取消其请求（Disposable 或 CompositeDisposable）。
 */
public class DDJKLifeCycleObserver implements DefaultLifecycleObserver {

    private final Disposable disposable;

    public DDJKLifeCycleObserver(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // A null disposable is ignored, and one that is already disposed is not disposed again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
