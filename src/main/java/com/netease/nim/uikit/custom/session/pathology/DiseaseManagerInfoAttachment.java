package com.netease.nim.uikit.custom.session.pathology;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;

/**
 * A card whose "data" is a DiseaseManagerInfo: parsed into diseaseManagerInfo, packed from its fields.
 */
public abstract class DiseaseManagerInfoAttachment extends CustomAttachment {

    public DiseaseManagerInfo diseaseManagerInfo;

    protected DiseaseManagerInfoAttachment(int type) {
        super(type);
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
