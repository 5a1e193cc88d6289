package com.netease.nim.uikit.custom.session.patient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntity;

/**
 * Card PARTNER_LIST: its "data" is the CommonMessageEntity itself.
 */
public class PatientMessageAttachment extends CustomAttachment {

    public CommonMessageEntity messageEntity;

    public PatientMessageAttachment() {
        super(CustomAttachmentType.PARTNER_LIST);
    }

    @Override
    protected void parseData(JSONObject data) {
        messageEntity = data.toJavaObject(CommonMessageEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return messageEntity == null ? null : (JSONObject) JSON.toJSON(messageEntity, new SerializeConfig(true));
    }
}
