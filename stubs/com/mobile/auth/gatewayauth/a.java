// Stand-in for the carrier one-tap login SDK's exception sink (com.mobile.auth.gatewayauth.a), which
// com/mobile/auth/aa/b.java hands every Throwable it catches: it logs it.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class a {

    public static void a(Throwable t) {
        Log.w("MobileAuth", "caught", t);
    }
}
