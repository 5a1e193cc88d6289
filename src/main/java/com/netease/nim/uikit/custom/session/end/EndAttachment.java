package com.netease.nim.uikit.custom.session.end;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.PassThroughAttachment;

/**
 * Card TYPE_END, passed through as it came.
 */
public class EndAttachment extends PassThroughAttachment {

    public EndAttachment() {
        super(CustomAttachmentType.TYPE_END);
    }
}
