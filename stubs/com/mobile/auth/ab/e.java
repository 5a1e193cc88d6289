// Stand-in for the carrier one-tap login SDK's registration values (com.mobile.auth.ab.e): the client id the app
// registered with the carrier, and the value signed after the SDK version. No app is registered with a carrier here,
// so both are empty.
package com.mobile.auth.ab;

public class e {

    public static String a() {
        return "";
    }

    public static String b() {
        return "";
    }
}
