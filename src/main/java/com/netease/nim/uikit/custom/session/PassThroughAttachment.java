package com.netease.nim.uikit.custom.session;

import com.alibaba.fastjson.JSONObject;

/**
 * A card whose "data" no view reads: it is kept as it came so that it is written back unchanged.
 */
public abstract class PassThroughAttachment extends CustomAttachment {

    private JSONObject data;

    protected PassThroughAttachment(int type) {
        super(type);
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
