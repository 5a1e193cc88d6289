/*
 * Shows a centered tip line for a received-gift message, with no avatar, using the shared tips
 * layout. bindContentView casts the message attachment to ReceiveGiftAttachment and shows the
 * partner-facing text of its tips info.
 */
package com.netease.nim.uikit.custom.session.receivegift;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.session.tips.TipsInfo;

/**
 * 收到礼物的提示视图*/
public class ReceiveGiftViewHolder extends MsgViewHolderBase {

    FrameLayout customTipsFl;
    TextView customTipsTv;
    public ReceiveGiftViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.custom_tips_view;
    }

    @Override
    public void inflateContentView() {
        customTipsFl = findViewById(R.id.customTipsFl);
        customTipsTv = findViewById(R.id.customTipsTv);
    }

    @Override
    public void bindContentView() {
        // Any attachment that is not a ReceiveGiftAttachment throws ClassCastException here.
        ReceiveGiftAttachment attachment = (ReceiveGiftAttachment) message.getAttachment();
        TipsInfo mTipsInfo = attachment.tipsInfo;
        // When tipsInfo is null the text view is cleared on this bind.
        if (mTipsInfo!=null){
            // Only the partner-side text of the tips info is shown here; no other content from it
            // is read.
            customTipsTv.setText(mTipsInfo.getPartnerContent());
        } else {
            customTipsTv.setText("");
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
