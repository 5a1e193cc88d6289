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

import java.util.List;

/**
 * Does the same constructor-time setup as BaseDialog: transparent background, gravity, cancel on
 * outside touch, inflate, ButterKnife binding, then initDialogView and setDataToView. The one
 * difference is that show does not hide the virtual navigation, so system navigation stays
 * visible. Subclass fields are still unset when the two hooks run.
 */
public abstract class ShowNavigationBaseDialog<T> extends Dialog {

    /**
     * Stored as a raw type, which leaves the element type of onConfirm's list to subclasses.
     */
    public OnClickConfirm onClickConfirm;
    private int dialogName;
    protected View rootView;
    protected Context mContext;

    public abstract int getDialogLayout();

    public abstract void initDialogView();

    public abstract void setDataToView();

    public ShowNavigationBaseDialog(Context context, int gravity) {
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
        // Unlike BaseDialog, this only delegates, so navigation keys remain on screen.
        super.show();
    }

    public void setOnClickConfirm(OnClickConfirm onClickConfirm) {
        this.onClickConfirm = onClickConfirm;
    }

    public interface OnClickConfirm<T> {
        void onConfirm(List<T> data, int progress);
    }
}
