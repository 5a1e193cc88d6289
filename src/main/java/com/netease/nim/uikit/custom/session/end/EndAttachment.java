package com.netease.nim.uikit.custom.session.end;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_END: no view reads its "data", which is kept as it came so that it is written back unchanged.
 */
public class EndAttachment extends CustomAttachment {

    private JSONObject data;

    public EndAttachment() {
        super(CustomAttachmentType.TYPE_END);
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
