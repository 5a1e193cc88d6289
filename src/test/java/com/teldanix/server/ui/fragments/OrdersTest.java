/*
 * Checks the order-list screen and the consultation-statistics card against the backend's data for
 * doctor 100001, who is signed in before each test and leaves the main screen after it.
 * seededPatients reads the expected patient names straight from the seed JSON, shown reads what an
 * attached order page's adapter holds, and page finds the attached fragment behind a tab. The
 * lists load asynchronously, so the order test polls with await until the two name sets match. The
 * statistics test calls the backend's own statistics method reflectively, so the card's count is
 * compared with what the backend computes from the orders.
 */
package com.teldanix.server.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.find;
import static com.teldanix.server.ServerTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.entity.OrderEntity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.adapter.OrderListAdapter;
import com.teldanix.server.ui.fragments.inquiry.OrderListActivity;
import com.teldanix.server.ui.fragments.inquiry.OrderListFragment;
import com.teldanix.server.ui.fragments.workstation.WorkStationInquiryStatisticsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.StandInBackend;

/** The doctor's consultation orders with their status tabs; the consultation statistics. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Returned by signIn; its seed JSON is where the expected patient names come from.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signIn("100001");
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
    }

    /** The seeded orders of doctor 100001, as patient names, optionally of one status only. */
    private Set<String> seededPatients(Integer status) {
        // A null status means any status; otherwise only orders whose consultationOrderStatus
        // equals it count. Names go into a set, so two orders of the same patient collapse into
        // one entry, and the comparison with shown is by distinct names rather than by order
        // count.
        Set<String> names = new HashSet<>();
        for (JsonElement e : backend.seed.getAsJsonArray("consultationOrders")) {
            JsonObject order = e.getAsJsonObject();
            // Orders of other partners are skipped, so their seed entries never enter the
            // expectation.
            if (order.get("partnerId").getAsString().equals("100001")
                    && (status == null || order.get("consultationOrderStatus").getAsInt() == status)) {
                names.add(order.get("patientName").getAsString());
            }
        }
        return names;
    }

    private static Set<String> shown(OrderListFragment page) {
        Set<String> names = new HashSet<>();
        // Returning an empty set while the page has no view lets the await conditions keep polling
        // instead of throwing.
        if (page.getView() == null) return names;
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        // Reads the adapter's data, not the bound rows, so loaded orders scrolled out of the
        // RecyclerView still count.
        for (OrderEntity order : ((OrderListAdapter) list.getAdapter()).getData()) names.add(order.patientName);
        return names;
    }

    private static OrderListFragment page(OrderListActivity activity, int position) {
        // Only a fragment that is both in the manager and added is returned; null means the tab's
        // page is not attached yet, which the await conditions treat as not ready.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f == activity.getFragments().get(position) && f.isAdded()) return (OrderListFragment) f;
        }
        return null;
    }

    @Test
    public void theOrderListShowsTheDoctorsOrdersByStatusTab() throws Exception {
        ServerTestSupport.signInWithIm("100001");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().visible().get();
        TabLayout tabs = activity.findViewById(R.id.tab_type);
        // Index 0 is the all-orders page, 1 the waiting page and 3 the completed page, as the
        // steps below use them.
        assertEquals(4, tabs.getTabCount());

        Set<String> all = seededPatients(null);
        // Waits until page 0 is attached and its adapter holds exactly the seeded names of every
        // status.
        await(() -> page(activity, 0) != null && shown(page(activity, 0)).equals(all));
        OrderListFragment allPage = page(activity, 0);
        RecyclerView list = allPage.getView().findViewById(R.id.recycler);
        // Comparing the item count with the set size also requires one row per distinct patient: a
        // second seeded order for the same patient would make this fail.
        assertEquals(all.size(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, allPage.getView().findViewById(R.id.vs_no_order).getVisibility());
        // newest first
        List<Long> times = new ArrayList<>();
        for (OrderEntity order : ((OrderListAdapter) list.getAdapter()).getData()) times.add(order.createTime);
        // Each createTime must be no later than the one before it; equal times pass.
        for (int i = 1; i < times.size(); i++) assertTrue(times.get(i - 1) >= times.get(i));

        // the 待接诊 tab: only the orders waiting for the doctor
        tabs.getTabAt(1).select();
        // Status 20 is the value this test pairs with the second tab.
        Set<String> waiting = seededPatients(20);
        await(() -> page(activity, 1) != null && shown(page(activity, 1)).equals(waiting));
        // Selecting the tab must also move the pager to page 1.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.vp_content)).getCurrentItem());
        // 去接诊 opens the order's chat with its patient
        row(page(activity, 1).getView().findViewById(R.id.recycler), 0).findViewById(R.id.tv_clinical).performClick();
        // The intent started by the click in the first waiting row is built into the chat
        // activity, and its title must name that row's patient group.
        assertEquals("李明的问诊群", Robolectric.buildActivity(MedicalTeamMessageActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get().getTitle().toString());
        // the 已完成 tab
        tabs.getTabAt(3).select();
        // Status 90 is the value paired with the fourth tab.
        Set<String> done = seededPatients(90);
        await(() -> page(activity, 3) != null && shown(page(activity, 3)).equals(done));
    }

    @Test
    public void theStatisticsShowWhatTheBackendComputesFromTheOrders() throws Exception {
        // The expected figures are taken from the backend's own computation before any screen is
        // built.
        JsonObject expected = backendStatistics();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentManager fm = host.getSupportFragmentManager();
        // no inquiry messages in the IM: the workstation card switches to the statistics
        await(() -> find(fm, WorkStationInquiryStatisticsFragment.class) != null && "5".equals(((TextView) find(fm,
                WorkStationInquiryStatisticsFragment.class).getView().findViewById(R.id.tv_count)).getText().toString()));
        // The await above treats a count of "5" as the sign that the card has loaded, and the next
        // assertion ties that 5 to the backend's totalConsultation.
        View view = find(fm, WorkStationInquiryStatisticsFragment.class).getView();
        assertEquals(expected.get("totalConsultation").getAsString(), text(view, R.id.tv_count));
        // Grade and ranking are compared as fixed strings.
        assertEquals("4.7", text(view, R.id.tv_grade));
        assertEquals("2", text(view, R.id.tv_ranking));
        // Earnings start masked; one click on the show/hide box reveals the amount in the "¥ "
        // format.
        assertEquals("*****", text(view, R.id.tv_earnings));
        view.findViewById(R.id.cb_show_hide).performClick();
        assertEquals("¥ 140.5", text(view, R.id.tv_earnings));

        BarChart chart = view.findViewById(R.id.chart_bar);
        // The whole window is laid out first, so the chart's position in the window is real.
        ServerTestSupport.layOutAsPhone(host.getWindow().getDecorView());
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        // The chart's bottom edge must lie within 1920 pixels of the window top, the height this
        // test takes for the phone screen.
        assertTrue("the chart ends below the screen", at[1] + chart.getHeight() <= 1920);
        IBarDataSet bars = chart.getData().getDataSets().get(0);
        // The first data set must hold seven bars whose values sum to 110.5, within 0.01.
        assertEquals(7, bars.getEntryCount());
        float week = 0;
        for (int i = 0; i < 7; i++) week += bars.getEntryForIndex(i).getY();
        assertEquals(110.5f, week, 0.01f);
    }

    private JsonObject backendStatistics() {
        try {
            // The method is looked up by name with a (backend, partner id) signature and made
            // accessible, so it need not be public; it is invoked with a null receiver, so it must
            // be static.
            java.lang.reflect.Method m = Class.forName("backend.OrderEndpoints")
                    .getDeclaredMethod("statistics", StandInBackend.class, String.class);
            m.setAccessible(true);
            return (JsonObject) m.invoke(null, backend, "100001");
        } catch (ReflectiveOperationException e) {
            // Every reflective failure, including an exception thrown inside the invoked method,
            // fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
