/*
 * Only fixes the card type; parsing and packing come from CommonMessageEntityAttachment, shared
 * with USED_DOCTOR and COMMENT_MESSAGE cards.
 */
package com.netease.nim.uikit.custom.session.doctor;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntityAttachment;

/**
 * Card DOCTOR_LIST: its "data" is the CommonMessageEntity itself.
 */
public class RecommendDoctorAttachment extends CommonMessageEntityAttachment {

    public RecommendDoctorAttachment() {
        super(CustomAttachmentType.DOCTOR_LIST);
    }
}
