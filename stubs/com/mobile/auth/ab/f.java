// Stand-in for the carrier one-tap login SDK's device helpers (com.mobile.auth.ab.f): the online type (0 on a mobile
// network, 1 on another network, so the mobile one must be asked for first, 2 offline), the request signature (SHA-256
// hex of the text), the app's signing-certificate digest, the device traits fingerprinted, the configured key (used
// as given) and the device id (ANDROID_ID).
package com.mobile.auth.ab;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class f {

    public static int a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) return 2;
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 0 : 1;
    }

    public static String a(String text) {
        return hex("SHA-256", text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("deprecation")
    public static String b(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : hex("SHA-1", signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String c(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + e(context);
    }

    public static String d(String key) {
        return key == null ? "" : key;
    }

    public static String e(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception ex) {
            return "";
        }
    }
}
