/*
 * Drives the settings screen's logout dialog against the shared StandInBackend and checks what
 * confirming or cancelling does to the stored login, the backend's token table and the next
 * activity started. setUp resets the AppConfig singleton and ButterKnife's click debounce before
 * each test. Each test gets a real token over HTTP through logIn, opens the dialog with
 * openLogoutDialog and taps one of its two buttons. The last test first removes the token on the
 * backend, so the logout request itself is refused.
 */
package com.jk.personal;

import static com.teldanix.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jk.libbase.utils.AppConfig;
import com.jk.modulelogin.activitys.LoginActivity;
import com.jk.personal.ui.activity.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import backend.LoginEndpoints;
import backend.StandInBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A logged-in doctor logs out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    /**
     * Phone number used for the SMS login; SettingPagesTest reads it too and expects it masked as
     * 138****0001.
     */
    static final String PHONE = "13800000001";
    /**
     * One client for every request made by get; calls run synchronously through execute.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.shared();
        app = RuntimeEnvironment.getApplication();
        // AppConfig binds its preferences once per process; each test has a new application
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        // ButterKnife's click debounce is process-wide; its re-enable post may have died with an earlier test's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logs in through the stand-in's SMS login and stores the login as VcodeActivity does; returns the token. */
    static String logIn(StandInBackend backend) throws Exception {
        get(backend, "auth/login/sendSmsCaptcha?phone=" + PHONE, null).close();
        // The captcha is read from LoginEndpoints.OUTBOX under the phone, so the sendSmsCaptcha
        // request above must run first.
        String code = LoginEndpoints.OUTBOX.get(PHONE);
        try (Response response = get(backend, "auth/login/register/sms?phone=" + PHONE + "&smsCaptcha=" + code, null)) {
            // The response body can be read only once; try-with-resources closes the response
            // after the fields are taken.
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            String token = data.get("token").getAsString();
            // These stored values (token, IM account and IM token) are what the logout tests later
            // expect to be emptied.
            AppConfig.getInstance().setToken(token);
            AppConfig.getInstance().setUserId(data.getAsJsonObject("loginUserResp").get("userId").getAsString());
            AppConfig.getInstance().setUserPhone(PHONE);
            AppConfig.getInstance().setImAccount("doctor100001");
            AppConfig.getInstance().setImToken("im-token-100001");
            return token;
        }
    }

    /**
     * Builds a GET on the backend's base URL plus path and adds the jk-token header only for a
     * non-null token; the caller must close the returned Response.
     */
    static Response get(StandInBackend backend, String path, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path);
        if (token != null) request.header("jk-token", token);
        return HTTP.newCall(request.build()).execute();
    }

    private Dialog openLogoutDialog() {
        // setup() runs the activity through create, start and resume, so its views can take
        // clicks.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_lgout).performClick();
        // Clicking the logout row shows the confirm dialog, which ShadowDialog reports as the
        // latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmingLogOutEndsTheTokenClearsTheLoginAndOpensLogin() throws Exception {
        String token = logIn(backend);
        openLogoutDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();

        // Logout finishes asynchronously; await polls until the stored token is the empty string,
        // which marks the login as cleared.
        await(() -> "".equals(AppConfig.getInstance().getToken()));
        assertFalse(backend.tokens.containsKey(token));
        // The token ended by logout is refused on a later request with HTTP 401.
        try (Response later = get(backend, "user/im/partner/query", token)) {
            assertEquals(401, later.code());
        }
        assertEquals("", AppConfig.getInstance().getImAccount());
        assertEquals("", AppConfig.getInstance().getImToken());
        // getNextStartedActivity takes the intent off the application's queue, so a second call
        // would not see it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingKeepsTheSession() throws Exception {
        String token = logIn(backend);
        openLogoutDialog().findViewById(com.jk.libbase.R.id.tv_no_save).performClick();
        // Runs any work the cancel click posted before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(token, AppConfig.getInstance().getToken());
        assertTrue(backend.tokens.containsKey(token));
        // A null next activity means cancelling started nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTokenTheBackendAlreadyEndedSendsToLogin() throws Exception {
        String token = logIn(backend);
        // With the token gone from the backend, the logout request gets HTTP 401.
        backend.tokens.remove(token);
        openLogoutDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();

        // HTTP 401: HttpResponse sends the app to the login screen itself, which clears the stale login
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peekNextStartedActivity above leaves the intent queued, so this call still returns it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The 401 arrives in the "token" extra; the default 0 would mean the extra is absent.
        assertEquals(401, next.getIntExtra("token", 0));
        // The stored login is checked only after LoginActivity has been built with the intent it
        // was sent.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertEquals("", AppConfig.getInstance().getToken());
        assertEquals("", AppConfig.getInstance().getImAccount());
        assertEquals("", AppConfig.getInstance().getImToken());
    }
}
