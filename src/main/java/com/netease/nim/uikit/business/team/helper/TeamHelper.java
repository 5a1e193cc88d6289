/*
 * Looks up a team through the team provider and parses its extServer JSON with Gson into a
 * TeamExtModel. An empty id, an unknown team, empty extServer or malformed JSON all yield null, so
 * callers need a single null check.
 */
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.custom.model.TeamExtModel;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 读取群的扩展信息。
 */
public class TeamHelper {

    /** 群的 extServer 解析出的扩展信息；群不存在或没有扩展信息时为 null。 */
    public static TeamExtModel getTeamInfo(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team == null || TextUtils.isEmpty(team.getExtServer())) {
            return null;
        }
        try {
            return new Gson().fromJson(team.getExtServer(), TeamExtModel.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is reported as null instead of being thrown to the caller.
            return null;
        }
    }
}
