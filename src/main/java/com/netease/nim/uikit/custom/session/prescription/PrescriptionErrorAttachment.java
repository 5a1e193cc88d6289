package com.netease.nim.uikit.custom.session.prescription;

import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_PRESCRIPTION_ERROR: its "data" is the PrescriptionInfo itself.
 */
public class PrescriptionErrorAttachment extends PrescriptionInfoAttachment {

    public PrescriptionErrorAttachment() {
        super(CustomAttachmentType.TYPE_PRESCRIPTION_ERROR);
    }
}
