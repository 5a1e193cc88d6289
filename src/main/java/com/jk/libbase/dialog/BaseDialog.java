/*
 * Gives dialogs a common setup that runs entirely inside the constructor. The constructor applies
 * a transparent background and the requested gravity, and turns on cancel when the user touches
 * outside. It then inflates getDialogLayout, binds ButterKnife views and finally calls
 * initDialogView and setDataToView. These hooks run before any subclass field is set, so they
 * cannot rely on constructor arguments. Each show also hides the virtual navigation keys.
 */
package com.jk.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jk.libbase.R;
import com.jk.libbase.utils.SystemUtils;

import java.util.List;

public abstract class BaseDialog<T> extends Dialog {

    /**
     * Stored as a raw type, so subclasses decide what list they pass to onConfirm.
     */
    public OnClickConfirm onClickConfirm;
    private int dialogName;
    protected View rootView;
    protected Context mContext;

    public abstract int getDialogLayout();

    public abstract void initDialogView();

    public abstract void setDataToView();

    public BaseDialog(Context context, int gravity) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        setCanceledOnTouchOutside(true);
        rootView = getLayoutInflater().inflate(getDialogLayout(), null);
        window.setAttributes(lp);
        setContentView(rootView);
        // Binding comes after setContentView so that the inflated views can be found.
        ButterKnife.bind(this);
        initDialogView();
        setDataToView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Runs after the window is shown, on every call to show.
        SystemUtils.hideVirtual(getWindow());
    }

    public void setOnClickConfirm(OnClickConfirm onClickConfirm) {
        this.onClickConfirm = onClickConfirm;
    }


    public interface OnClickConfirm<T> {
        void onConfirm(List<T> data, int progress);
    }
}
