package com.netease.nim.uikit.custom.session.drug;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card DRUG_MESSAGE: its "data" is the CommonDrugEntity itself.
 */
public class DrugMessageAttachment extends CustomAttachment {

    public CommonDrugEntity messageEntity;

    public DrugMessageAttachment() {
        super(CustomAttachmentType.DRUG_MESSAGE);
    }

    @Override
    protected void parseData(JSONObject data) {
        messageEntity = data.toJavaObject(CommonDrugEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return messageEntity == null ? null : (JSONObject) JSON.toJSON(messageEntity, new SerializeConfig(true));
    }
}
