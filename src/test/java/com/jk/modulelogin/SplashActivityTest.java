/*
 * Runs the first-launch screens under Robolectric. SplashActivity shows an AgreementDialog.
 * Agreeing stores the enter flag in AppConfig and, after a one-second timer, opens LoginActivity;
 * cancelling finishes the splash. WelcomeActivity's dialog opens LoginActivity at once. setUp
 * resets AppConfig's singleton and grants the storage and phone-state permissions beforehand, so
 * no permission request comes between the dialog and the routing.
 */
package com.jk.modulelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jk.libbase.utils.AppConfig;
import com.jk.modulelogin.activitys.LoginActivity;
import com.jk.modulelogin.activitys.SplashActivity;
import com.jk.modulelogin.activitys.WelcomeActivity;
import com.jk.modulelogin.dialog.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** First launch: agreement, permissions, then the 1-second route to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void agreeingOnAFreshInstallRoutesToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());

        // R.id.bt is the agree button: clicking it closes the dialog and records consent.
        dialog.findViewById(R.id.bt).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppConfig.getInstance().getEnterFlag());

        // The timer ticks on an Rx thread after a real second, then posts to the main looper.
        Intent next = null;
        // Polls for up to 5 s of wall time: each pass sleeps 50 ms so the background timer can
        // fire, then moves the paused main looper on by a second so that what the timer posted
        // runs.
        for (long t0 = System.currentTimeMillis(); next == null && System.currentTimeMillis() - t0 < 5000; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started after the splash timer", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting login.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheAgreementFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // R.id.cancel declines: the splash finishes and the enter flag stays false.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppConfig.getInstance().getEnterFlag());
    }

    @Test
    public void agreeingOnTheWelcomeScreenOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt).performClick();
        assertTrue(AppConfig.getInstance().getEnterFlag());
        // Unlike the splash, agreeing here starts login straight away with no timer, so no looper
        // idling is needed.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
