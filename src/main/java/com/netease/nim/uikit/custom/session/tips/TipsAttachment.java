package com.netease.nim.uikit.custom.session.tips;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_TIPS: its "data" is the TipsInfo itself.
 */
public class TipsAttachment extends CustomAttachment {

    public TipsInfo tipsInfo;

    public TipsAttachment() {
        super(CustomAttachmentType.TYPE_TIPS);
    }

    @Override
    protected void parseData(JSONObject data) {
        tipsInfo = data.toJavaObject(TipsInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return tipsInfo == null ? null : (JSONObject) JSON.toJSON(tipsInfo, new SerializeConfig(true));
    }
}
