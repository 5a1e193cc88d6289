package com.netease.nim.uikit.custom.session.consultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;
import com.netease.nim.uikit.custom.session.remind.ScheduleRemindInfo;

/**
 * Card CONSULTATION_LIST_RESULT: its "data" is the ScheduleRemindInfo itself.
 */
public class ConsultationResultAttachment extends CustomAttachment {

    public ScheduleRemindInfo scheduleRemindInfo;

    public ConsultationResultAttachment() {
        super(CustomAttachmentType.CONSULTATION_LIST_RESULT);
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
