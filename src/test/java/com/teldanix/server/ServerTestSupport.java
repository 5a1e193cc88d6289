package com.teldanix.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.TimeVIewModel;
import com.jk.modulelogin.model.ImAccountModel;
import com.jk.modulelogin.server.ApiFactory;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/** Signing in and waiting for the app's answers, shared by the screens' tests. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /**
     * Starts the stand-in backend and leaves the doctor userId signed in to it, as the SMS login does: a live token and
     * the user id and name in the app's preferences, settings read afresh, an empty IM. Returns the backend.
     */
    public static StandInBackend signIn(String userId) throws Exception {
        StandInBackend backend = StandInBackend.shared();
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(com.teldanix.server.common.constants.AppConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // the time picker's settings live as long as the process; a test starts as a fresh one
        ReflectionHelpers.setStaticField(TimeVIewModel.class, "instance", null);
        LocalIM.reset();
        String token = "test-" + userId + "-" + System.nanoTime();
        backend.tokens.put(token, userId);
        AppConfig.getInstance().setToken(token);
        AppConfig.getInstance().setUserId(userId);
        JsonObject doctor = backend.userById(userId);
        if (doctor != null) AppConfig.getInstance().setUserName(doctor.get("userName").getAsString());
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

    /**
     * What a test's MainActivity leaves behind goes at the test's end. Its one-time location (LocationUtil) goes on in
     * AMap's own thread, which opens SQLite databases: that thread is stopped and waited for, so that no database is in
     * use while Robolectric resets them for the next test. Its fragments stay subscribed to the event bus, which lives as
     * long as the process: the bus starts afresh, so that a later test's event sends them no request whose late answer
     * reaches the test after it.
     */
    public static void leaveMainScreen() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "amapLocManagerThread".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
                thread.join(5000);
            }
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * The view of a list's row at position, the list scrolled to it and its whole screen laid out as on a phone
     * (1080x1920); fails if the screen leaves the row no room. A list its screen hides until the soft keyboard opens
     * (a dialog's search results; no keyboard opens here) is laid out alone.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOutAsPhone(list.isShown() ? list.getRootView() : list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not on the screen (the list is " + list.getHeight() + "px tall)", row != null);
        return row.itemView;
    }

    /** The first fragment of that type with a view and not hidden, in manager or the child managers of its fragments. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && !f.isHidden()) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Lays view out at a phone screen's size, 1080x1920. */
    public static void layOutAsPhone(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The text of the latest toast (ToastUtil shows it in a view of its own), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /** Lays root out at its full height and gives the texts of the TextViews with that id in it, in order. */
    public static List<String> texts(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<TextView> found = new ArrayList<>();
        collect(root, id, found);
        List<String> texts = new ArrayList<>();
        for (TextView view : found) texts.add(view.getText().toString());
        return texts;
    }

    /** The TextView with that id and text in root (laid out as texts does). */
    public static TextView withText(View root, int id, String text) {
        texts(root, id);
        List<TextView> found = new ArrayList<>();
        collect(root, id, found);
        for (TextView view : found) if (view.getText().toString().equals(text)) return view;
        throw new AssertionError("no " + text + " in " + texts(root, id));
    }

    private static void collect(View view, int id, List<TextView> into) {
        if (view.getId() == id && view instanceof TextView) into.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, into);
        }
    }

    /**
     * Calls method of the object the web view registered for its pages, as a page does (DSBridge's "_dsbridge"
     * interface with {"data": data}); fails unless the bridge took the call.
     */
    public static void pageCalls(WebView web, String method, Object data) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String answer = (String) call.invoke(bridge, method, new JSONObject().put("data", data).toString());
        assertTrue(answer, answer.startsWith("{\"code\":0"));
    }
}
