package com.netease.nim.uikit.custom.session.doctor;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntityAttachment;

/**
 * Card USED_DOCTOR: its "data" is the CommonMessageEntity itself.
 */
public class DoctorAttachment extends CommonMessageEntityAttachment {

    public DoctorAttachment() {
        super(CustomAttachmentType.USED_DOCTOR);
    }
}
