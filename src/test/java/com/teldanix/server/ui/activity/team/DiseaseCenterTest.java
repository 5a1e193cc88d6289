/*
 * Drives the team workstation and the disease-center screens under Robolectric, then checks both
 * what the screens show and what they wrote into the shared backend's seed JSON. Each test signs
 * in as a seeded doctor and builds every activity itself. A click only records an intent, so the
 * test fetches it with started() and builds the next screen from it. Before each test the seed is
 * deep-copied. Afterwards the main screen is left and the team-related arrays are restored from
 * that copy, so new teams, links and members don't carry over into the next test.
 */
package com.teldanix.server.ui.activity.team;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.find;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static com.teldanix.server.ServerTestSupport.row;
import static com.teldanix.server.ui.activity.team.TeamTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.activity.diseasecenter.DiseaseBottomDialogFragment;
import com.teldanix.server.ui.activity.diseasecenter.DiseaseMemberActivity;
import com.teldanix.server.ui.activity.diseasecenter.SearchResultDiseaseMemberActivity;
import com.teldanix.server.ui.activity.work.DiseaseManagementListActivity;
import com.teldanix.server.ui.activity.work.TeamWorkstationInquiryListActivity;
import com.teldanix.server.ui.fragments.workstation.WorkstationTeamTabDataFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;

/** The team workstation; linking a disease center; its services on and off the shelf; its patient members. */
@RunWith(RobolectricTestRunner.class)
public class DiseaseCenterTest {

    /**
     * Used only to build explicit intents for screens that a test opens directly, without a click.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test's own sign-in and then used to read backend.seed after the screens act, so
     * the assertions check what was sent as well as what is shown.
     */
    private StandInBackend backend;
    private JsonObject seeded;

    @Before
    public void setUp() throws Exception {
        // Taken from StandInBackend.shared() before the test signs in, so it holds the seed
        // exactly as the previous tearDown left it.
        seeded = TeamTest.snapshot(StandInBackend.shared());
    }

    @After
    public void tearDown() throws Exception {
        // The main screen is left first, then the seed is restored; putBack resets only the arrays
        // listed in TeamTest's CHANGED, and every other seed key keeps whatever a test changed.
        ServerTestSupport.leaveMainScreen();
        TeamTest.putBack(StandInBackend.shared(), seeded);
    }

