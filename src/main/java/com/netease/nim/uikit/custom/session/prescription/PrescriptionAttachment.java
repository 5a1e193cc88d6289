package com.netease.nim.uikit.custom.session.prescription;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_PRESCRIPTION: its "data" is the PrescriptionInfo itself.
 */
public class PrescriptionAttachment extends PrescriptionInfoAttachment {

    public PrescriptionAttachment() {
        super(CustomAttachmentType.TYPE_PRESCRIPTION);
    }
}
