/*
 * Checks the login-related values AppConfig reads and writes in the app's preferences: defaults on
 * a fresh install, the last request headers stored as JSON, and the ban state that can show a
 * dialog. setUp clears the static instance first, so every test gets an AppConfig bound to the
 * application Robolectric created for that test.
 */
package com.jk.libbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.teldanix.lib.HealthApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Headers;

/** The login state AppConfig keeps in the app's preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class AppConfigTest {

    private Application app;
    private AppConfig config;

    @Before
    public void setUp() {
        // AppConfig binds its preferences once per process; each test has a new application
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // After the reset, getInstance builds a new AppConfig over this test's empty preferences.
        config = AppConfig.getInstance();
    }

    @Test
    public void aNewInstallHasNoLoginButUsableDefaults() {
        assertEquals("", config.getToken());
        assertEquals("", config.getUserId());
        assertFalse(config.getRegisterStep());
        assertFalse(config.getEnterFlag());
        assertFalse(config.isUserNormal());
        // The city id has a non-empty default when nothing is stored; the test pins that value so
        // a changed default is noticed.
        assertEquals("420100", config.getLocationCityId());
        assertFalse(config.isShowWbLoading());
    }

    @Test
    public void lastRequestHeadersAreKeptAsJson() throws Exception {
        // Headers.of takes name-value pairs; A is given twice, and the stored JSON keeps the later
        // value 2, so a repeated name keeps its last value.
        config.saveHeaders(Headers.of("jk-token", "tk-1", "A", "1", "A", "2"));
        assertEquals("tk-1", config.getHeaders().getString("jk-token"));
        assertEquals("2", config.getHeaders().getString("A"));
    }

    @Test
    public void aBanThatHasNotEndedIsReportedWithItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long now = System.currentTimeMillis();
        config.setUserBiddenState("{\"healthAccount\":{\"punishReason\":\"r\",\"startTime\":" + (now - 1000)
                + ",\"endTime\":" + (now - 10) + "}}");
        // The ban ended 10 ms ago, so it no longer counts and the call answers false.
        assertFalse(config.getUserBiddenState(activity, 0));

        config.setUserBiddenState("{\"healthAccount\":{\"punishReason\":\"r\",\"startTime\":" + now
                + ",\"endTime\":" + (now + 86_400_000L) + "}}");
        // With a ban running one day from now, passing 1 answers false; passing 0 answers true and
        // shows a dialog on the activity.
        assertFalse(config.getUserBiddenState(activity, 1));
        assertTrue(config.getUserBiddenState(activity, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
