/*
 * Builds the chat input area from a view and a list of actions. The send button turns non-blank
 * text into a text message for the container's session and hands it to the container's proxy. Each
 * action gets a button in the action row. Activity results are routed back to their action by the
 * position encoded in the request code, and quick-reply results fill the input field.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 会话的输入面板：文字输入、发送按钮和操作按钮（BaseAction）。
 */
public class InputPanel {

    private final Container container;
    private final EditText messageEditText;
    private final List<BaseAction> actions;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        messageEditText = view.findViewById(R.id.editTextMessage);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> onTextMessageSendButtonPressed());
        LinearLayout actionLayout = view.findViewById(R.id.ll_actions);
        // Buttons appear in list order, and the position here is the one that onActivityResult
        // decodes.
        for (BaseAction action : actions) {
            TextView item = (TextView) LayoutInflater.from(container.activity).inflate(R.layout.nim_action_item, actionLayout, false);
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setOnClickListener(v -> action.onClick());
            actionLayout.addView(item);
        }
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // Whitespace-only text is ignored, but non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage textMessage = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // The input is cleared only when the proxy accepts the message, so refused text stays
        // editable.
        if (container.proxy.sendMessage(textMessage)) {
            messageEditText.setText("");
        }
    }

    /** 第 8-15 位为 action 序号（从 1 开始），低 8 位为 action 自身的请求码 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shifting left 16 and then arithmetically right 24 extracts bits 8–15. For example,
        // 0x0205 gives index 1 and own code 5. Codes with zero in those bits give index -1, and
        // codes with bit 15 set become negative; both reach no action.
        int index = ((requestCode << 16) >> 24) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        // 快捷回复（requestCode 100）：选中的内容放入输入框，光标移到末尾
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            messageEditText.setText(data.getStringExtra("fastReplyContent"));
            // The cursor is placed after the inserted text so typing continues at the end.
            messageEditText.setSelection(messageEditText.length());
        }
    }
}
