package com.netease.nim.uikit.custom.session.common;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card COMMENT_MESSAGE: its "data" is the CommonMessageEntity itself.
 */
public class CommonMessageAttachment extends CommonMessageEntityAttachment {

    public CommonMessageAttachment() {
        super(CustomAttachmentType.COMMENT_MESSAGE);
    }
}
