package com.netease.nim.uikit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jk.libbase.utils.AppConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/** Shared steps of the IM tests: the stand-in backend, a signed-in doctor and the IM login. */
final class ImCoreTestSupport {
    static final String DOCTOR = "doctor100001";

    private ImCoreTestSupport() {
    }

    /** Starts the backend, signs doctor 100001 in to it and to the IM; returns the backend. */
    static StandInBackend signIn() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        String token = UUID.randomUUID().toString();
        backend.tokens.put(token, "100001");
        AppConfig.getInstance().setToken(token);
        LocalIM.reset();
        NimUIKit.login(new LoginInfo(DOCTOR, "im-token-100001"), null);
        await(() -> DOCTOR.equals(NimUIKit.getAccount()));
        return backend;
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
