// Stand-in for the NIM IM SDK (not served by any registry): the payload of a team notification message (what happened and to whom).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationAttachment implements MsgAttachment, Serializable {
    private final String type;
    private final ArrayList<String> targets;

    public NotificationAttachment(String type, List<String> targets) {
        this.type = type;
        this.targets = targets == null ? new ArrayList<String>() : new ArrayList<>(targets);
    }

    /** What happened, e.g. "InviteMember", "KickMember", "UpdateTeam". */
    public String getType() {
        return type;
    }

    /** The accounts the notification is about. */
    public List<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type).put("targets", new JSONArray(targets)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
