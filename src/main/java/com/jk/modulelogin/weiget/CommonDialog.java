/*
 * Shows a non-cancellable two-button dialog whose title, message and button labels are kept in
 * fields set through chained setters. onCreate inflates the layout and wires both buttons to the
 * optional OnClickBottomListener. onStart copies the four stored strings into their TextViews each
 * time the dialog starts, so setters called before show() take effect. Neither button dismisses
 * the dialog by itself; closing it is left to the listener or the caller.
 */
package com.jk.modulelogin.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jk.modulelogin.R;

/**
 * Two-button dialog with a title and a message; the setters chain and the texts are applied when it shows.
 */
public class CommonDialog extends Dialog {

    private String title;
    private String message;
    private String positive;
    private String negtive;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        // Outside taps and the back key are both ignored, so closing depends on code reached
        // through the button listener or on the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A transparent window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView positiveTv = findViewById(R.id.commonDialogPositive);
        TextView negtiveTv = findViewById(R.id.commonDialogNegtive);
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a button tap does nothing.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // Texts are applied here rather than in onCreate, so they are refreshed on each start. A
        // null field gives its view empty text.
        super.onStart();
        ((TextView) findViewById(R.id.commonDialogTitle)).setText(title);
        ((TextView) findViewById(R.id.commonDialogMessage)).setText(message);
        ((TextView) findViewById(R.id.commonDialogPositive)).setText(positive);
        ((TextView) findViewById(R.id.commonDialogNegtive)).setText(negtive);
    }

    /**
     * Returns this so calls can be chained before show(). The value is only read in onStart.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Callbacks for the two buttons; nothing is called until a listener is set through
     * setOnClickBottomListener.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
