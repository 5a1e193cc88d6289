package com.netease.nim.uikit.custom.session.receivegift;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.tips.TipsInfo;

/**
 * Card TYPE_RECEIVE_GIFT: its "data" is the TipsInfo itself.
 */
public class ReceiveGiftAttachment extends CustomAttachment {

    public TipsInfo tipsInfo;

    public ReceiveGiftAttachment() {
        super(CustomAttachmentType.TYPE_RECEIVE_GIFT);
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
