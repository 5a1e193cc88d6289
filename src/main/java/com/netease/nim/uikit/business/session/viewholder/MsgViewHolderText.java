/*
 * Shows a message's text content and serves as the fallback for any attachment with no registered
 * holder. Tip messages are centered without a bubble, while every other type keeps the bubble.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 文本消息；提示消息居中显示；没有登记条目类的附件显示其文字内容。
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView bodyText;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        bodyText = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    public void bindContentView() {
        String content = message.getContent();
        // Null or empty content, such as an unregistered attachment carrying no text, shows the
        // unknown-message string instead of an empty bubble.
        if (content == null || content.isEmpty()) {
            content = context.getString(R.string.nim_unknown_message);
        }
        bodyText.setText(content);
    }

    /**
     * Paired with isShowBubble as exact opposites, so a tip is centered and bubbleless and nothing
     * else is.
     */
    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }

    @Override
    protected boolean isShowBubble() {
        return message.getMsgType() != MsgTypeEnum.tip;
    }
}
