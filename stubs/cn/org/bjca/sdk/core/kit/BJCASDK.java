// Stand-in for the BJCA e-signature cloud SDK (cn.org.bjca.sdk.core.kit.BJCASDK): a small working replacement for the
// certificate service, which can't be reached here. It keeps on the device (the preferences "bjca_sdk") what the
// service would hand over: certDown keeps a certificate for the clientId, drawStamp makes a plain stamp from the
// doctor's name (the name the app keeps for the signed-in doctor; there is no signature pad here), existsCert and
// getStampPic read what is kept, keepPin keeps the PIN-free days and isPinExempt checks them, certResetPin answers "0".
// Every answer is the SDK's JSON ({"status": "0" on success, "message", "stampPic"}), on the main thread.
package cn.org.bjca.sdk.core.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.jk.libbase.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class BJCASDK {
    private static final String STATUS_OK = "0";
    private static final String STATUS_NO_CERT = "-1";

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

    private static SharedPreferences kept(Context context) {
        return context.getApplicationContext().getSharedPreferences("bjca_sdk", Context.MODE_PRIVATE);
    }

    public boolean existsCert(Context context) {
        return kept(context).contains("cert");
    }

    /** The kept stamp as Base64 PNG, or "" before drawStamp. */
    public String getStampPic(Context context) {
        return kept(context).getString("stamp", "");
    }

    public boolean isPinExempt(Context context) {
        return System.currentTimeMillis() < kept(context).getLong("pinExemptUntil", 0);
    }

    /** Downloads (here: issues) the certificate of the doctor with this phone for the app's clientId. */
    public void certDown(Context context, String clientId, String phone, YWXListener listener) {
        kept(context).edit().putString("cert", clientId + "/" + phone).apply();
        answer(listener, STATUS_OK, "证书下载成功", null);
    }

    public void drawStamp(Context context, String clientId, YWXListener listener) {
        if (!hasCert(context, clientId)) {
            answer(listener, STATUS_NO_CERT, "请先下载证书", null);
            return;
        }
        String stamp = stampOf(AppConfig.getInstance().getUserName());
        kept(context).edit().putString("stamp", stamp).apply();
        answer(listener, STATUS_OK, "签章设置成功", stamp);
    }

    public void keepPin(Context context, String clientId, int days, YWXListener listener) {
        if (!hasCert(context, clientId)) {
            answer(listener, STATUS_NO_CERT, "请先下载证书", null);
            return;
        }
        kept(context).edit().putLong("pinExemptUntil", System.currentTimeMillis() + days * 86_400_000L).apply();
        answer(listener, STATUS_OK, "免密签名已开启", null);
    }

    public void certResetPin(Context context, String clientId, YWXListener listener) {
        answer(listener, STATUS_OK, "修改密码成功", null);
    }

    private static boolean hasCert(Context context, String clientId) {
        String cert = kept(context).getString("cert", null);
        return cert != null && cert.startsWith(clientId + "/");
    }

    /** A red rectangular stamp with the name in it, as Base64 PNG. */
    private static String stampOf(String name) {
        if (name == null || name.isEmpty()) name = "医师";
        Bitmap bitmap = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xD0, 0x10, 0x20));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        canvas.drawRect(6, 6, 234, 114, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(name, 120, 78, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Answers on the main thread, as the SDK does, once the current call has returned. */
    private static void answer(YWXListener listener, String status, String message, String stampPic) {
        if (listener == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message);
            if (stampPic != null) json.put("stampPic", stampPic);
        } catch (JSONException ignored) {
        }
        String text = json.toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.callback(text));
    }
}
