/*
 * Lazily created singleton that sends a signed precheck request and reports the result to a
 * callback c as a code plus text: 1 with the response body, or 2 with an empty or fixed failure
 * message. The public four-argument method chooses a path from f.a(application context). For 1 it
 * posts to the main thread and calls com.mobile.auth.ab.a.a().a(...), and sends the request over
 * the Network that listener reports if it reports success. For 0 it sends directly, and any other
 * value fails at once. Most methods catch Throwable, pass it to com.mobile.auth.gatewayauth.a.a
 * and return null where a value is expected.
 */
package com.mobile.auth.aa;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.auth.ab.d;
import com.mobile.auth.ab.e;
import com.mobile.auth.ab.f;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class b {
    /**
     * volatile lets the double-checked locking in a() publish a fully constructed instance to
     * other threads.
     */
    private static volatile b a_4 = null;
    private a c;
    private Handler b_3;

    private b() {
        try {
            // Tied to the main looper, so the online-type 1 path starts its work on the main
            // thread.
            this.b_3 = new Handler(Looper.getMainLooper());
            this.c = new a();
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }

    public static b a() {
        try {
            if (a_4 == null) {
                synchronized (b.class) {
                    if (a_4 == null) {
                        a_4 = new b();
                    }
                }
            }
            return a_4;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    // Builds the signed JSON parameters of the precheck request.
    private String a(Context context, int i, String rawKey) {
        // An Exception while building returns "", and any other Throwable returns null. The sender
        // treats both as empty.
        try {
            String result = "";
            try {
                String packageName = context.getPackageName();
                String packSign = f.b(context, context.getPackageName());
                String businessType = "1";
                if (packageName == null) {
                    packageName = "";
                }
                if (packSign == null) {
                    packSign = "";
                }
                String clientId = e.a();
                // When i is 2, the business type is blank in the signed string and left out of the
                // JSON, so the signature and the parameters stay consistent. For any other i it is
                // "1" in both.
                if (i == 2) {
                    businessType = "";
                }
                String timeStamp = "" + System.currentTimeMillis();
                String fingerprint = com.mobile.auth.y.b.a(f.c(context).getBytes());
                String key = URLDecoder.decode(f.d(rawKey), "utf-8");
                // The pieces follow the alphabetical order of the parameter names (business_type,
                // client_id, client_type, format, fp, key, packname, packsign, timeStamp,
                // version), followed by e.b(). packsign is signed raw but sent URL-encoded below.
                String unsigned = businessType + clientId + "30100jsonp" + fingerprint + key + packageName + packSign + timeStamp + "4.3.1AR02B0615" + e.b();
                d.a("unsign:" + unsigned);
                String sign = f.a(unsigned);
                JSONObject params = new JSONObject();
                params.put("client_id", clientId);
                params.put("client_type", "30100");
                params.put("format", "jsonp");
                params.put("version", "4.3.1AR02B0615");
                if (i != 2) {
                    params.put("business_type", businessType);
                }
                params.put("packname", packageName);
                params.put("packsign", URLEncoder.encode(packSign, "utf-8"));
                params.put("timeStamp", timeStamp);
                params.put("key", key);
                params.put("fp", fingerprint);
                params.put("sign", sign);
                return params.toString();
            } catch (Exception e) {
                d.b("getPreCheckParam error:" + e.getMessage());
                return result;
            }
        } catch (Throwable t) {
            com.mobile.auth.gatewayauth.a.a(t);
            return null;
        }
    }

    // Device information sent along with the precheck request.
    private HashMap<String, String> a(Context context) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("model", Build.MODEL);
            hashMap.put("system", Build.VERSION.RELEASE);
            hashMap.put("device_id", f.e(context));
            d.a(hashMap.toString());
            return hashMap;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }

    // Sends the precheck request to the given base URL, optionally over a specific network.
    private void a(final Context context, final int i, final String rawKey, String baseUrl, Network network, final c callback) {
        try {
            try {
                String params = a(context, i, rawKey);
                // A build failure therefore reports code 2 without sending any request.
                if (TextUtils.isEmpty(params)) {
                    callback.a(2, "");
                    com.mobile.auth.ab.a.a().b();
                    return;
                }
                // The result of com.mobile.auth.ab.b.a on the JSON and "&" is appended straight to
                // baseUrl. Each base URL passed in ends with a question mark.
                final String query = com.mobile.auth.ab.b.a(params, "&");
                String url = baseUrl + query;
                d.c(url);
                this.c.a(url, a(context), network, new a.a_2() {
                    @Override
                    public void a(String response) {
                        try {
                            d.c("precheck:" + response);
                            // com.mobile.auth.ab.a.a().b() runs on every response before the
                            // outcome is decided, as it does on each failure path in this class.
                            com.mobile.auth.ab.a.a().b();
                            if (TextUtils.isEmpty(response)) {
                                callback.a(2, "");
                                return;
                            }
                            callback.a(1, response);
                        } catch (Throwable e) {
                            com.mobile.auth.gatewayauth.a.a(e);
                        }
                    }
                });
            } catch (Exception ex) {
                callback.a(2, "");
                com.mobile.auth.ab.a.a().b();
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }

    // Runs the precheck, switching to the mobile network first when required by the online type.
    public void a(final Context context, final int i, final String rawKey, final c callback) {
        try {
            try {
                d.c("onlinetype:" + f.a(context.getApplicationContext()));
                if (f.a(context.getApplicationContext()) == 1) {
                    // The method returns before the request is made, so callers learn the result
                    // only through c.
                    this.b_3.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                com.mobile.auth.ab.a.a().a(context, "https://opencloud.wostore.cn/openapi/netauth/precheck/wp?", new com.mobile.auth.ab.a.b() {
                                    @Override
                                    public void a(boolean success, Network network) {
                                        try {
                                            d.c("fcmobile:" + success);
                                            // The reported Network goes to the sender, which hands
                                            // it to this.c together with the request.
                                            if (success) {
                                                b.this.a(context, i, rawKey, "https://opencloud.wostore.cn/openapi/netauth/precheck/wp?", network, callback);
                                                return;
                                            }
                                            callback.a(2, "获取鉴权信息失败");
                                            com.mobile.auth.ab.a.a().b();
                                        } catch (Throwable e) {
                                            com.mobile.auth.gatewayauth.a.a(e);
                                        }
                                    }
                                });
                            } catch (Throwable e) {
                                com.mobile.auth.gatewayauth.a.a(e);
                            }
                        }
                    });
                } else if (f.a(context.getApplicationContext()) == 0) {
                    a(context, i, rawKey, "https://opencloud.wostore.cn/openapi/netauth/precheck/wp?", null, callback);
                } else {
                    callback.a(2, "获取鉴权信息失败");
                    com.mobile.auth.ab.a.a().b();
                }
            } catch (Exception ex) {
                // An Exception thrown while choosing the path reports code 2. Other Throwables
                // only reach the handler, and the callback is not called for them.
                callback.a(2, "");
                com.mobile.auth.ab.a.a().b();
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }

    // Uploads a log entry to the log server.
    public void a(Context context, String log) {
        try {
            this.c.a("https://unilog.wostore.cn:18080/logserver/account/sdknopasswd", log, new a.a_2() {
                @Override
                public void a(String response) {
                    try {
                        d.a(response);
                    } catch (Throwable e) {
                        com.mobile.auth.gatewayauth.a.a(e);
                    }
                }
            });
        } catch (Exception ex) {
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
        }
    }
}
