package com.netease.nim.uikit.custom.session.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card COMMENT_MESSAGE: its "data" is the CommonMessageEntity itself.
 */
public class CommonMessageAttachment extends CustomAttachment {

    public CommonMessageEntity messageEntity;

    public CommonMessageAttachment() {
        super(CustomAttachmentType.COMMENT_MESSAGE);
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
