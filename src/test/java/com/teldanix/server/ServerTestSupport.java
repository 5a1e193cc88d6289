package com.teldanix.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.utils.AppConfig;
import com.jk.modulelogin.model.ImAccountModel;
import com.jk.modulelogin.server.ApiFactory;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.auth.LoginInfo;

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
     * signIn, then the IM as the SMS login joins it: the doctor's IM account fetched from the backend (which hands the
     * doctor's sessions and their cards to the IM) and logged in.
     */
    public static StandInBackend signInWithIm(String userId) throws Exception {
        StandInBackend backend = signIn(userId);
        ImAccountModel im = ApiFactory.LOGIN_API_SERVICE.queryImAccount().blockingFirst().data;
        NimUIKit.login(new LoginInfo(im.getImAccid(), im.getImToken()), null);
        await(() -> im.getImAccid().equals(NimUIKit.getAccount()));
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

    /** The view of a list's row at position, the list scrolled to it and laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
