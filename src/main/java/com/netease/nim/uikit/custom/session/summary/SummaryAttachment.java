package com.netease.nim.uikit.custom.session.summary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_SUMMARY: its "data" is the SummaryInfo itself.
 */
public class SummaryAttachment extends CustomAttachment {

    public SummaryInfo summaryInfo;

    public SummaryAttachment() {
        super(CustomAttachmentType.TYPE_SUMMARY);
    }

    @Override
    protected void parseData(JSONObject data) {
        summaryInfo = data.toJavaObject(SummaryInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return summaryInfo == null ? null : (JSONObject) JSON.toJSON(summaryInfo, new SerializeConfig(true));
    }
}
