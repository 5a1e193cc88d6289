package com.netease.nim.uikit.custom.session.remind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;

/**
 * A card whose "data" is a ScheduleRemindInfo: parsed into scheduleRemindInfo, packed from its fields.
 */
public abstract class ScheduleRemindInfoAttachment extends CustomAttachment {

    public ScheduleRemindInfo scheduleRemindInfo;

    protected ScheduleRemindInfoAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        scheduleRemindInfo = data.toJavaObject(ScheduleRemindInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // fields only: the entity's computed getters are not part of the payload
        return scheduleRemindInfo == null ? null : (JSONObject) JSON.toJSON(scheduleRemindInfo, new SerializeConfig(true));
    }
}
