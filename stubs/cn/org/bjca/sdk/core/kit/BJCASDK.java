// Stand-in for the BJCA e-signature cloud SDK (cn.org.bjca.sdk.core.kit.BJCASDK). The real service is not served
// here, so this answers as a service that cannot be reached: no certificate, no stamp, and every request calls back
// with a non-zero status and a message saying so. Nothing is signed.
package cn.org.bjca.sdk.core.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class BJCASDK {
    /** Status the callers treat as failure (they take "0" as success). */
    public static final String STATUS_UNREACHABLE = "-1";

    private static final BJCASDK INSTANCE = new BJCASDK();
    private String serverUrl;

    private BJCASDK() {
    }

    public static BJCASDK getInstance() {
        return INSTANCE;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean existsCert(Context context) {
        return false;
    }

    /** No stamp is held: an empty Base64 text. */
    public String getStampPic(Context context) {
        return "";
    }

    public boolean isPinExempt(Context context) {
        return false;
    }

    public void certDown(Context context, String clientId, String phone, YWXListener listener) {
        unreachable(listener);
    }

    public void drawStamp(Context context, String clientId, YWXListener listener) {
        unreachable(listener);
    }

    public void keepPin(Context context, String clientId, int days, YWXListener listener) {
        unreachable(listener);
    }

    public void certResetPin(Context context, String clientId, YWXListener listener) {
        unreachable(listener);
    }

    /** Answers on the main thread, as the SDK does, once the current call has returned. */
    private void unreachable(YWXListener listener) {
        if (listener == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("status", STATUS_UNREACHABLE);
            json.put("message", "电子签名服务不可用 (e-signature service not reachable"
                    + (serverUrl == null ? "" : ": " + serverUrl) + ")");
        } catch (JSONException ignored) {
        }
        String answer = json.toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.callback(answer));
    }
}
