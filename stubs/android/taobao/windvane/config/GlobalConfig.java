// Stands in for WindVane's android.taobao.windvane.config.GlobalConfig (Taobao's hybrid WebView
// container, not served by any registry): only its application context, taken from the running app.
package android.taobao.windvane.config;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class GlobalConfig {
    public static Context context = Utils.getApp();
}
