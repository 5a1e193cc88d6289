package com.netease.nim.uikit.custom.session.remind;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_REMIND: its "data" is the ScheduleRemindInfo itself.
 */
public class RemindAttachment extends ScheduleRemindInfoAttachment {

    public RemindAttachment() {
        super(CustomAttachmentType.TYPE_REMIND);
    }
}
