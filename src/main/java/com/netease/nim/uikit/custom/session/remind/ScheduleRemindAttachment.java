package com.netease.nim.uikit.custom.session.remind;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card SCHEDULE_REMINDER: its "data" is the ScheduleRemindInfo itself.
 */
public class ScheduleRemindAttachment extends ScheduleRemindInfoAttachment {

    public ScheduleRemindAttachment() {
        super(CustomAttachmentType.SCHEDULE_REMINDER);
    }
}
