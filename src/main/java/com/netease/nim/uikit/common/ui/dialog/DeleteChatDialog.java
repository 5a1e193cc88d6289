/*
 * Shows a centred confirmation dialog that displays a chat name and reports a tap on its delete
 * label to one listener. The dialog widens itself in onCreate, and the view binding fills the two
 * label fields and routes the click into onViewClicked.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.libbase.dialog.BaseDialog;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;

public class DeleteChatDialog extends BaseDialog<String> {
    @BindView(R2.id.tv_chat_name)
    TextView tvChatName;
    @BindView(R2.id.tv_delete_chat)
    TextView tvDeleteChat;

    private String chatName;
    /**
     * Holds at most one listener; a new set call replaces the previous one, and null stops delete
     * callbacks.
     */
    private OnDeleteChatListener onDeleteChatListener;

    public void setOnDeleteChatListener(OnDeleteChatListener onDeleteChatListener) {
        this.onDeleteChatListener = onDeleteChatListener;
    }

    public DeleteChatDialog(Context context) {
        super(context, Gravity.CENTER);
    }

    /**
     * Writes straight to the bound label, so the views must already be bound or tvChatName is
     * still null.
     */
    public void setData(String chatName) {
        tvChatName.setText(chatName);
    }

    @Override
    public void setDataToView() {

    }

    @Override
    public void initDialogView() {

    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_delete_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Widens the window to 90% of the display width, truncated to int; for example, a 1080 px
        // display gives 972 px.
        getWindow().getAttributes().width = (int) (display.getWidth() * 0.9);
    }

    @OnClick(R2.id.tv_delete_chat)
    public void onViewClicked() {
        // Taps while no listener is set are ignored.
        if (onDeleteChatListener != null) {
            onDeleteChatListener.onDelete();
        }
    }

    public interface OnDeleteChatListener {
        /**
         * 删除会话
         */
        void onDelete();
    }
}
