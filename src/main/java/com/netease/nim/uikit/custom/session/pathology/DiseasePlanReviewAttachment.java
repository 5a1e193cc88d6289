package com.netease.nim.uikit.custom.session.pathology;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card PLAN_REVIEW: its "data" is the DiseaseManagerInfo itself.
 */
public class DiseasePlanReviewAttachment extends DiseaseManagerInfoAttachment {

    public DiseasePlanReviewAttachment() {
        super(CustomAttachmentType.PLAN_REVIEW);
    }
}
