package com.netease.nim.uikit.custom.session.patient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_PATIENT: its "data" is the PatientInfo itself.
 */
public class PatientAttachment extends CustomAttachment {

    public PatientInfo patientInfo;

    public PatientAttachment() {
        super(CustomAttachmentType.TYPE_PATIENT);
    }

    @Override
    protected void parseData(JSONObject data) {
        patientInfo = data.toJavaObject(PatientInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return patientInfo == null ? null : (JSONObject) JSON.toJSON(patientInfo, new SerializeConfig(true));
    }
}
