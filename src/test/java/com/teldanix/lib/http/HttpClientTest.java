/*
 * Drives HttpClient against an okhttp MockWebServer whose root URL setUp stores in baseUrl before
 * it builds the TestClient. Each request is an IHttpRequest naming TestService, one of its method
 * names and an optional argument; the tests expect the name to pick the Retrofit method and the
 * argument to become its parameter. Recorder subscribes to the Observable that sendSyncRequest
 * returns and logs which HttpResponse callback fires. In this way the tests show how a successful
 * body, a body with success false, an HTTP 500, an unknown name and a 401 are routed.
 */
package com.teldanix.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.lib.utils.ActivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** HttpClient's request dispatch by name against a local server, and HttpResponse's error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HealthApplication.class)
public class HttpClientTest {

    /**
     * One method without an argument and one with an argument, so the dispatch test covers both
     * calling forms.
     */
    public interface TestService {
        @GET("ping")
        Observable<BaseResponse<String>> ping();

        @GET("echo")
        Observable<BaseResponse<String>> echo(@Query("q") String q);
    }

    /** HttpClient reads the base URL in its constructor, so it comes from a static setting. */
    static String baseUrl;

    static class TestClient extends HttpClient {
        @Override
        public String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * params goes through unchanged; the ping calls pass null for a method that takes no argument.
     */
    static IHttpRequest<String> request(String apiName, Object params) {
        return new IHttpRequest<String>() {
            public Class<?> getApiServiceClass() { return TestService.class; }
            public String getApiName() { return apiName; }
            public Object getParams() { return params; }
        };
    }

    /** Records which callbacks HttpResponse dispatches to. */
    static class Recorder extends HttpResponse<String> {
        /**
         * Callbacks in the order they run, each prefixed with the callback that produced it.
         */
        final List<String> events = new ArrayList<>();
        @Override public void onSuccess(String data) { events.add("data:" + data); }
        @Override public void onError(String err) { events.add("err:" + err); }
        /**
         * Receives the whole body, so errorMsg is logged apart from the message that
         * onError(String) gets.
         */
        @Override public void onError(BaseResponse<String> entity) { events.add("entity:" + entity.errorMsg); }
    }

    private MockWebServer server;
    private TestClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // url("/") ends in a slash, so the relative @GET paths resolve to /ping and /echo.
        baseUrl = server.url("/").toString();
        client = new TestClient();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void dispatchesByNameWithAndWithoutParams() throws Exception {
        // The queued responses are served in order: the ping call gets the first and the echo call
        // the second.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"ok\",\"data\":\"pong\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":\"abc\"}"));

        BaseResponse<String> ping = client.sendSyncRequest(request("ping", null)).blockingFirst();
        assertTrue(ping.isSuccess());
        assertEquals("pong", ping.data);
        assertEquals("ok", ping.message);
        // takeRequest gives requests in arrival order; a call without params has no query string.
        assertEquals("/ping", server.takeRequest().getPath());

        assertEquals("abc", client.sendSyncRequest(request("echo", "abc")).blockingFirst().data);
        // The single params value became the q query parameter.
        assertEquals("/echo?q=abc", server.takeRequest().getPath());
    }

    @Test
    public void failuresReachTheErrorCallbacks() {
        // A 200 response whose success is false: the expected events show onError(String) with
        // message first, then onError(entity) with errorMsg.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"message\":\"bad\",\"errorMsg\":\"E1\"}"));
        // A 500 response reaches only onError(String), with text that starts with HTTP 500.
        server.enqueue(new MockResponse().setResponseCode(500));

        Recorder refused = new Recorder();
        client.sendSyncRequest(request("ping", null)).subscribe(refused);
        assertEquals(List.of("err:bad", "entity:E1"), refused.events);

        Recorder serverError = new Recorder();
        client.sendSyncRequest(request("ping", null)).subscribe(serverError);
        assertEquals(1, serverError.events.size());
        assertTrue(serverError.events.get(0), serverError.events.get(0).startsWith("err:HTTP 500"));

        Recorder unknown = new Recorder();
        // A name TestService doesn't declare still ends in exactly one onError(String) call.
        client.sendSyncRequest(request("noSuchApi", null)).subscribe(unknown);
        assertEquals(1, unknown.events.size());
        assertTrue(unknown.events.get(0).startsWith("err:"));
    }

    @Test
    public void unauthorizedClosesScreensInsteadOfReportingAnError() {
        // With a 401 the test expects no callback at all; instead the screen registered with
        // ActivityManager is finished and the manager holds no last activity.
        server.enqueue(new MockResponse().setResponseCode(401));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered so that the 401 handling has a screen to close.
        ActivityManager.getInstance().add(screen);

        Recorder recorder = new Recorder();
        client.sendSyncRequest(request("ping", null)).subscribe(recorder);

        assertTrue(recorder.events.isEmpty());
        assertTrue(screen.isFinishing());
        assertNull(ActivityManager.getInstance().getLastActivity());
    }
}
