package com.netease.nim.uikit.custom.session.remind;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card EVALUATION_SCALE_RESULT: its "data" is the ScheduleRemindInfo itself.
 */
public class EvaluationScaleResultAttachment extends ScheduleRemindInfoAttachment {

    public EvaluationScaleResultAttachment() {
        super(CustomAttachmentType.EVALUATION_SCALE_RESULT);
    }
}
