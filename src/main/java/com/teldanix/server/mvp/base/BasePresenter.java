/*
 * Holds the view and Android context a presenter works with, both supplied once through the
 * constructor.
 */
package com.teldanix.server.mvp.base;

import android.content.Context;

public class BasePresenter<T extends IBaseView> {
    protected T mView;
    protected Context mContext;

    public BasePresenter(Context context, T mView) {
        this.mContext = context;
        this.mView = mView;
    }

}
