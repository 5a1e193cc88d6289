/*
 * Picks the name shown for an account in a chat: the logged-in account shows as "我", others show
 * their profile name.
 */
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    /** 会话中显示的名字：自己为“我”，否则为资料中的名字，没有资料时为账号 */
    public static String getUserDisplayNameInSession(String account, SessionTypeEnum sessionType, String sessionId) {
        if (TextUtils.equals(account, NimUIKit.getAccount())) {
            return "我";
        }
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // A missing profile or an empty name falls back to the raw account id, so the result is
        // empty only if the account is.
        return info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
    }
}
