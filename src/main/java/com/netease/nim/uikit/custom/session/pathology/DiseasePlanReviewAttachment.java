package com.netease.nim.uikit.custom.session.pathology;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card PLAN_REVIEW: its "data" is the DiseaseManagerInfo itself.
 */
public class DiseasePlanReviewAttachment extends CustomAttachment {

    public DiseaseManagerInfo diseaseManagerInfo;

    public DiseasePlanReviewAttachment() {
        super(CustomAttachmentType.PLAN_REVIEW);
    }

    @Override
    protected void parseData(JSONObject data) {
        diseaseManagerInfo = data.toJavaObject(DiseaseManagerInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return diseaseManagerInfo == null ? null : (JSONObject) JSON.toJSON(diseaseManagerInfo, new SerializeConfig(true));
    }
}
