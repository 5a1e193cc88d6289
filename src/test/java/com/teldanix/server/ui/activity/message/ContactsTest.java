/*
 * Robolectric tests for the contact screens on the Message tab, run against the StandInBackend
 * seed and signed in as doctor 100001 unless a test switches to another doctor. Each test builds
 * MainActivity, switches to the message tab and taps an entry. Because Robolectric records started
 * activities without launching them, the test then builds the requested screen from the recorded
 * intent. Lists are read by forcing a layout on the RecyclerView and collecting row texts. await
 * polls until the backend's asynchronous answers have filled those rows. setUp deep-copies the
 * seed's friendRequests and tearDown puts them back, because the connections test adds and agrees
 * to requests.
 */
package com.teldanix.server.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.teldanix.server.ServerTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.activity.work.SearchPersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/** Social messages, the address books and team chats, finding doctors, friend requests and connections. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private StandInBackend backend;
    private Application app;
    /**
     * The friend requests as seeded, copied before each test so tearDown can replace whatever the
     * test changed.
     */
    private JsonArray requests;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
        // Every read and edit of the shared seed in these tests happens while holding the seed's
        // monitor.
        synchronized (backend.seed) {
            // deepCopy keeps the saved array apart from the seed's own array, which the test may
            // change in place.
            requests = backend.seed.getAsJsonArray("friendRequests").deepCopy();
        }
    }

    /** The seeded friend requests come back, so the other tests see them as seeded. */
    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
        synchronized (backend.seed) {
            // JsonObject.add replaces the existing member of the same name, so the whole array is
            // swapped back in one step.
            backend.seed.add("friendRequests", requests);
        }
    }

    /** Taps the Message tab's entry and starts the screen it asks for. */
    private <T extends Activity> T fromMessageTab(int entryId, Class<T> screen) {
        // Each call builds a new MainActivity, so a test that signs in as someone else gets a main
        // screen for that doctor.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_message);
        // Idling lets the message tab's fragment attach before its entry view is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entryId).performClick();
        return open(screen);
    }

    /** Starts the screen of that class the app asked for, as the system would. */
    private <T extends Activity> T open(Class<T> screen) {
        // Building from the recorded intent gives the screen the extras the app put on it.
        return Robolectric.buildActivity(screen, started(screen.getName())).setup().get();
    }

    private Intent started(String className) {
        // getNextStartedActivity consumes the recorded intents in order. Intents for other classes
        // are skipped and lost, and if no intent matches, an AssertionError is thrown.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (className.equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(className + " not started");
    }

    /** The IM session the chat screen the app started opens. */
    private String chat() {
        // The chat activity belongs to the IM UI kit, so it is matched by its class name string;
        // the account extra identifies the session that was opened.
        return started("com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity").getStringExtra("account");
    }

    private static List<View> rows(RecyclerView list) {
        // An exact 1080 by 4000 pixel measure and layout makes the RecyclerView bind its rows.
        // Only the children created in that area are returned, so rows beyond 4000 pixels would
        // not be seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The texts of the view nameId in the list's rows that have one. */
    private static List<String> names(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            // Rows without this view, such as group headers, are skipped rather than failing.
            if (row.findViewById(nameId) != null) names.add(text(row, nameId));
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (row.findViewById(R.id.tv_name) != null && name.equals(text(row, R.id.tv_name))) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void socialMessagesShowWhoAskedTheDoctorNewestFirst() throws Exception {
        MessageSocialContactListActivity screen = fromMessageTab(R.id.ll_social_message, MessageSocialContactListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // The social messages must come in exactly this order, newest first; await retries until
        // the asynchronous load produces it.
        await(() -> names(list, R.id.name).equals(List.of("赵医生", "李医生")));
        assertEquals("请求添加您为好友", text(rows(list).get(0), R.id.message));
    }

    @Test
    public void theAddressBookAndTheTeamChatsOpenTheirSessions() throws Exception {
        MessageMailListActivity book = fromMessageTab(R.id.ll_mail_list, MessageMailListActivity.class);
        RecyclerView list = book.findViewById(R.id.recycler_list);
        // For doctor 100001 the address book holds only this one doctor; clicking the row must
        // open the chat session for account doctor200002.
        await(() -> names(list, R.id.name).equals(List.of("李医生")));
        assertEquals("副主任医师｜心内科", text(rows(list).get(0), R.id.job));
        rows(list).get(0).performClick();
        assertEquals("doctor200002", chat());

        // The team-work entry starts its own screen, which open() then builds from the recorded
        // intent.
        book.findViewById(R.id.team_work).performClick();
        MessageTeamWorkListActivity teams = open(MessageTeamWorkListActivity.class);
        RecyclerView teamList = teams.findViewById(R.id.recycler_list);
        await(() -> names(teamList, R.id.name).equals(List.of("仁和心内协作组")));
        // With one team loaded, the empty layout must be hidden.
        assertEquals(View.GONE, teams.findViewById(R.id.empty_layout).getVisibility());
        rows(teamList).get(0).performClick();
        assertEquals("t-7101", chat());
    }

    @Test
    public void theDoctorBookGroupsFriendsByInstitutionAndOpensTheirChat() throws Exception {
        DoctorBookActivity book = fromMessageTab(R.id.ll_doctor_book, DoctorBookActivity.class);
        RecyclerView list = ((HealthRecyclerView) book.findViewById(R.id.rv_patient)).getRecyclerView();
        // The adapter is set only after the data arrives, so it is checked for null before the
        // rows are read. The first row is the institution header, which carries the friend count
        // in brackets.
        await(() -> list.getAdapter() != null && names(list, R.id.tv_name).equals(List.of("仁和医院(1)", "李医生")));
        // 赵医生's request waits
        assertEquals("1", text(book.getWindow().getDecorView(), R.id.tv_friend_num));
        row(list, "李医生").findViewById(R.id.cl_content).performClick();
        assertEquals("doctor200002", chat());
    }

    @Test
    public void theDoctorSearchFindsDoctorsByNameAndAnEmptyFieldSearchesNothing() throws Exception {
        // The search screen is reached through the address book's search view, not through a tab
        // entry.
        fromMessageTab(R.id.ll_mail_list, MessageMailListActivity.class).findViewById(R.id.search).performClick();
        SearchPersonActivity search = open(SearchPersonActivity.class);
        RecyclerView list = ((HealthRecyclerView) search.findViewById(R.id.rv_patient)).getRecyclerView();
        EditText field = search.findViewById(R.id.et_search);

        field.setText("孙");
        await(() -> list.getAdapter() != null && names(list, R.id.tv_name).equals(List.of("孙医生")));
        assertEquals("协和社区医院", text(rows(list).get(0), R.id.tv_hospital));
        // Clearing the field hides the clear button but leaves the last results listed, so an
        // empty field starts no search.
        field.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.findViewById(R.id.clear).getVisibility());
        assertEquals(List.of("孙医生"), names(list, R.id.tv_name));
        rows(list).get(0).performClick();
        assertEquals("doctor200006", chat());

        // No doctor matches this name. The empty alert view may not exist until the answer
        // arrives, so it is checked for null before isShown().
        field.setText("钱");
        await(() -> search.findViewById(R.id.tv_alert_empty) != null
                && ((View) search.findViewById(R.id.tv_alert_empty)).isShown());
        assertEquals(List.of(), names(list, R.id.tv_name));
    }

    @Test
    public void aRequestFromConnectionsIsAgreedByTheOtherAndBothBooksListEachOther() throws Exception {
        // Signs in as doctor 200005, replacing the sign-in from setUp for the rest of the test.
        ServerTestSupport.signIn("200005");
        ConnectionActivity connections = fromMessageTab(R.id.ll_connection, ConnectionActivity.class);
        TabLayout tabs = connections.findViewById(R.id.connection_tabLayout);
        // All six connection tabs are created from the backend's answer, so the test waits for
        // them before reading the pager.
        await(() -> tabs.getTabCount() == 6);
        // nobody asked 赵医生: the colleagues' tab opens first
        assertEquals(1, ((ViewPager2) connections.findViewById(R.id.connection_viewPager2)).getCurrentItem());
        RecyclerView colleagues = connections.getFragments().get(1).requireView().findViewById(R.id.mRecyclerView_connection);
        await(() -> names(colleagues, R.id.tv_name).equals(List.of("王医生", "李医生")));
        // Doctor 200005 already has a request pending with this doctor. Tapping add on the other
        // doctor must switch that row to the same pending label.
        assertEquals("申请中", text(row(colleagues, "王医生"), R.id.tv_add));
        row(colleagues, "李医生").findViewById(R.id.tv_add).performClick();
        await(() -> "申请中".equals(text(row(colleagues, "李医生"), R.id.tv_add)));

        // Doctor 200002 receives the new request, and the friend count of 1 on his doctor book
        // shows it.
        ServerTestSupport.signIn("200002");
        DoctorBookActivity book = fromMessageTab(R.id.ll_doctor_book, DoctorBookActivity.class);
        await(() -> "1".equals(text(book.getWindow().getDecorView(), R.id.tv_friend_num)));
        book.findViewById(R.id.cd_add).performClick();
        NewFriendActivity newFriends = open(NewFriendActivity.class);
        RecyclerView list = ((HealthRecyclerView) newFriends.findViewById(R.id.rv_friend)).getRecyclerView();
        await(() -> names(list, R.id.tv_name).equals(List.of("赵医生", "王医生")));
        // The request that was already agreed shows as added before anything is tapped.
        assertEquals("√已添加", text(row(list, "王医生"), R.id.tv_add));
        row(list, "赵医生").findViewById(R.id.tv_add).performClick();
        // After the request is agreed, the agreed doctor moves behind the one already added, and
        // the row's label changes to passed.
        await(() -> names(list, R.id.tv_name).equals(List.of("王医生", "赵医生")));
        assertEquals("√已通过", text(row(list, "赵医生"), R.id.tv_add));

        // The agreement must show on both sides: 200002's address book lists both friends, and
        // after switching back, 200005's lists 200002.
        RecyclerView mine = fromMessageTab(R.id.ll_mail_list, MessageMailListActivity.class).findViewById(R.id.recycler_list);
        await(() -> names(mine, R.id.name).equals(List.of("王医生", "赵医生")));
        ServerTestSupport.signIn("200005");
        RecyclerView theirs = fromMessageTab(R.id.ll_mail_list, MessageMailListActivity.class).findViewById(R.id.recycler_list);
        await(() -> names(theirs, R.id.name).equals(List.of("李医生")));
    }

    @Test
    public void aTabTheDoctorHasNoInformationForAsksForItAndOpensHisProfile() throws Exception {
        // Runs as doctor 100001 from setUp.
        ConnectionActivity connections = fromMessageTab(R.id.ll_connection, ConnectionActivity.class);
        TabLayout tabs = connections.findViewById(R.id.connection_tabLayout);
        await(() -> tabs.getTabCount() == 6);
        // no school in 王医生's profile
        tabs.getTabAt(2).select();
        // The page for tab 2 is created only after the tab is selected, so the test waits for the
        // fragment's view before checking its empty state.
        await(() -> connections.getFragments().get(2).getView() != null
                && connections.getFragments().get(2).requireView().findViewById(R.id.cl_connection_empty).isShown());
        View page = connections.getFragments().get(2).requireView();
        assertEquals("暂无同学", text(page, R.id.tv_title));
        assertEquals("添加教育经历", text(page, R.id.tv_submit));
        page.findViewById(R.id.tv_submit).performClick();
        // The empty state's button opens the browser on the education-history page, whose URL ends
        // in type=4.
        assertTrue(started(BrowserActivity.class.getName()).getStringExtra("url").endsWith("type=4"));
    }
}
