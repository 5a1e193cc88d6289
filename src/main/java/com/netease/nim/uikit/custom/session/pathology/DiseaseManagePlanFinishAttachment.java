package com.netease.nim.uikit.custom.session.pathology;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card PLAN_REVIEW_FINISH: its "data" is the DiseaseManagerInfo itself.
 */
public class DiseaseManagePlanFinishAttachment extends DiseaseManagerInfoAttachment {

    public DiseaseManagePlanFinishAttachment() {
        super(CustomAttachmentType.PLAN_REVIEW_FINISH);
    }
}
