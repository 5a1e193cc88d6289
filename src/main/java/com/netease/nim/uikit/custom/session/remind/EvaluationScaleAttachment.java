package com.netease.nim.uikit.custom.session.remind;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card EVALUATION_SCALE: its "data" is the ScheduleRemindInfo itself.
 */
public class EvaluationScaleAttachment extends ScheduleRemindInfoAttachment {

    public EvaluationScaleAttachment() {
        super(CustomAttachmentType.EVALUATION_SCALE);
    }
}
