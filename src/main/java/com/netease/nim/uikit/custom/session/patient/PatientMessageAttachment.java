/*
 * Gives the shared CommonMessageEntityAttachment base the PARTNER_LIST type constant; the subclass
 * adds no fields or parsing, only the type.
 */
package com.netease.nim.uikit.custom.session.patient;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntityAttachment;

/**
 * Card PARTNER_LIST: its "data" is the CommonMessageEntity itself.
 */
public class PatientMessageAttachment extends CommonMessageEntityAttachment {

    public PatientMessageAttachment() {
        super(CustomAttachmentType.PARTNER_LIST);
    }
}
