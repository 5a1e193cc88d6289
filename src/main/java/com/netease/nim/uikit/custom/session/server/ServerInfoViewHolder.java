/*
 * Shows a server-info custom message as a middle item with no time or head image and padding
 * turned off. bindContentView casts the message's attachment to ServerInfoAttachment and keeps its
 * CommonMessageEntity in info. No views are looked up, and isViewEmpty returns true.
 */
package com.netease.nim.uikit.custom.session.server;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntity;

public class ServerInfoViewHolder extends MsgViewHolderBase {

    /**
     * Set again on each bind, so it holds the entity of the message this recycled holder showed
     * last.
     */
    private CommonMessageEntity info;

    public ServerInfoViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() { return R.layout.custom_common_message; }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindContentView() {
        // The cast requires the attachment to be a ServerInfoAttachment; any other type throws
        // ClassCastException.
        info = ((ServerInfoAttachment) message.getAttachment()).commonMessageEntity;
    }
    @Override
    public void inflateContentView() {
    }

    @Override
    protected boolean isShowTime() {
        return false;
    }

    /**
     * Bubble handling is left exactly as in MsgViewHolderBase.
     */
    @Override
    protected boolean isShowBubble() {
        return super.isShowBubble();
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isPaddingNone() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isViewEmpty() {
        return true;
    }
}
