package com.netease.nim.uikit.custom.session.pathology;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card DISEASE_MANAGE_PLAN: its "data" is the DiseaseManagerPlanInfo itself.
 */
public class DiseaseManagerPlanAttachment extends CustomAttachment {

    public DiseaseManagerPlanInfo diseaseManagerPlanInfo;

    public DiseaseManagerPlanAttachment() {
        super(CustomAttachmentType.DISEASE_MANAGE_PLAN);
    }

    @Override
    protected void parseData(JSONObject data) {
        diseaseManagerPlanInfo = data.toJavaObject(DiseaseManagerPlanInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return diseaseManagerPlanInfo == null ? null : (JSONObject) JSON.toJSON(diseaseManagerPlanInfo, new SerializeConfig(true));
    }
}
