package com.netease.nim.uikit.custom.session.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntity;

/**
 * Card SERVER_LIST: its "data" is the CommonMessageEntity itself.
 */
public class ServerInfoAttachment extends CustomAttachment {

    public CommonMessageEntity commonMessageEntity;

    public ServerInfoAttachment() {
        super(CustomAttachmentType.SERVER_LIST);
    }

    @Override
    protected void parseData(JSONObject data) {
        commonMessageEntity = data.toJavaObject(CommonMessageEntity.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return commonMessageEntity == null ? null : (JSONObject) JSON.toJSON(commonMessageEntity, new SerializeConfig(true));
    }
}
