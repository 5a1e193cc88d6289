/*
 * Base for a view holder that inflates its own layout, binds its annotated views with ButterKnife
 * and fills them from a data object of type T. Subclasses supply the layout id, the step value and
 * the filling logic, and a caller moves between steps through OnStepClick.
 */
package com.teldanix.server.ui.viewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.teldanix.server.entity.InformationStepEnum;

/**
 * 描述:   自定义View的基类
 */
public abstract class BaseVM<T> {

    protected Context context;
    protected View view;

    protected LayoutInflater inflater;

    protected T data;

    private InformationStepEnum stepEnum;

    protected OnStepClick onStepClick;

    /**
     * 必须实现的添加布局的方法
     *
     * @return 布局文件的Id
     */
    protected abstract int getLayoutId();

    /**
     * 设置布局
     */
    protected abstract void setDataToView();

    /**
     * 设置状态标识
     */
    protected abstract InformationStepEnum setStepEnum();

    public BaseVM(Context context) {
        this(context, null);
    }

    /**
     * The order matters: the layout is inflated before binding, and binding finishes before
     * setDataToView touches the views. Because getLayoutId, setStepEnum and setDataToView are
     * called inside this constructor, a subclass override runs before that subclass's own field
     * initializers and constructor body.
     */
    public BaseVM(Context context, T data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        view = inflater.inflate(getLayoutId(), null);
        stepEnum = setStepEnum();
        ButterKnife.bind(this, view);
        setDataToView();
    }

    /**
     * Replaces the data and refills the already bound views without inflating the layout again.
     */
    public void setData(T data) {
        this.data = data;
        setDataToView();
    }

    public View getView() {
        return view;
    }

    public InformationStepEnum getStepEnum() {
        return stepEnum;
    }

    public void setOnStepClick(OnStepClick onStepClick) {
        this.onStepClick = onStepClick;
    }

    public interface OnStepClick {
        /**
         * @param enu 下一项的状态
         */
        void onNextStep(InformationStepEnum enu);

        /**
         * 上一步
         */
        void onLastStep(InformationStepEnum enu);
    }
}
