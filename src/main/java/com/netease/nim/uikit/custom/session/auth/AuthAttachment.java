package com.netease.nim.uikit.custom.session.auth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_AUTH: its "data" is the AuthInfo itself.
 */
public class AuthAttachment extends CustomAttachment {

    public AuthInfo authInfo;

    public AuthAttachment() {
        super(CustomAttachmentType.TYPE_AUTH);
    }

    @Override
    protected void parseData(JSONObject data) {
        authInfo = data.toJavaObject(AuthInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return authInfo == null ? null : (JSONObject) JSON.toJSON(authInfo, new SerializeConfig(true));
    }
}
