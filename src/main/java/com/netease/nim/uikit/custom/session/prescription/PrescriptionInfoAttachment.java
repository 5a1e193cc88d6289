package com.netease.nim.uikit.custom.session.prescription;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;

/**
 * A card whose "data" is a PrescriptionInfo: parsed into prescriptionInfo, packed from its fields.
 */
public abstract class PrescriptionInfoAttachment extends CustomAttachment {

    public PrescriptionInfo prescriptionInfo;

    protected PrescriptionInfoAttachment(int type) {
        super(type);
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
