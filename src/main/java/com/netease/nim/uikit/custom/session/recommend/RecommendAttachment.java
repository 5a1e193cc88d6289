package com.netease.nim.uikit.custom.session.recommend;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.CustomAttachmentType;

/**
 * Card TYPE_RECOMMEND: no view reads its "data", which is kept as it came so that it is written back unchanged.
 */
public class RecommendAttachment extends CustomAttachment {

    private JSONObject data;

    public RecommendAttachment() {
        super(CustomAttachmentType.TYPE_RECOMMEND);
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
