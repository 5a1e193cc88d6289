/*
 * Base for custom attachments: each subclass fixes its type code and converts its fields to and
 * from a JSON object, while this class adds the envelope through CustomAttachParser. toJson
 * ignores send.
 */
package com.netease.nim.uikit.custom.session;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int customType;

    public CustomAttachment(int type) {
        this.customType = type;
    }

    /**
     * Guards subclasses so parseData never receives null.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(customType, packData());
    }

    public int getCustomType() {
        return customType;
    }


}
