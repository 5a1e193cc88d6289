package com.netease.nim.uikit.custom.session.tips;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;

/**
 * A card whose "data" is a TipsInfo: parsed into tipsInfo, packed from its fields.
 */
public abstract class TipsInfoAttachment extends CustomAttachment {

    public TipsInfo tipsInfo;

    protected TipsInfoAttachment(int type) {
        super(type);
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
