package com.netease.nim.uikit.custom.session.start;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_START: its "data" is the StartInfo itself.
 */
public class StartAttachment extends CustomAttachment {

    public StartInfo startInfo;

    public StartAttachment() {
        super(CustomAttachmentType.TYPE_START);
    }

    @Override
    protected void parseData(JSONObject data) {
        startInfo = data.toJavaObject(StartInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return startInfo == null ? null : (JSONObject) JSON.toJSON(startInfo, new SerializeConfig(true));
    }
}
