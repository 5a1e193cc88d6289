/*
 * Shows short on-screen messages in one shared look: the common toast background, white text at
 * size 14, built through the ToastUtils builder. Overloads take either a CharSequence or a string
 * resource id, and differ in placement (default or centred) and duration (the Long variants). The
 * success, fail and warn helpers pass a fixed icon to showCenterToastAndTopIcon, which inflates
 * layout_common_toast with the icon above the text and shows it centred. Only showToastWithImg
 * builds a platform Toast by hand, from a caller-given Context.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.jk.libbase.R;

public class ToastUtil {
    /**
     * Passes Gravity.CENTER, so it behaves the same as showCenterToast(Context, String).
     */
    public static void showToast(Context con, String text) {
        showToast(con, text, Gravity.CENTER);
    }

    public static void showCenterToast(Context con, String text) {
        showToast(con, text, Gravity.CENTER);
    }

    /**
     * Each call starts a fresh builder. The gravity is applied with zero x and y offsets, so the
     * toast sits exactly at the chosen edge or centre.
     */
    public static void showToast(Context con, String text, int gravity) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setGravity(gravity,0,0)
                .show(text);
    }

    /**
     * Builds the Toast directly so the icon and text colour can change per call. drawableResId
     * must name a drawable and colorId a colour, both resolvable from con.
     */
    public static void showToastWithImg(Context con, String text, int drawableResId, int colorId) {
        Toast toast = new Toast(con);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = LayoutInflater.from(con).inflate(com.teldanix.lib.R.layout.layout_toast, null);
        TextView tip = toastView.findViewById(com.teldanix.lib.R.id.tv);
        tip.setText(text);

        Drawable drawable = ContextCompat.getDrawable(con, drawableResId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size. For example, a 48x48 px icon gets bounds 0, 0, 48, 48.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Only the top slot is filled, so the icon sits above the text.
        tip.setCompoundDrawables(null, drawable, null, null);
        tip.setTextColor(ContextCompat.getColor(con, colorId));

        toast.setView(toastView);
        // The duration is always short here; there is no long variant of this method.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * No setGravity call is made, so the builder's default position applies.
     */
    public static void showDefaultToast(CharSequence text) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .show(text);

    }

    public static void showDefaultToast(@StringRes int resId) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .show(resId);
    }

    public static void showCenterToast(@StringRes int resId) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setGravity(Gravity.CENTER, 0, 0)
                .show(resId);
    }

    public static void showCenterToast(CharSequence text) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setGravity(Gravity.CENTER, 0, 0)
                .show(text);
    }

    /**
     * setDurationIsLong(true) is the only difference from showCenterToast(int).
     */
    public static void showCenterToastLong(@StringRes int resId) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setDurationIsLong(true)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(resId);
    }

    public static void showCenterToastLong(CharSequence text) {
        ToastUtils.make()
                .setBgResource(R.drawable.bg_common_toast)
                .setTextSize(14)
                .setTextColor(Color.parseColor("#FFFFFF"))
                .setDurationIsLong(true)
                .setGravity(Gravity.CENTER, 0, 0)
                .show(text);
    }

    /**
     * Each status helper pairs the text with one fixed icon: success, error or warn. All six
     * helpers delegate to showCenterToastAndTopIcon.
     */
    public static void showSuccessStatusToast(CharSequence text) {
        showCenterToastAndTopIcon(text, R.drawable.icon_common_alert_success);
    }

    public static void showSuccessStatusToast(@StringRes int resId) {
        showCenterToastAndTopIcon(resId, R.drawable.icon_common_alert_success);
    }

    public static void showFailStatusToast(CharSequence text) {
        showCenterToastAndTopIcon(text, R.drawable.icon_common_alert_error);
    }

    public static void showFailStatusToast(@StringRes int resId) {
        showCenterToastAndTopIcon(resId, R.drawable.icon_common_alert_error);
    }

    public static void showWarnStatusToast(CharSequence text) {
        showCenterToastAndTopIcon(text, R.drawable.icon_common_alert_warn);
    }

    public static void showWarnStatusToast(@StringRes int resId) {
        showCenterToastAndTopIcon(resId, R.drawable.icon_common_alert_warn);
    }

    /**
     * Unlike the styled overloads, no background, text size or colour is set here, so the look
     * comes from layout_common_toast. A new view is inflated on each call.
     */
    public static void showCenterToastAndTopIcon(CharSequence text, int iconResId) {
        View toastView = ViewUtils.layoutId2View(R.layout.layout_common_toast);
        TextView tvAlert = toastView.findViewById(R.id.tv_alert);
        tvAlert.setText(text);
        ImageView ivTop = toastView.findViewById(R.id.iv_top);
        ivTop.setImageResource(iconResId);
        ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .show(toastView);
    }

    /**
     * Same as the CharSequence version, except that setText(int) resolves the string resource.
     */
    public static void showCenterToastAndTopIcon(@StringRes int resId, int iconResId) {
        View toastView = ViewUtils.layoutId2View(R.layout.layout_common_toast);
        TextView tvAlert = toastView.findViewById(R.id.tv_alert);
        tvAlert.setText(resId);
        ImageView ivTop = toastView.findViewById(R.id.iv_top);
        ivTop.setImageResource(iconResId);
        ToastUtils.make()
                .setGravity(Gravity.CENTER, 0, 0)
                .show(toastView);
    }
}
