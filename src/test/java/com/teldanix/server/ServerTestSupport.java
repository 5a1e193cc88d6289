package com.teldanix.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.utils.AppConfig;
import com.netease.nimlib.sdk.LocalIM;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/** Signing in and waiting for the app's answers, shared by the screens' tests. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /**
     * Starts the stand-in backend and leaves the doctor userId signed in to it, as the SMS login does: a live token and
     * the user id in the app's preferences, settings read afresh, an empty IM. Returns the backend.
     */
    public static StandInBackend signIn(String userId) throws Exception {
        StandInBackend backend = StandInBackend.shared();
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(com.teldanix.server.common.constants.AppConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        LocalIM.reset();
        String token = "test-" + userId + "-" + System.nanoTime();
        backend.tokens.put(token, userId);
        AppConfig.getInstance().setToken(token);
        AppConfig.getInstance().setUserId(userId);
        return backend;
    }

    /**
     * Runs the main looper until the condition holds, letting its clock move on so that delayed callbacks and
     * animations (a refresh layout's autoRefresh) run too; fails after 5 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long t0 = System.currentTimeMillis(); !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() - t0 < 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The row of the list at position, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the latest toast, which ToastUtil shows in a custom view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }
}
