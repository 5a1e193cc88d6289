// Stand-in for the NIM IM SDK (not served by any registry): logs an account in and out of the in-process IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** A non-empty account and token log in; anything else fails with code 302. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
