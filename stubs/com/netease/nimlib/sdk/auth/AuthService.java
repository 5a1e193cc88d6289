// Stand-in for the NIM IM SDK (not served by any registry): logs an account in to the in-process IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** An account logs in with the token the backend issued for it; any other token fails with code 302. */
    InvocationFuture<LoginInfo> login(LoginInfo info);
}
