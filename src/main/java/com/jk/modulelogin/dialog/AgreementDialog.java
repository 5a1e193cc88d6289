/*
 * Modal dialog that shows two agreement paragraphs, each with a tappable span handled by
 * TextClick. It also has an agree button and a cancel button. Either button first closes the
 * dialog, then reports the choice to an optional OnAgreeOrCancelClickListener. Register the
 * listener before a button is tapped, or the choice goes unreported.
 */
package com.jk.modulelogin.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jk.libbase.dialog.BaseDialog;
import com.jk.modulelogin.R;
import com.jk.modulelogin.activitys.TextClick;

public class AgreementDialog extends BaseDialog {

    /**
     * May stay null; both button handlers check it before calling.
     */
    private OnAgreeOrCancelClickListener clickListener;

    public void setOnAgreeOrCancelClickListener(OnAgreeOrCancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.agreement_dialog_layout;
    }

    @Override
    public void initDialogView() {
        // Outside taps are ignored, so the dialog closes only through one of the two buttons.
        setCanceledOnTouchOutside(false);
        SpannableString str1 =new SpannableString("1.我们会为您提供优质的医疗服务信息与价值，您可以信赖我们的经验，使用服务请同意《星禾云医生端服务协议》。");
        SpannableString str2 =new SpannableString("2.我们会谨慎保护您的个人隐私信息，不会擅自将您的个人隐私信息提供给第三方，使用即视为您同意《星禾云医生端用户隐私政策》。");
        // The span ranges 40–52 and 46–60 are fixed character offsets into the literal strings, so
        // any edit to the text must update these offsets too.
        str1.setSpan(new TextClick("星禾云医生端服务协议", "服务端", mContext), 40, 52, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str2.setSpan(new TextClick("隐私权政策", "服务端", mContext), 46, 60, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv1=findViewById(R.id.tv1);
        TextView tv2=findViewById(R.id.tv2);
        TextView bt=findViewById(R.id.bt);
        TextView cancel=findViewById(R.id.cancel);
        tv1.setText(str1);
        tv2.setText(str2);
        // Without LinkMovementMethod the TextViews would not pass taps to the clickable spans.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs after the dialog is closed.
                dismiss();
                if (null != clickListener) {
                    clickListener.onAgreeClick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != clickListener) {
                    clickListener.onCancelClick();
                }
            }
        });

    }

    @Override
    public void setDataToView() {
    }

    /**
     * Receives the button choice; exactly one method is called per button tap.
     */
    public interface OnAgreeOrCancelClickListener {
        void onCancelClick();

        void onAgreeClick();
    }

}
