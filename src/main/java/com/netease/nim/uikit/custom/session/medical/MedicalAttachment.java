package com.netease.nim.uikit.custom.session.medical;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card MEDICAL_STATE_CHANGE: its "data" is the MedicalStateEntity itself.
 */
public class MedicalAttachment extends CustomAttachment {

    public MedicalStateEntity medicalStateEntity;

    public MedicalAttachment() {
        super(CustomAttachmentType.MEDICAL_STATE_CHANGE);
    }

    @Override
    protected void parseData(JSONObject data) {
        medicalStateEntity = data.toJavaObject(MedicalStateEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return medicalStateEntity == null ? null : (JSONObject) JSON.toJSON(medicalStateEntity, new SerializeConfig(true));
    }
}
