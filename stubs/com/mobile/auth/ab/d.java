// Stand-in for the carrier one-tap login SDK's logger (com.mobile.auth.ab.d): a debug, error and info line.
package com.mobile.auth.ab;

import android.util.Log;

public class d {
    private static final String TAG = "MobileAuth";

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void c(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
