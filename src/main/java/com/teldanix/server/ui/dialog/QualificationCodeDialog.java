/*
 * Shows a full-width notice built from a string resource and the stored user phone number with its
 * middle digits masked. Tapping tv_sure runs the listener given to setOnSureClick and then
 * dismisses.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.utils.AppConfig;

public class QualificationCodeDialog extends BaseDialog {
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    MsgListener.NullMsgListener onSureClick;


    public QualificationCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        // Only the width is changed; the height keeps its existing window attribute value.
        getWindow().getAttributes().width = d.getWidth();

    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_qualification_submission;
    }

    @Override
    public void initDialogView() {

    }

    @Override
    public void setDataToView() {
        String mobile = AppConfig.getInstance().getUserPhone();
        // Keeps the first three and last four digits and replaces the middle four with four stars.
        // For example, 12345678901 becomes 123****8901.
        String phone = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // The masked number fills the format placeholder in the qualification_code string.
        String s = String.format(getContext().getString(R.string.qualification_code), phone);
        tvQualification.setText(s);
    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        // Only tv_sure is bound here. onSureClick must be set before it is tapped, and the dialog
        // closes after the listener runs.
        if (view.getId() == R.id.tv_sure) {
            onSureClick.onMsg();
            dismiss();

        }
    }

    public void setOnSureClick(MsgListener.NullMsgListener onSureClick) {
        this.onSureClick = onSureClick;
    }
}
