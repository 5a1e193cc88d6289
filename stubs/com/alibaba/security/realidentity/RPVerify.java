// Stand-in for Alibaba Cloud Real-person Verification (com.alibaba.security.realidentity.RPVerify): it stands for the
// camera and the verification cloud. The practice's backend asks the cloud for a verify token (issueVerifyToken) and
// later for how that verification ended (resultOf). start passes a verification started with a token the cloud
// issued (AUDIT_PASS; each token serves once) and ends AUDIT_NOT without one, reported on the main thread as the SDK
// does.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RPVerify {
    /** verify token -> the verification (bizId) it was issued for, until it is used. */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();
    /** bizId -> how its verification ended. */
    private static final Map<String, RPResult> RESULTS = new ConcurrentHashMap<>();

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        String bizId = verifyToken == null ? null : ISSUED.remove(verifyToken);
        RPResult result = bizId == null ? RPResult.AUDIT_NOT : RPResult.AUDIT_PASS;
        if (bizId != null) RESULTS.put(bizId, result);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(result, bizId == null ? "-1" : "1",
                bizId == null ? "The verify token was not issued by the verification service" : "认证通过"));
    }

    /** The cloud's side: a new verify token for the verification bizId. */
    public static String issueVerifyToken(String bizId) {
        String token = UUID.randomUUID().toString();
        ISSUED.put(token, bizId);
        return token;
    }

    /** The cloud's side: how the verification bizId ended; AUDIT_NOT while it has not run. */
    public static RPResult resultOf(String bizId) {
        RPResult result = RESULTS.get(bizId);
        return result == null ? RPResult.AUDIT_NOT : result;
    }
}
