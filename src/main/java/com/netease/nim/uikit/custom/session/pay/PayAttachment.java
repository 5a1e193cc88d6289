package com.netease.nim.uikit.custom.session.pay;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntityAttachment;

/**
 * Card PAY_MESSAGE: its "data" is the CommonMessageEntity itself.
 */
public class PayAttachment extends CommonMessageEntityAttachment {

    public PayAttachment() {
        super(CustomAttachmentType.PAY_MESSAGE);
    }
}
