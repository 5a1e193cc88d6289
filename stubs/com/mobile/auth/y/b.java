// Stand-in for the carrier one-tap login SDK's digest helper (com.mobile.auth.y.b): the MD5 of the bytes, as lower-case
// hex.
package com.mobile.auth.y;

import java.security.MessageDigest;

public class b {

    public static String a(byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes == null ? new byte[0] : bytes)) {
                out.append(String.format("%02x", x));
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
