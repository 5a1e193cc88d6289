package com.netease.nim.uikit.custom.session.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;

/**
 * A card whose "data" is a CommonMessageEntity: parsed into messageEntity, packed from its fields.
 */
public abstract class CommonMessageEntityAttachment extends CustomAttachment {

    public CommonMessageEntity messageEntity;

    protected CommonMessageEntityAttachment(int type) {
        super(type);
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
