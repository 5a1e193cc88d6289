package com.netease.nim.uikit.custom.session.prescription;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_PRESCRIPTION_ERROR: its "data" is the PrescriptionInfo itself.
 */
public class PrescriptionErrorAttachment extends CustomAttachment {

    public PrescriptionInfo prescriptionInfo;

    public PrescriptionErrorAttachment() {
        super(CustomAttachmentType.TYPE_PRESCRIPTION_ERROR);
    }

    @Override
    protected void parseData(JSONObject data) {
        prescriptionInfo = data.toJavaObject(PrescriptionInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return prescriptionInfo == null ? null : (JSONObject) JSON.toJSON(prescriptionInfo, new SerializeConfig(true));
    }
}
