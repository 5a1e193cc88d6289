/*
 * Shows a notice that an account is already bound, with a qualification text line and a confirm
 * button. The dialog spans the display width, and setQualificationStr fills the text once views
 * are bound. The confirm button, wired through the generated binding class, only dismisses the
 * dialog.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.listener.MsgListener;

/**
 * 描述:账号已绑定提示的dialog
 */
public class AccountBindDialog extends BaseDialog {
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    MsgListener.NullMsgListener onSureClick;

    public AccountBindDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Widens the window attributes to the full display width before the dialog is shown.
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
    }

    @Override
    public void initDialogView() {

    }

    @Override
    public void setDataToView() {

    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_account_bind;
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        // The binding routes only tv_sure here, so the id check always passes for bound clicks.
        if (view.getId() == R.id.tv_sure) {
            dismiss();
        }
    }

    /**
     * tvQualification is null until the binding has run, so calling this earlier throws a
     * NullPointerException.
     */
    public void setQualificationStr(String str) {
        tvQualification.setText(str);
    }

}
