// Stand-in for the NIM IM SDK (not served by any registry): the payload of an image message: the picture file.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

public class ImageAttachment implements MsgAttachment, Serializable {
    private final String path;
    private final long size;
    private final String displayName;

    public ImageAttachment(File file) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = file.getName();
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("size", size).put("name", displayName).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
