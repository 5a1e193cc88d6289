package com.netease.nim.uikit.custom.session.followplan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card FOLLOW_PLAN: its "data" is the FollowPlanInfo itself.
 */
public class FollowPlanAttachment extends CustomAttachment {

    public FollowPlanInfo followPlanInfo;

    public FollowPlanAttachment() {
        super(CustomAttachmentType.FOLLOW_PLAN);
    }

    @Override
    protected void parseData(JSONObject data) {
        followPlanInfo = data.toJavaObject(FollowPlanInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return followPlanInfo == null ? null : (JSONObject) JSON.toJSON(followPlanInfo, new SerializeConfig(true));
    }
}
