package com.netease.nim.uikit.custom.session.pathology;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card PATHOLOGY_SUMMARY: its "data" is the PathologyInfo itself.
 */
public class PathologyAttachment extends CustomAttachment {

    public PathologyInfo pathologyInfo;

    public PathologyAttachment() {
        super(CustomAttachmentType.PATHOLOGY_SUMMARY);
    }

    @Override
    protected void parseData(JSONObject data) {
        pathologyInfo = data.toJavaObject(PathologyInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return pathologyInfo == null ? null : (JSONObject) JSON.toJSON(pathologyInfo, new SerializeConfig(true));
    }
}
