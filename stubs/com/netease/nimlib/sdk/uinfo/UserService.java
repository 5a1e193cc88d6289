// Stand-in for the NIM IM SDK (not served by any registry): looks up the user profiles known to the in-process IM.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /** Null for an unknown account. */
    NimUserInfo getUserInfo(String account);
}
