/*
 * Builds a one-line summary of a team notification. The operator's name and the target names are
 * resolved as they display in that team, and the attachment's type string picks the sentence.
 * Unknown types give a generic label.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * 群通知消息的文字：谁对谁做了什么（用于最近会话列表的摘要）。
 */
public class TeamNotificationHelper {

    public static String getTeamNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        String operator = UserInfoHelper.getUserDisplayNameInSession(fromAccount, SessionTypeEnum.Team, teamId);
        String targets = targetNames(teamId, attachment.getTargets());
        // A null type becomes an empty string, so the switch does not throw and falls to the
        // default label.
        String type = attachment.getType() == null ? "" : attachment.getType();
        switch (type) {
            case "InviteMember":
                return operator + "邀请" + targets + "加入群";
            case "KickMember":
                return targets + "已被移出群";
            case "LeaveTeam":
                return operator + "离开了群";
            case "DismissTeam":
                return "群已被解散";
            case "UpdateTeam":
                return operator + "更新了群信息";
            case "PassTeamApply":
            case "AcceptInvite":
                // Joining by application or by invitation names the targets when there are any;
                // otherwise it names the operator.
                return targets.isEmpty() ? operator + "加入了群" : targets + "加入了群";
            case "TransferOwner":
                return operator + "将群转移给" + targets;
            default:
                return "[群通知]";
        }
    }

    /**
     * Joins display names with "、". For example, two accounts give "A、B", and an empty list gives
     * an empty string.
     */
    private static String targetNames(String teamId, List<String> accounts) {
        StringBuilder sb = new StringBuilder();
        for (String account : accounts) {
            // The separator goes only between names, never before the first.
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(UserInfoHelper.getUserDisplayNameInSession(account, SessionTypeEnum.Team, teamId));
        }
        return sb.toString();
    }
}
