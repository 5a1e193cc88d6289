package com.netease.nim.uikit.custom.session.teamwork;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TEAM_WORK: its "data" is the TeamWorkInfo itself.
 */
public class TeamWorkAttachment extends CustomAttachment {

    public TeamWorkInfo teamWorkInfo;

    public TeamWorkAttachment() {
        super(CustomAttachmentType.TEAM_WORK);
    }

    @Override
    protected void parseData(JSONObject data) {
        teamWorkInfo = data.toJavaObject(TeamWorkInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return teamWorkInfo == null ? null : (JSONObject) JSON.toJSON(teamWorkInfo, new SerializeConfig(true));
    }
}
