package com.netease.nim.uikit.custom.session.receivegift;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.tips.TipsInfoAttachment;

/**
 * Card TYPE_RECEIVE_GIFT: its "data" is the TipsInfo itself.
 */
public class ReceiveGiftAttachment extends TipsInfoAttachment {

    public ReceiveGiftAttachment() {
        super(CustomAttachmentType.TYPE_RECEIVE_GIFT);
    }
}
