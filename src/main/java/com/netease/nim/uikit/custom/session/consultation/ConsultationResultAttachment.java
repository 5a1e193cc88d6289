/*
 * Only fixes the card type; all data handling is inherited from ScheduleRemindInfoAttachment, so a
 * change there also affects CONSULTATION_LIST cards.
 */
package com.netease.nim.uikit.custom.session.consultation;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.remind.ScheduleRemindInfoAttachment;

/**
 * Card CONSULTATION_LIST_RESULT: its "data" is the ScheduleRemindInfo itself.
 */
public class ConsultationResultAttachment extends ScheduleRemindInfoAttachment {

    public ConsultationResultAttachment() {
        super(CustomAttachmentType.CONSULTATION_LIST_RESULT);
    }
}
