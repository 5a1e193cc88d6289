package com.netease.nim.uikit.custom.session.question;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_QUESTION: no view reads its "data", which is kept as it came so that it is written back unchanged.
 */
public class QuestionAttachment extends CustomAttachment {

    private JSONObject data;

    public QuestionAttachment() {
        super(CustomAttachmentType.TYPE_QUESTION);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
