/*
 * Shows a full-width prompt with the stored user phone number, its middle digits masked, and part
 * of the text set bold. tv_sure runs the listener from setOnSureClick and closes the dialog;
 * ll_close only closes it.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.jk.libbase.dialog.BaseDialog;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.utils.AppConfig;

public class NextCertifyDialog extends BaseDialog {
    @BindView(R.id.tv_tele)
    TextView tvTele;
    MsgListener.NullMsgListener onSureClick;


    public NextCertifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        getWindow().getAttributes().width = d.getWidth();

    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_next_certify;
    }

    @Override
    public void initDialogView() {

    }

    @Override
    public void setDataToView() {
        String mobile = AppConfig.getInstance().getUserPhone();
        // Masks every run of 3, 4 and 4 digits, so 98765432100 becomes 987****2100; a number
        // without eleven consecutive digits is shown unchanged.
        String phone = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        String s = String.format(getContext().getString(R.string.certifyn_code), phone);
        SpannableString spannableString = new SpannableString(s);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds the 11 characters that end 11 before the string's end: for a 40-character string,
        // indices 18 to 29. The formatted text must be at least 22 characters long, or setSpan
        // throws.
        spannableString.setSpan(styleSpan, s.length() - 22, s.length() - 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTele.setText(spannableString);
    }


    @OnClick({R.id.tv_sure, R.id.ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // setOnSureClick must be called before this button is tapped.
                onSureClick.onMsg();
                dismiss();
                break;
            case R.id.ll_close:
                dismiss();
                break;
        }

    }

    public void setOnSureClick(MsgListener.NullMsgListener onSureClick) {
        this.onSureClick = onSureClick;
    }
}