    /** The team page of the workstation's second tab. */
    private static WorkstationTeamTabDataFragment teamTab(MainActivity main) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.tlWorkstation);
        // The team tab can only be selected once both workstation tabs exist, because getTabAt(1)
        // returns null before then.
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // Selecting the tab is what attaches the team fragment. A null lookup fails here with a
        // plain message instead of a NullPointerException further on.
        WorkstationTeamTabDataFragment tab = find(main.getSupportFragmentManager(), WorkstationTeamTabDataFragment.class);
        if (tab == null) throw new AssertionError("no team tab");
        return tab;
    }

    private static String text(View parent, int id) {
        // Casts without a check, so the id must name a TextView or a subclass of it, such as
        // EditText, inside parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theTeamWorkstationShowsTheTeamsOrdersInquiriesAndPlans() throws Exception {
        // User 200002 founded seeded team 7002, so the workstation has a team with orders,
        // services and members to show.
        backend = ServerTestSupport.signInWithIm("200002");
        WorkstationTeamTabDataFragment tab = teamTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View page = tab.requireView();
        // Only the order total is awaited; the service, member and team lines after it are
        // asserted directly, so they must already be filled in by the time the total appears.
        await(() -> "共 45.00 元".equals(text(page, R.id.tvOrderContent)));
        assertEquals("已上架 1 个", text(page, R.id.tvServiceContent));
        assertEquals("服务中 1 位", text(page, R.id.tvMemberContent));
        assertEquals("当前所在团队共 2 名成员，查看详情", text(page, R.id.tvTeamInfoCount));
        assertEquals("李医生，您好", text(page, R.id.tvTeamInfoName));
        // The inquiry box and the plan box are separate child fragments of the team tab, each with
        // its own list view.
        RecyclerView inquiries = tab.getBoxFragment().requireView().findViewById(R.id.rv_content);
        await(() -> inquiries.getAdapter().getItemCount() == 1);
        RecyclerView plans = tab.getDiseaseManagementBoxFragment().requireView().findViewById(com.jk.personal.R.id.recyclerView);
        // the team's plans (seed: 李四's)
        await(() -> plans.getAdapter().getItemCount() > 0);
        assertEquals("李四", text(row(plans, 0), R.id.name));

        // The test builds the inquiry list from the intent the click recorded, so the extras the
        // workstation put on that intent reach the screen.
        page.findViewById(R.id.tv_more).performClick();
        TeamWorkstationInquiryListActivity allInquiries = Robolectric.buildActivity(TeamWorkstationInquiryListActivity.class,
                started(TeamWorkstationInquiryListActivity.class)).setup().get();
        RecyclerView inquiryList = allInquiries.findViewById(R.id.rv_content);
        await(() -> inquiryList.getAdapter().getItemCount() == 1);
        // The check uses startsWith because the name cell begins with the patient's name and has
        // more text after it.
        assertTrue(text(row(inquiryList, 0), com.jk.personal.R.id.tv_name).startsWith("李四"));
        // The earlier started() call has already drained every intent up to the inquiry list, so
        // the lookup below finds the plan list's intent.
        page.findViewById(R.id.tv_more_2).performClick();
        DiseaseManagementListActivity allPlans = Robolectric.buildActivity(DiseaseManagementListActivity.class,
                started(DiseaseManagementListActivity.class)).setup().get();
        RecyclerView planList = allPlans.findViewById(com.jk.personal.R.id.recyclerView);
        // Only a non-empty plan list is required here; the exact count is not checked.
        await(() -> planList.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFounderLinksADiseaseCenterFromTheTeamTab() throws Exception {
        // User 100001 starts with no team, so the team tab offers the create button instead of
        // team data.
        backend = ServerTestSupport.signIn("100001");
        // 王医生 has no team yet: he creates one from the workstation's team tab, under its proposed name
        MainActivity before = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = before.findViewById(R.id.tlWorkstation);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        await(() -> before.findViewById(R.id.rlBottom).getVisibility() == View.VISIBLE);
        before.findViewById(R.id.tvOpertaion).performClick();
        TeamCreateActivity create = Robolectric.buildActivity(TeamCreateActivity.class, started(TeamCreateActivity.class)).setup().get();
        // Submit is pressed only after the create screen has filled in its proposed name.
        await(() -> ((EditText) create.findViewById(R.id.etName)).length() > 0);
        create.findViewById(R.id.tvSubmit).performClick();
        await(create::isFinishing);
        // The bind screen is never built in this test; its intent is read only for the new team's
        // id.
        String id = started(TeamCreateBindActivity.class).getStringExtra("teamId");
        // A fresh MainActivity is built so the workstation loads the team that was just created.
        WorkstationTeamTabDataFragment tab = teamTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        View page = tab.requireView();
        await(() -> page.findViewById(R.id.clTeamGuide).getVisibility() == View.VISIBLE);
        // With no center linked yet, tapping a data card does not open a screen; it only shows a
        // toast.
        page.findViewById(R.id.clDataMiddleCard1).performClick();
        assertEquals("关联疾病中心后才有相关数据哦～", latestToast());

        page.findViewById(R.id.tvTeamGuideOperate).performClick();
        // The sheet is added to the team tab's child fragment manager under this tag. The test
        // waits for the tag so the sheet is not read before it exists.
        await(() -> tab.getChildFragmentManager().findFragmentByTag("DiseaseBottomDialogFragment") != null);
        DiseaseBottomDialogFragment sheet = (DiseaseBottomDialogFragment) tab.getChildFragmentManager()
                .findFragmentByTag("DiseaseBottomDialogFragment");
        RecyclerView centers = sheet.requireView().findViewById(R.id.mRecyclerView);
        await(() -> centers.getAdapter().getItemCount() == 3); // the centers of 王医生's department
        // confirming with none chosen does nothing
        sheet.requireView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(sheet.getDialog().isShowing());
        assertEquals("冠心病", text(row(centers, 1), com.jk.personal.R.id.tv_name));
        // Row 1 is the center chosen for the link; the seed scan below expects that link to point
        // to center 302.
        row(centers, 1).performClick();
        sheet.requireView().findViewById(R.id.tv_confirm).performClick();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // pass the started intent back out of await.
        Intent[] h5 = new Intent[1];
        await(() -> (h5[0] = started(BrowserActivity.class)) != null);
        String linked = null;
        // Finds the link row the confirm wrote, the one pairing the new team's id with center 302.
        // If several rows match, the last one wins; if none matches, linked stays null and the URL
        // check fails.
        for (JsonElement e : backend.seed.getAsJsonArray("teamDiseaseCenters")) {
            JsonObject center = e.getAsJsonObject();
            if (center.get("teamId").getAsString().equals(id) && center.get("diseaseCenterId").getAsString().equals("302")) {
                linked = center.get("id").getAsString();
            }
        }
        // The trailing & pins the whole id: with linked 12, a URL that carries
        // teamDiseaseCenterId=123 does not match.
        assertTrue(h5[0].getStringExtra("url").contains("teamDiseaseCenterId=" + linked + "&"));
        // Once a center is linked, the team tab shows the team info card in place of the guide.
        await(() -> page.findViewById(R.id.clTeamInfo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aServiceSwitchedOffShowsSoWhenTheListReopens() throws Exception {
        backend = ServerTestSupport.signIn("200002");
        // The same intent is reused for the second build below, so both screens load team 7002's
        // services for its founder.
        Intent open = new Intent(app, DiseaseServicesActivity.class).putExtra("teamId", "7002")
                .putExtra("createUserId", "200002").putExtra("partnerRole", 0);
        DiseaseServicesActivity services = Robolectric.buildActivity(DiseaseServicesActivity.class, open).setup().get();
        RecyclerView cards = services.findViewById(R.id.recycler_list);
        // The adapter may be set only after loading finishes, so it is null-checked before its
        // items are counted.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertEquals("高血压", text(row(cards, 0), com.teldanix.lib.R.id.tv_title));
        TextView button = row(cards, 0).findViewById(R.id.tv_btn);
        assertEquals("下架", button.getText().toString());
        // cancelled, it stays on the shelf
        button.performClick();
        // tv_no_save is the cancel button of the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_no_save).performClick();
        // center is the live first element of the seed array. Reading its status again after the
        // confirm, without fetching it anew, shows the change: 1 while on the shelf, 0 once taken
        // off.
        JsonObject center = backend.seed.getAsJsonArray("teamDiseaseCenters").get(0).getAsJsonObject();
        assertEquals(1, center.get("status").getAsInt());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();
        await(() -> "已下架".equals(latestToast()));
        assertEquals(0, center.get("status").getAsInt());

        // Building again from the same intent reloads the list, so the button now offers to put
        // the service back on the shelf.
        DiseaseServicesActivity again = Robolectric.buildActivity(DiseaseServicesActivity.class, open).setup().get();
        RecyclerView reopened = again.findViewById(R.id.recycler_list);
        await(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 1);
        assertEquals("上架", text(row(reopened, 0), R.id.tv_btn));
        again.findViewById(R.id.iv_info).performClick();
        DiseaseServicesDetailActivity about = Robolectric.buildActivity(DiseaseServicesDetailActivity.class,
                java.util.Objects.requireNonNull(started(DiseaseServicesDetailActivity.class))).setup().get();
        about.findViewById(R.id.ll_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void membersAreListedByCenterAndFoundByName() throws Exception {
        backend = ServerTestSupport.signIn("200002");
        DiseaseMemberActivity members = Robolectric.buildActivity(DiseaseMemberActivity.class,
                new Intent(app, DiseaseMemberActivity.class).putExtra("teamId", "7002")).setup().get();
        RecyclerView list = members.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2); // the search header and the 高血压 center
        assertEquals("高血压", text(row(list, 1), com.teldanix.lib.R.id.tv_title));
        // The center's member count is shown as 1/2.
        assertEquals("1/2", text(row(list, 1), R.id.tv_count));
        // Tapping the center row expands it in place, adding its members beneath it, so the 2 rows
        // become 4.
        row(list, 1).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("张三", text(row(list, 2), com.jk.personal.R.id.tv_name));

        ((android.view.ViewGroup) row(list, 0)).getChildAt(0).performClick(); // the search bar heading the list
        SearchResultDiseaseMemberActivity search = Robolectric.buildActivity(SearchResultDiseaseMemberActivity.class,
                started(SearchResultDiseaseMemberActivity.class)).setup().get();
        RecyclerView found = search.findViewById(R.id.mRecyclerView);
        EditText keyword = search.findViewById(R.id.et_search);
        // The cast to the concrete adapter reaches hasEmptyView and getData, which a plain
        // RecyclerView.Adapter lacks.
        com.teldanix.server.ui.adapter.DiseaseMemberAdapter results = (com.teldanix.server.ui.adapter.DiseaseMemberAdapter) found.getAdapter();
        // Each setText changes the keyword being searched, and each await waits for the results of
        // the newest keyword.
        keyword.setText("赵");
        await(results::hasEmptyView);
        // With no match, row 0 is the empty-state view that holds the tips text.
        assertEquals("抱歉没有找到相关人员，请更换关键词", text(row(found, 0), R.id.tv_tips));
        keyword.setText("李");
        await(() -> results.getData().size() == 2); // the center, open, with 李四
        assertEquals("李四", text(row(found, 1), com.jk.personal.R.id.tv_name));
        // a member with no chronic disease (seed 王小五, put in the center here) is listed too
        backend.seed.getAsJsonArray("teamDiseaseCenters").get(0).getAsJsonObject().getAsJsonArray("patientMembers").add(
                com.google.gson.JsonParser.parseString("{\"patientId\": \"5003\", \"serviceStatus\": \"1\", \"expireTime\": \"2027-06-30\"}"));
        // The patient was added to the live seed after the search screen opened, so finding it
        // shows the search reads the seed again for this keyword. putBack later drops the patient
        // when it restores teamDiseaseCenters.
        keyword.setText("王");
        await(() -> "王小五".equals(text(row(found, 1), com.jk.personal.R.id.tv_name)));
    }
}
