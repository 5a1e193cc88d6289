/*
 * Wraps common Android system actions: showing and hiding the soft keyboard, opening share, dial
 * and SMS screens, reading the device model and app version, and hiding the navigation bar. The
 * keyboard and launch helpers take their Context from the HealthApplication instance rather than
 * an Activity.
 */
package com.jk.libbase.utils;

import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.teldanix.lib.HealthApplication;

public class SystemUtils {

    //隐藏键盘
    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) HealthApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from view, so view must be attached to a window.
            // HIDE_NOT_ALWAYS leaves up a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //显示键盘
    public static void showKeyboard(View view) {
        // The view is made focusable and focused first because showSoftInput acts on the view that
        // holds input focus.
        view.setFocusable(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) HealthApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private static long firstTime;


    // 分享文本
    public static void shareText(String title, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The application context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        // The chooser lets the user pick the target app, with title as its heading.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HealthApplication.getInstance().startActivity(Intent.createChooser(sendIntent, title));
    }

    // 拨打电话
    public static void dial(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        // resolveActivity returns null when no app can handle the intent, and skipping
        // startActivity then avoids ActivityNotFoundException.
        if (callIntent.resolveActivity(HealthApplication.getInstance().getPackageManager()) != null) {
            HealthApplication.getInstance().startActivity(callIntent);
        }
    }

    // 发送短信
    public static void shortMessage(String message) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The argument becomes the address part of the smsto: URI, that is, the recipient rather
        // than the message body.
        smsIntent.setData(Uri.parse("smsto:" + message));
        if (smsIntent.resolveActivity(HealthApplication.getInstance().getPackageManager()) != null) {
            HealthApplication.getInstance().startActivity(smsIntent);
        }
    }

    // 获取手机型号
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 得到包名对应的信息
     *
     * @param context
     * @return
     */
    public static long getAppVersionCode(Context context) {
        // Returns 0 when the package lookup fails; getLongVersionCode is available only from API
        // 28.
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    /**
     * 得到包名对应的信息
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package lookup fails.
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    //隐藏 虚拟键盘
    @SuppressLint("RestrictedApi")
    public static void hideVirtual(Window mWindow) {
        // The navigation bar is hidden at once. The system shows it again on user interaction, and
        // the listener below re-applies the flags on each visibility change.
        mWindow.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int i;
                // API 19 and up use IMMERSIVE_STICKY, so a swipe brings the bar back only briefly;
                // older versions use LOW_PROFILE instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    i = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                } else {
                    i = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                mWindow.getDecorView().setSystemUiVisibility(i);
            }
        });
    }
}
