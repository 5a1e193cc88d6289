/*
 * Runs BrowserActivity as it is reached from MainActivity's profile tab. The test clicks the
 * earnings entry and the statistics entry, checks the URLs they pass, and builds the browser from
 * the second intent. It then fetches that URL over HTTP to see that the page is served. After that
 * it plays the page's side of DSBridge through call, invoking the bridge object the way page
 * JavaScript would. It checks the token, the user info, the route name, the activities started
 * with their extras, a result handed back to a JavaScript callback, and closing the page.
 */
package com.teldanix.server.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.EnvironmentChangeUtils;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.diseasecenter.SingleSymptomDetailsActivity;
import com.teldanix.server.ui.activity.team.TeamInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The profile's earnings and statistics links (and the other H5 links, the templates' alike): BrowserActivity on the
 * stand-in's H5 pages, and a page's JsBridge calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
    }

    /**
     * Depth-first search for the first android WebView under view, so a WebView nested inside the
     * wb view is found too.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** What a page gets back when it calls the app through DSBridge's one JavaScript interface. */
    private static JSONObject call(WebView page, String method, String data) throws Exception {
        // shadowOf exposes the objects registered under a JavaScript interface name; the bridge
        // answers through its call(String, String) method.
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The arguments are built as a page sends them: data is inserted as raw JSON ("null" or an
        // object literal), and _dscbstub names cb1 as the callback for answers that come later.
        String answer = (String) call.invoke(bridge, method, "{\"data\":" + data + ",\"_dscbstub\":\"cb1\"}");
        // Lets work the handler posted to the main thread, such as starting an activity, run
        // before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(answer);
    }

    @Test
    public void mineOpensTheStandInsPageAndThePageTalksToTheApp() throws Exception {
        ServerTestSupport.signIn("100001");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_mine);
        // Drops activities started while MainActivity was being built, so the next started intent
        // is the one from the click.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.rl_left).performClick();
        Intent earnings = shadowOf(app).getNextStartedActivity();
        // The expected URL is the configured H5 base followed by the earnings route.
        assertEquals(EnvironmentChangeUtils.Companion.getH5Url() + "server/personalInfo/#/incomeDetails", earnings.getStringExtra("url"));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_service).performClick();
        Intent statistics = shadowOf(app).getNextStartedActivity();

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, statistics).setup().visible().get();
        WebView page = web(browser.findViewById(R.id.wb));
        String url = statistics.getStringExtra("url");
        // The browser must have loaded exactly the URL that the statistics intent carries.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // A real HTTP request to that URL shows that the address answers 200 and that its page has
        // the expected heading.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>server/personalInfo</h1>"));
        }

        // getToken answers with the app's stored token in data.
        assertEquals(AppConfig.getInstance().getToken(), call(page, "getToken", "null").getString("data"));
        JSONObject user = call(page, "getUserInf", "null").getJSONObject("data");
        assertEquals("100001", user.getString("userId"));
        assertEquals("王医生", user.getString("userName"));
        // For the statistics link the page is expected to be told the route doctorStatistics.
        assertEquals("doctorStatistics", call(page, "getRoutePath", "null").getString("data"));
        shadowOf(app).clearNextStartedActivities();
        // jumpToTeamDetail starts TeamInfoActivity with the data's teamId as a string extra.
        call(page, "jumpToTeamDetail", "{\"teamId\":\"7001\"}");
        Intent team = shadowOf(app).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("7001", team.getStringExtra("teamId"));
        // a detail screen started for the page answers the page's callback when it comes back with a change
        call(page, "symptomDetail", "{\"patientId\":\"5001\",\"itemCode\":\"S1\"}");
        Intent symptom = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleSymptomDetailsActivity.class.getName(), symptom.getComponent().getClassName());
        // receiveResult delivers the result to the browser, and the idle lets the posted
        // JavaScript evaluation run; the check looks for a call to cb1, the stub that call named.
        shadowOf(browser).receiveResult(symptom, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("window[\"cb1\"]({\"code\":0,\"data\":null})"));
        // closeWebPage is expected to leave the browser finishing.
        call(page, "closeWebPage", "null");
        assertTrue(browser.isFinishing());
    }
}
