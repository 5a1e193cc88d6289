package com.teldanix.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting for the app's answers, shared by the server screens' tests. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long t0 = System.currentTimeMillis(); !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() - t0 < 5000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
