package com.netease.nim.uikit.custom.session.tips;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_TIPS: its "data" is the TipsInfo itself.
 */
public class TipsAttachment extends TipsInfoAttachment {

    public TipsAttachment() {
        super(CustomAttachmentType.TYPE_TIPS);
    }
}
