/*
 * Robolectric tests for the platform-notice and order-reminder screens, each reached from its
 * entry on the Message tab while signed in as doctor 100001. openFromMessageTab builds
 * MainActivity, switches to the message tab, taps the entry and builds the requested screen from
 * the recorded intent. The lists are read through their BaseQuickAdapter data, and rows are laid
 * out with layOutAsPhone. The empty-state test empties the seed's platform notices and puts the
 * saved copy back in a finally block, so the other tests still see two notices.
 */
package com.teldanix.server.ui.activity.message;

import static com.teldanix.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

/** Platform notices and order reminders, each opened from its entry on the Message tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
    }

    /** Taps the Message tab's entry and starts the screen it asks for, as the system would. */
    private <T extends Activity> T openFromMessageTab(int entryId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_message);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entryId).performClick();
        // Recorded intents are consumed in order. Intents for other screens are skipped and lost,
        // and if none is left before a match, assertNotNull fails with the screen's name.
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " not started", next);
        } while (!screen.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static BaseQuickAdapter<?, ?> listOf(Activity screen) {
        // Assumes the rv_content list on each of these screens has a BaseQuickAdapter; any other
        // adapter would make this cast throw.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter();
    }

    /** The text of the given row's view, once the list is laid out. */
    private static String rowText(Activity screen, int row, int viewId) {
        RecyclerView rv = screen.findViewById(R.id.rv_content);
        // Laying the list out makes it bind its visible rows, so getChildAt(row) returns a row
        // view; the row index must be one that fits on the screen.
        ServerTestSupport.layOutAsPhone(rv);
        return ((TextView) rv.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    /** Lays the screen out as on a phone and drags a finger down its list, as a doctor pulls it to refresh. */
    private static void pullDown(Activity screen) {
        View window = screen.getWindow().getDecorView();
        ServerTestSupport.layOutAsPhone(window);
        long t = SystemClock.uptimeMillis();
        // y runs from 400 to 1400 in steps of 50, which gives 21 events: one DOWN at 400 and
        // twenty MOVEs up to 1400. The UP at 1400 then ends a 1000-pixel drag at x = 540, all
        // sharing one timestamp.
        for (int y = 400; y <= 1400; y += 50) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 540, 1400, 0));
    }

    @Test
    public void platformNoticesShowTheDoctorsNoticesNewestFirst() throws Exception {
        PlatformMessageActivity screen = openFromMessageTab(R.id.ll_platform_message, PlatformMessageActivity.class);
        BaseQuickAdapter<?, ?> list = listOf(screen);
        // The notices load asynchronously, so the test waits until both seeded notices are in the
        // adapter before reading rows.
        await(() -> list.getData().size() == 2);
        assertEquals("个人资料待完善", rowText(screen, 0, com.teldanix.lib.R.id.tv_title));
        assertEquals("您的个人主页资料尚未完善，完善后患者更容易找到您。", rowText(screen, 0, R.id.tv_content));
        assertEquals("资质认证未通过", rowText(screen, 1, com.teldanix.lib.R.id.tv_title));
    }

    @Test
    public void platformNoticesShowTheEmptyStateWhenThereAreNone() throws Exception {
        // platform is the live seed array, while kept is a separate deep copy, so emptying the
        // seed cannot touch what is put back later.
        JsonArray platform = backend.seed.getAsJsonObject("messageBox").getAsJsonArray("platform");
        JsonArray kept = platform.deepCopy();
        synchronized (backend.seed) {
            // Replacing the member with an empty array makes the screen's first load return no
            // notices.
            backend.seed.getAsJsonObject("messageBox").add("platform", new JsonArray());
        }
        try {
            PlatformMessageActivity screen = openFromMessageTab(R.id.ll_platform_message, PlatformMessageActivity.class);
            BaseQuickAdapter<?, ?> list = listOf(screen);
            // The empty layout is set once the empty answer arrives. Its image is checked so the
            // test does not pass on an empty view that was not set up yet.
            await(() -> list.hasEmptyView() && list.getEmptyLayout().findViewById(R.id.iv_empty) != null);
            assertEquals(0, list.getData().size());
            // the notices that came meanwhile show once the doctor pulls the list down
            synchronized (backend.seed) {
                // The notices are put back before the pull, so the refresh this gesture triggers
                // must load both of them.
                backend.seed.getAsJsonObject("messageBox").add("platform", kept);
            }
            pullDown(screen);
            await(() -> list.getData().size() == 2);
        } finally {
            // Runs even when an assertion fails, so later tests still get the two seeded notices;
            // putting kept back a second time changes nothing.
            synchronized (backend.seed) {
                backend.seed.getAsJsonObject("messageBox").add("platform", kept);
            }
        }
    }

    @Test
    public void orderRemindersShowTheDoctorsReminders() throws Exception {
        OrderRemindMessageActivity screen = openFromMessageTab(R.id.ll_order_remind, OrderRemindMessageActivity.class);
        BaseQuickAdapter<?, ?> list = listOf(screen);
        // The two seeded reminders load asynchronously; after the wait, the rows are checked in
        // the order the adapter holds them.
        await(() -> list.getData().size() == 2);
        assertEquals("新的图文问诊订单", rowText(screen, 0, com.teldanix.lib.R.id.tv_title));
        assertEquals("患者王小五向您发起图文问诊，请及时接诊。", rowText(screen, 0, R.id.tv_content));
        assertEquals("订单已取消", rowText(screen, 1, com.teldanix.lib.R.id.tv_title));
    }
}
