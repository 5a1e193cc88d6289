package com.jk.libbase.weiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A piece of screen made from a layout (getLayoutId) and optional data: the constructor inflates
 * the layout, binds the subclass's @BindView fields and calls setDataToView, all before the
 * subclass constructor body runs.
 */
public abstract class BaseVM<T> {

    protected Context context;
    protected View view;
    protected T data;

    protected abstract int getLayoutId();

    protected abstract void setDataToView();

    public BaseVM(Context context) {
        this(context, null);
    }

    public BaseVM(Context context, T data) {
        this.context = context;
        this.data = data;
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        setDataToView();
    }

    public View getView() {
        return view;
    }
}
