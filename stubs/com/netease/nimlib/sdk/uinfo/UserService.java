// Stand-in for the NIM IM SDK (not served by any registry): looks up the user profiles known to the in-process IM.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /** Null for an unknown account. */
    NimUserInfo getUserInfo(String account);

    /** The known ones among accounts. */
    List<NimUserInfo> getUserInfoList(List<String> accounts);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
