// Stand-in for Alibaba Cloud Real-person Verification (com.alibaba.security.realidentity.RPVerify): the face
// verification runs in that cloud service, which can't be reached here, so every verification ends unverified
// (AUDIT_NOT, code "-1"), reported on the main thread as the SDK does.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFinish(RPResult.AUDIT_NOT, "-1", "The face verification service can't be reached"));
    }
}
