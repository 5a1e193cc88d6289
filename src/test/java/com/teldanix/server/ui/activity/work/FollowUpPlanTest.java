/*
 * Drives the follow-up-plan flow end to end under Robolectric against the signed-in backend's seed
 * data. The first test starts from the patient book, goes through the template web page's
 * goToChooseContacts call, the addressee picker and the follow-up dialog, then checks the new plan
 * records and the plan cards in each chosen team chat. The second test adds one running plan to
 * the seed and reads it back from the workstation panel, its disease chart and the plan list. Both
 * tests undo their seed changes in finally blocks, so later tests start from the same seed.
 */
package com.teldanix.server.ui.activity.work;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.find;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static com.teldanix.server.ServerTestSupport.pageCalls;
import static com.teldanix.server.ServerTestSupport.row;
import static com.teldanix.server.ServerTestSupport.texts;
import static com.teldanix.server.ServerTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.custom.session.followplan.FollowPlanAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.dialog.FollowUpDialogFragment;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.fragments.workstation.WorkstationFollowUpPlanFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StandInBackend;

/** A follow-up plan sent from the template page to chosen patients; the plan lists and statistics. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPlanTest {

    /**
     * Runs after each test so the next one does not start inside the main screen this class opens.
     */
    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
    }

    /**
     * Pops the intent of the activity most recently asked to start from the application's shadow
     * queue; it returns null when nothing was started, so each call must follow exactly one click
     * that starts a screen.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPlanFromTheTemplatePageReachesEachChosenPatientsChat() throws Exception {
        StandInBackend backend = ServerTestSupport.signInWithIm("100001");
        // These are the seed's own arrays, not copies, so they grow as the backend stores plans
        // and cards; the sizes taken next are the baseline for both the assertions and the
        // cleanup.
        JsonArray plans = backend.seed.getAsJsonArray("followUpPlans"), cards = backend.seed.getAsJsonArray("imCards");
        int planCount = plans.size(), cardCount = cards.size();
        Robolectric.buildActivity(PatientBookActivity.class).setup().get().findViewById(R.id.tv_follow_plan).performClick();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, next()).setup().get();
        // Calls the page's JavaScript bridge as the template page would, passing the template key
        // and the disease name that the dialog later shows as its diagnosis.
        pageCalls(page.findViewById(R.id.wb), "goToChooseContacts", new JSONObject().put("key", "FUP-HBP").put("diseaseName", "高血压"));
        SelectAddresseeActivity select = Robolectric.buildActivity(SelectAddresseeActivity.class, next()).setup().get();
        View list = select.findViewById(R.id.rv_content);
        // Group headers carry the member count after two spaces; the seed yields two groups
        // totalling three patients.
        await(() -> texts(list, R.id.tv_group_name).equals(List.of("高血压随访  (2)", "未分组  (1)")));

        // With no one chosen, Next only shows a toast, and no dialog is added under the fragment
        // tag the follow-up dialog uses.
        select.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择随访用户", latestToast());
        assertNull(select.getSupportFragmentManager().findFragmentByTag("123"));

        ((View) withText(list, R.id.tv_group_name, "未分组  (1)").getParent()).findViewById(R.id.iv_check_group).performClick();
        ((View) withText(list, R.id.tv_group_name, "高血压随访  (2)").getParent()).performClick();
        ((View) withText(list, R.id.tv_member_name, "李四").getParent()).findViewById(R.id.iv_check_member).performClick();
        // One member from the ungrouped header plus one member checked inside the expanded group
        // gives 2 of the 3 patients.
        assertEquals("全选\n2/3", ((TextView) select.findViewById(R.id.cb_check_all)).getText().toString());
        // The main looper is drained before the next click, since a click in the same frame can be
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.tv_next).performClick();
        await(() -> select.getSupportFragmentManager().findFragmentByTag("123") != null);
        FollowUpDialogFragment dialog = (FollowUpDialogFragment) select.getSupportFragmentManager().findFragmentByTag("123");
        // The diagnosis field is prefilled from the diseaseName given to goToChooseContacts.
        assertEquals("高血压", ((EditText) dialog.getView().findViewById(R.id.et_diagnosis)).getText().toString());
        dialog.getView().findViewById(R.id.rb_six_months).performClick();
        dialog.getView().findViewById(R.id.tv_send).performClick();
        // Sending closes the picker, so a finishing picker marks the end of the send.
        await(select::isFinishing);

        // Everything after the send sits inside try so the finally block removes the added plans
        // and cards even when an assertion fails.
        try {
            assertEquals(planCount + 2, plans.size());
            for (String patient : new String[]{"5002", "5003"}) {
                // Plans are appended in patient order, so 5002's plan is second to last and 5003's
                // is last.
                JsonObject plan = plans.get(plans.size() - (patient.equals("5002") ? 2 : 1)).getAsJsonObject();
                assertEquals(patient, plan.get("patientId").getAsString());
                assertEquals("高血压随访", plan.get("followName").getAsString());
                // Months here are 30-day blocks: 24*3600*1000*30 = 2,592,000,000 ms; integer
                // division floors, so a span of 180 to 209 days counts as 6.
                long months = (plan.get("endTime").getAsLong() - plan.get("startTime").getAsLong()) / (24L * 3600 * 1000 * 30);
                assertEquals(6, months);
                // The plan card is the attachment of the latest message in the patient's team
                // session, whose account is "t-" plus the patient id.
                FollowPlanAttachment card = (FollowPlanAttachment) NIMClient.getService(MsgService.class)
                        .queryRecentContact("t-" + patient, SessionTypeEnum.Team).getAttachment();
                assertEquals("高血压随访", card.followPlanInfo.commonContent.title);
                assertEquals("王医生", card.followPlanInfo.commonContent.partner);
                // The card's planId must be the id the backend gave the stored plan, which ties
                // the chat card to the plan record.
                assertEquals(plan.get("id").getAsLong(), card.followPlanInfo.commonContent.planId);
            }
        } finally {
            while (plans.size() > planCount) plans.remove(planCount);
            while (cards.size() > cardCount) cards.remove(cardCount);
        }
    }

    @Test
    public void theWorkstationPanelAndThePlanListShowThePlansUnderWay() throws Exception {
        StandInBackend backend = ServerTestSupport.signIn("100001");
        // Gson's parser accepts the unquoted keys and single quotes used here; the plan runs from
        // now for 90 days, so it counts as under way.
        JsonObject plan = JsonParser.parseString("{id: 90, doctorId: '100001', patientId: '5003', templateKey: 'FUP-HBP',"
                + " followName: '高血压随访', mainDiagnosis: '高血压', startTime: " + System.currentTimeMillis()
                + ", endTime: " + (System.currentTimeMillis() + 90L * 24 * 3600 * 1000) + "}").getAsJsonObject();
        backend.seed.getAsJsonArray("followUpPlans").add(plan);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            FragmentManager fm = main.getSupportFragmentManager();
            // The panel's fragment and its list view may not exist yet when the activity is set
            // up, so both are part of the wait.
            await(() -> find(fm, WorkstationFollowUpPlanFragment.class) != null
                    && find(fm, WorkstationFollowUpPlanFragment.class).requireView().findViewById(R.id.rv_content) != null);
            WorkstationFollowUpPlanFragment panel = find(fm, WorkstationFollowUpPlanFragment.class);
            RecyclerView underway = panel.requireView().findViewById(R.id.fl_underway).findViewById(R.id.rv_content);
            // The test plan is the only running plan for this doctor, so the under-way list holds
            // exactly one row.
            await(() -> underway.getAdapter() != null && underway.getAdapter().getItemCount() == 1);
            assertEquals("王小五", ((TextView) row(underway, 0).findViewById(R.id.tv_name)).getText().toString());
            View chart = panel.requireView().findViewById(R.id.fl_chart);
            assertEquals(List.of("高血压"), texts(chart, R.id.tv_name));
            // With a single plan its disease makes up the whole share, so the legend shows 100%
            // and the first bar's height is 1.
            assertEquals(List.of("100%"), texts(chart, R.id.tv_percent));
            BarChart bar = chart.findViewById(R.id.chart_bar);
            assertEquals(1f, bar.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0f);

            panel.requireView().findViewById(R.id.tv_more).performClick();
            FollowUpPlanListActivity plans = Robolectric.buildActivity(FollowUpPlanListActivity.class, next()).setup().get();
            View rows = plans.findViewById(R.id.rv_content);
            // The list groups plans by status type, with the running plan first and a completed
            // plan from the seed second.
            await(() -> texts(rows, R.id.tv_type_name).equals(List.of("随访中", "已完成")));
            assertEquals(List.of("王小五", "张三"), texts(rows, R.id.tv_name));
            assertEquals(List.of("随访中", "已完成"), texts(rows, R.id.tv_status));
        } finally {
            // Removes the added plan by value, so the seed's array returns to its starting content
            // even if the test failed.
            backend.seed.getAsJsonArray("followUpPlans").remove(plan);
        }
    }
}
