/*
 * Shows a bottom dialog whose message, button labels, colors and sizes are set through chained
 * setters that each return the dialog. The setters write straight to the @BindView fields, so they
 * work only after binding has filled those fields. Tapping either button closes the dialog, and
 * only confirm reaches the listener.
 */
package com.teldanix.server.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jk.libbase.dialog.BaseDialog;
import com.teldanix.server.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Bottom alert with a message, a confirm button and (for MULTIPLE) a cancel button. The confirm button closes the
 * dialog and then tells the onActionAlertClick listener.
 */
public class BottomAlertDialog extends BaseDialog {
    @BindView(R.id.alertContainerFl)
    FrameLayout alertContainerFl;
    @BindView(R.id.alertBtn)
    TextView alertBtn;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.alertContentTv)
    TextView alertContentTv;

    /**
     * The single listener of the confirm button; if it is left null, confirm just closes the
     * dialog.
     */
    private onActionAlertClick onActionAlertClick;

    public enum AlertType {SINGLE, MULTIPLE}

    public interface onActionAlertClick {
        void onAlertClick();
    }

    public BottomAlertDialog(Context context) {
        // Always placed at the bottom of the screen.
        super(context, Gravity.BOTTOM);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_bottom_alert;
    }

    @Override
    public void initDialogView() {
    }

    @Override
    public void setDataToView() {
    }

    public BottomAlertDialog setAlertContent(String content) {
        alertContentTv.setText(content);
        return this;
    }

    public BottomAlertDialog setAlertType(AlertType type) {
        // Only SINGLE hides cancel; MULTIPLE, and a null type too, leave it visible.
        cancelBtn.setVisibility(type == AlertType.SINGLE ? View.GONE : View.VISIBLE);
        return this;
    }

    public BottomAlertDialog setPosBtnText(String text) {
        alertBtn.setText(text);
        return this;
    }

    public BottomAlertDialog setPosBtnColor(int colorRes) {
        // Takes a color resource id, not a color value; it is resolved against the dialog's
        // context.
        alertBtn.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public BottomAlertDialog setBtnTextSize(float size) {
        // Both buttons get the same size, in scaled pixels as TextView.setTextSize(float) takes
        // it.
        alertBtn.setTextSize(size);
        cancelBtn.setTextSize(size);
        return this;
    }

    public BottomAlertDialog setCancelBtnText(String text) {
        cancelBtn.setText(text);
        return this;
    }

    public BottomAlertDialog setOnActionSheetClick(onActionAlertClick listener) {
        this.onActionAlertClick = listener;
        return this;
    }

    @OnClick({R.id.alertBtn, R.id.cancelBtn})
    public void onClick(View view) {
        // Dismiss runs first for either button, so the listener is called on an already closed
        // dialog.
        dismiss();
        if (view.getId() == R.id.alertBtn && onActionAlertClick != null) {
            onActionAlertClick.onAlertClick();
        }
    }
}
