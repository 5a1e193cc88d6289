/*
 * Exercises the workstation screens for doctor 100001, signed in with the IM before each test. It
 * checks the dashboard cards against the backend's own figures, the earnings mask on the Mine
 * page, the certification steps card of a second doctor, the inquiry inbox and its full list, and
 * the two tabs of the consult screen. says hands a patient's team message to the local IM before a
 * screen is built, backendAnswer calls a static backend method reflectively to get the expected
 * values, and started drains the queue of started intents up to the first one aimed at a given
 * activity. Most checks poll with await because the cards fill in after asynchronous loads.
 */
package com.teldanix.server.ui.fragments.workstation;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.lib.utils.PriceUtil;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.activity.message.OnlineInquiryListActivity;
import com.teldanix.server.ui.activity.work.InquiryConsultActivity;
import com.teldanix.server.ui.fragments.MineFragment;
import com.teldanix.server.ui.fragments.inquiry.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

/** The workstation dashboard; the online-inquiry inbox to the chat; InquiryConsultActivity's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationTest {

    /**
     * Returned by signInWithIm; backendAnswer passes it to the backend methods it calls.
     */
    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signInWithIm("100001");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
    }

    /** The patient's message in his online inquiry (seed: t-5001 张三 and t-5003 王小五, both waiting for the doctor). */
    private static void says(String tid, String patient, String text) {
        // Builds a team text message for the session id and sets the patient account as its
        // sender, so it is not from the signed-in doctor.
        IMMessage message = MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, text);
        message.setFromAccount(patient);
        // Tests call this before building the screen that should list the message.
        LocalIM.receive(message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_content);
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Only the currently attached child views are read, so rows that are not laid out are left
        // out; each name is followed by ';', which is why the expected strings end with one.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(';');
        }
        return names.toString();
    }

    private JsonObject backendAnswer(String type, String method) {
        try {
            // Resolves backend.<type>.<method>(backend, String) by name and invokes it statically
            // with partner id 100001; any reflective failure, including one thrown inside the
            // method, fails the test as an AssertionError.
            java.lang.reflect.Method m = Class.forName("backend." + type)
                    .getDeclaredMethod(method, StandInBackend.class, String.class);
            m.setAccessible(true);
            return (JsonObject) m.invoke(null, backend, "100001");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent started(Class<?> type) {
        // Each getNextStartedActivity call removes one intent, so intents ahead of the match are
        // consumed; intents without a component are skipped, and null comes back once the queue is
        // empty.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void theDashboardShowsThePanelsTheBackendsFiguresAndTheMinePageAgrees() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Waits until the hospital card exists and its pass rate is filled in, as the sign that
        // its figures have arrived.
        await(() -> find(fm, WorkStationsInternetHospitalStatisticsFragment.class) != null
                && !text(find(fm, WorkStationsInternetHospitalStatisticsFragment.class).getView(), R.id.tv_pass_rate).isEmpty());
        // The greeting's view id comes from another module's R class.
        assertEquals("王医生，您好", text(find(fm, MyWorkstationProfessionFragment.class).getView(), com.jk.personal.R.id.tv_name));
        // the consultation service is open: the inquiry panel, not the card that opens it
        assertNull(find(fm, WorkStationOpenOnlineInquiryFragment.class));
        // With the consultation service open, the card that offers to open it must not be added at
        // all; the hospital figures are then fetched from the backend for comparison.
        JsonObject hospital = backendAnswer("WorkstationEndpoints", "hospitalStatistics");
        // The seed must give more than one prescription for this check to pass.
        assertTrue(hospital.get("prescriptionCount").getAsInt() > 1);
        View card = find(fm, WorkStationsInternetHospitalStatisticsFragment.class).getView();
        assertEquals(hospital.get("hospitalName").getAsString(), text(card, R.id.tv_hospital_name));
        assertEquals(hospital.get("prescriptionCount").getAsString(), text(card, R.id.tv_prescription_count));
        // Expected as "¥ " followed by Java's double-to-string form: 140.5 gives "¥ 140.5", and 12
        // would have to appear as "¥ 12.0".
        assertEquals("¥ " + hospital.get("totalPrice").getAsDouble(), text(card, R.id.tv_total_price));
        assertEquals(hospital.get("passRate").getAsString(), text(card, R.id.tv_pass_rate));

        // the Mine page shows the rating and earnings the consultation statistics show (the panel a doctor sees with no
        // inquiry waiting; the seeded ones wait)
        JsonObject orders = backendAnswer("OrderEndpoints", "statistics");
        // A separate bare host gives the statistics fragment its own manager; the same host later
        // takes the internet-hospital fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WorkStationInquiryStatisticsFragment()).commitNow();
        View statistics = host.findViewById(android.R.id.content);
        // Waits for the grade to load, then keeps it as the value the Mine page's score must start
        // with.
        await(() -> !text(statistics, R.id.tv_grade).isEmpty());
        String grade = text(statistics, R.id.tv_grade);
        assertEquals(orders.get("starAvg").getAsString(), grade);
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_mine);
        TextView money = main.findViewById(R.id.tv_money);
        await(() -> !money.getText().toString().isEmpty());
        // The Mine page's amount goes through PriceUtil.priceFormat, so the expected string
        // applies the same formatter to the backend's accumulated value.
        assertEquals(PriceUtil.priceFormat(orders.get("accumulated").getAsDouble()), money.getText().toString());
        // startsWith rather than equals, so the score text may carry more after the grade.
        assertTrue(((TextView) main.findViewById(R.id.tv_score)).getText().toString().startsWith(grade));

        // 我的问诊单 opens the order list, which the manifest declares
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_workstation);
        // Cleared so that started() cannot match an intent queued earlier in the test.
        shadowOf(app).clearNextStartedActivities();
        find(fm, MyWorkStationFragment.class).getView().findViewById(R.id.tv_my_order).performClick();
        Intent next = started(OrderListActivity.class);
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // fails if the order list is missing from it.
        assertTrue(next != null && app.getPackageManager().resolveActivity(next, 0) != null);

        // the internet-hospital block of the older tab asks whether the doctor settled, and shows the same figures
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WorkStationInternetHospitalFragment()).commitNow();
        FragmentManager older = host.getSupportFragmentManager();
        // Passes once the card inside the internet-hospital fragment shows the same pass rate as
        // the backend's hospitalStatistics answer.
        await(() -> find(older, WorkStationsInternetHospitalStatisticsFragment.class) != null && hospital.get("passRate")
                .getAsString().equals(text(find(older, WorkStationsInternetHospitalStatisticsFragment.class).getView(), R.id.tv_pass_rate)));
    }

    @Test
    public void oneTapOnTheEarningsMasksTheAmountTheMinePageShows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentManager fm = main.getSupportFragmentManager();
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_mine);
        // Waits until the Mine fragment exists and its amount is filled in, so the click below
        // acts on a loaded value.
        await(() -> find(fm, MineFragment.class) != null && !text(find(fm, MineFragment.class).getView(), R.id.tv_money).isEmpty());
        View mine = find(fm, MineFragment.class).getView();
        // One click on the earnings label must replace the amount with five asterisks.
        mine.findViewById(R.id.tv_earnings).performClick();
        assertEquals("*****", text(mine, R.id.tv_money));
    }

    @Test
    public void theStepsCardOfADoctorNotYetCertifiedLeavesTheServicesOnTheScreen() throws Exception {
        // Signs in again as doctor 200002, replacing the setUp sign-in for this test.
        ServerTestSupport.signIn("200002"); // certified in person, no qualification filled in yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waiting for the steps fragment makes the layout below include the card.
        await(() -> find(main.getSupportFragmentManager(), SettledProcessFragment.class) != null);
        View screen = main.getWindow().getDecorView();
        // Laid out at phone size, so getGlobalVisibleRect reflects what fits on the screen.
        ServerTestSupport.layOutAsPhone(screen);
        assertEquals("真人认证", text(screen, R.id.tv_real_people_title));
        // getGlobalVisibleRect returns false when no part of the view is visible, so the services
        // title must still show beneath the steps card.
        assertTrue("我的服务 below the screen", main.findViewById(R.id.tv_my_service).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void anInquiryInTheInboxOpensThePatientsSession() throws Exception {
        // The message is received before the main screen is built, so the inbox can list it.
        says("t-5001", "patient5001", "医生您好，我最近总是头晕");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentManager fm = main.getSupportFragmentManager();
        await(() -> find(fm, OnlineInquiryMessageBoxFragment.class) != null
                && list(find(fm, OnlineInquiryMessageBoxFragment.class)).getChildCount() > 0);
        RecyclerView box = list(find(fm, OnlineInquiryMessageBoxFragment.class));
        // The first inbox row belongs to the t-5001 session and shows the message text just
        // received.
        assertTrue(names(box).startsWith("张三"));
        assertEquals("医生您好，我最近总是头晕", text(box.getChildAt(0), R.id.tv_message_content));
        // While an inquiry sits in the inbox, the statistics card is not added.
        assertNull(find(fm, WorkStationInquiryStatisticsFragment.class));
        shadowOf(app).clearNextStartedActivities();
        // Clicking the row must start the team chat, with the session id passed as the "account"
        // extra.
        box.getChildAt(0).performClick();
        Intent session = shadowOf(app).getNextStartedActivity();
        assertEquals("com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity",
                session.getComponent().getClassName());
        assertEquals("t-5001", session.getStringExtra("account"));

        // 查看详情: the whole list, by session state
        find(fm, WorkStationOnlineInquiryFragment.class).getView().findViewById(R.id.tv_details).performClick();
        // The intent queued by the details click is given to buildActivity, so the list screen
        // starts with the extras it was sent.
        OnlineInquiryListActivity all = Robolectric.buildActivity(OnlineInquiryListActivity.class,
                started(OnlineInquiryListActivity.class)).setup().visible().get();
        await(() -> find(all.getSupportFragmentManager(), OnlineInquiryListFragment.class) != null
                && list(find(all.getSupportFragmentManager(), OnlineInquiryListFragment.class)).getChildCount() > 0);
        // 进行中: the patient still waits for the doctor, so not there
        ((TabLayout) all.findViewById(R.id.tab_type)).getTabAt(2).select();
        await(() -> all.getFragments().get(2).getView() != null);
        // Runs the main looper's pending work after the tab's page has a view, so its list has
        // bound what it loaded before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 2 must be empty because the seeded inquiry still waits for the doctor.
        assertEquals(0, list(all.getFragments().get(2)).getChildCount());
    }

    @Test
    public void inquiryConsultsFirstTabListsTheSessionsWithNewMessages() throws Exception {
        // the doctor has read what the two chats held: 张三 writes again, 王小五's message is read too
        NIMClient.getService(MsgService.class).clearUnreadCount("t-5001", SessionTypeEnum.Team);
        // Order matters: t-5001 was cleared before this new message arrives, so it ends with one
        // unread message, while t-5003 is cleared after its message, so it ends with none.
        says("t-5001", "patient5001", "医生您好");
        says("t-5003", "patient5003", "谢谢医生");
        NIMClient.getService(MsgService.class).clearUnreadCount("t-5003", SessionTypeEnum.Team);
        InquiryConsultActivity consult = Robolectric.buildActivity(InquiryConsultActivity.class).setup().visible().get();
        // Pager fragments are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:<pager id>:<position>".
        Fragment first = consult.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_consult + ":0");
        Fragment second = consult.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_consult + ":1");
        // The first tab must list only the session with unread messages (one row), the second tab
        // both sessions (two rows).
        await(() -> list(first).getChildCount() == 1 && list(second).getChildCount() == 2);
        assertEquals("张三;", names(list(first)));
        // The expected strings fix the row order as well as membership; the first tab's badge must
        // then read "1", the single unread message of t-5001.
        assertEquals("王小五;张三;", names(list(second)));
        // the first tab's badge counts its unread messages
        assertEquals("1", ((TextView) ((TabLayout) consult.findViewById(R.id.tl_consult))
                .getTabAt(0).getCustomView().findViewById(R.id.tv_num)).getText().toString());
    }
}
