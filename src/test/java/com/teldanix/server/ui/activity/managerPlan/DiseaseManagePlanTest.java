/*
 * Four Robolectric tests drive the disease management plan wizard for team 7002 and disease center
 * "9001". wizardScreen builds the wizard and waits for its two templates. setting picks the first
 * condition summary and waits for the seven-row plan editor. shown polls a FragmentManager until a
 * fragment of a given class is attached, and every step between wizard screens goes through it.
 * Outcomes are read from the seed arrays conditionSummaries, diseaseManagePlans and imCards while
 * holding the seed's lock, and the sent plan is also read through the IM message service.
 */
package com.teldanix.server.ui.activity.managerPlan;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static com.teldanix.server.ServerTestSupport.signIn;
import static com.teldanix.server.ServerTestSupport.signInWithIm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.weiget.CommonBottomMessageDialog;
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryReq;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.netease.nim.uikit.custom.session.CustomAttachParser;
import com.netease.nim.uikit.custom.session.pathology.DiseaseManagerPlanAttachment;
import com.netease.nim.uikit.custom.session.pathology.PathologyAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.server.R;
import com.teldanix.server.ui.activity.message.CreateSummaryConsultationActivity;
import com.teldanix.server.ui.activity.message.SummaryOfConsultationDialogActivity;
import com.teldanix.server.ui.activity.work.DiseaseManagementListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/**
 * A condition summary written in the plan wizard (too short a one is not taken), then one sent to the patient.
 * A plan from a template for 李四 (whose running plan it replaces); without a management target it is not sent; the
 * sent plan reaches his session as a plan card and the team's disease-management list.
 */
@RunWith(RobolectricTestRunner.class)
public class DiseaseManagePlanTest {

    @Test
    public void writeAConditionSummary() throws Exception {
        // No IM sign-in is needed here: the posted card is read from the seed's imCards, not from
        // a session.
        StandInBackend backend = signIn("100001");
        DiseaseManagePlanActivity wizard = wizard(5001);
        // The first template is chosen before moving on.
        row(wizard.findViewById(R.id.rv_content), 0).performClick();
        wizard.findViewById(R.id.bt_next).performClick();

        // 张三 has no summary with the team yet: the wizard asks for one, filled from summaryInit
        View card = shown(wizard.getSupportFragmentManager(), CreateConditionSummaryCardFragment.class).requireView();
        TextView disease = card.findViewById(R.id.tv_disease);
        // The disease label is filled asynchronously.
        await(() -> "高血压".equals(disease.getText().toString()));
        assertEquals("张三 60岁  男", ((TextView) card.findViewById(R.id.tv_name_age)).getText().toString());
        EditText desc = card.findViewById(R.id.et_desc);
        desc.setText("头晕");
        card.findViewById(R.id.bt_next).performClick();
        // "头晕" is refused as too short, so nothing is stored for patient 5001.
        assertTrue(summaries(backend, "5001").isEmpty());

        desc.setText("近两周晨起头晕，血压150/95mmHg");
        card.findViewById(R.id.bt_next).performClick();
        RecyclerView plan = shown(wizard.getSupportFragmentManager(), SettingDiseaseManagePlanFragment.class).requireView().findViewById(R.id.rv_content);
        assertEquals("近两周晨起头晕，血压150/95mmHg", ((TextView) row(plan, 0).findViewById(R.id.tv_summary)).getText().toString());
        // The longer text is stored once and shown as the plan's first row.
        assertEquals(1, summaries(backend, "5001").size());

        // opened without a list, the screen lists nothing
        SummaryOfConsultationDialogActivity none = Robolectric.buildActivity(SummaryOfConsultationDialogActivity.class,
                new Intent().putExtra("patientId", "5001").putExtra("doctorTeamId", "7002")).setup().get();
        // Without a "bundle" extra the adapter's data stays empty.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty());

        // 李四's summaries listed; one created from there is sent to his session
        List<?> found = ApiClient.getInstance().getApiService(IMApiService.class)
                .patientConditionSearch(new PatientConditionQueryReq("5002", "7002")).blockingFirst().data;
        Bundle bundle = new Bundle();
        // A Bundle can only carry a Serializable value, so the list is copied into an ArrayList
        // under key "list".
        bundle.putSerializable("list", new ArrayList<>(found));
        SummaryOfConsultationDialogActivity list = Robolectric.buildActivity(SummaryOfConsultationDialogActivity.class,
                new Intent().putExtra("patientId", "5002").putExtra("doctorTeamId", "7002").putExtra("bundle", bundle)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("血压控制欠佳，晨起头晕，近一周收缩压150左右", ((TextView) row(rows, 0).findViewById(R.id.content)).getText().toString());
        list.findViewById(R.id.create).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        // Tapping create starts the creator and closes the list.
        assertTrue(list.isFinishing());

        CreateSummaryConsultationActivity screen = Robolectric.buildActivity(CreateSummaryConsultationActivity.class, create).setup().get();
        TextView name = screen.findViewById(R.id.name);
        // The name is loaded asynchronously; only its start is compared.
        await(() -> name.getText().toString().startsWith("李四"));
        ((EditText) screen.findViewById(R.id.edi)).setText("血压已降至130/85mmHg，头晕好转");
        screen.findViewById(com.jk.personal.R.id.commit).performClick();
        await(screen::isFinishing);
        // One seeded summary plus the new one makes two.
        assertEquals(2, summaries(backend, "5002").size());
        JsonObject sent = null;
        synchronized (backend.seed) {
            // Any card posted to session t-5002 with type 406 matches, and a later match
            // overwrites an earlier one.
            for (JsonElement e : backend.seed.getAsJsonArray("imCards")) {
                JsonObject posted = e.getAsJsonObject();
                if ("t-5002".equals(posted.get("session").getAsString()) && posted.get("type").getAsInt() == 406) sent = posted;
            }
        }
        // The stored JSON is turned back into an attachment by the app's own parser so its content
        // can be compared.
        PathologyAttachment attachment = (PathologyAttachment) new CustomAttachParser().parse(sent.toString());
        assertEquals("血压已降至130/85mmHg，头晕好转", attachment.pathologyInfo.commonContent.content);
        // The summary screens run apart from the wizard, which stays open.
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void sendAPlanFromATemplate() throws Exception {
        // IM sign-in is needed because the plan card is read from the session below.
        StandInBackend backend = signInWithIm("100001");
        DiseaseManagePlanActivity wizard = wizard(5002);
        row(wizard.findViewById(R.id.rv_content), 0).performClick();
        wizard.findViewById(R.id.bt_next).performClick();

        Fragment setting = setting(wizard);
        RecyclerView plan = setting.requireView().findViewById(R.id.rv_content);
        View header = row(plan, 0);
        assertEquals("高血压稳定期管理", ((TextView) header.findViewById(R.id.tv_template_name)).getText().toString());
        header.findViewById(R.id.tv_end_time).performClick();
        // The end-time dialog is confirmed with its default choice.
        shown(setting.getChildFragmentManager(), SelectEndTimeDialogFragment.class).requireView().findViewById(R.id.tv_confirm).performClick();

        View send = setting.requireView().findViewById(R.id.bt_send);
        send.performClick();
        assertFalse(wizard.isFinishing());
        // With no management target the send is refused: the wizard stays open and the one
        // existing running plan (status 1) is unchanged.
        assertEquals(1, plans(backend, 1).size());

        header.findViewById(R.id.tv_management_target).performClick();
        RecyclerView targets = shown(setting.getChildFragmentManager(), SelectManageTargetDialogFragment.class).requireView().findViewById(R.id.rv_content);
        // The target list loads asynchronously and holds two entries; the first is taken.
        await(() -> targets.getAdapter().getItemCount() == 2);
        row(targets, 0).performClick();
        send.performClick();
        // the running plan would be stopped: the doctor confirms
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomMessageDialog);
        // bt_right confirms that the running plan is replaced.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        await(wizard::isFinishing);

        List<JsonObject> running = plans(backend, 1);
        assertEquals(1, running.size());
        assertEquals("血压控制在140/90mmHg以下", running.get(0).get("manageTarget").getAsString());
        assertEquals(1, running.get(0).getAsJsonArray("symptomList").size());
        // The new plan is now the only one with status 1, and the replaced plan is the one plan
        // with status 2.
        assertEquals(1, plans(backend, 2).size());

        List<IMMessage> session = new ArrayList<>();
        // An empty message with time 0 anchors the query, which reads up to 100 older messages.
        // Only plan attachments are kept.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage("t-5002", SessionTypeEnum.Team, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                for (IMMessage m : result) if (m.getAttachment() instanceof DiseaseManagerPlanAttachment) session.add(m);
            }
        });
        // The callback can run later, so the test waits for it to collect a message.
        await(() -> !session.isEmpty());
        assertEquals("高血压稳定期管理", ((DiseaseManagerPlanAttachment) session.get(0).getAttachment()).diseaseManagerPlanInfo.commonContent.name);

        DiseaseManagementListActivity list = Robolectric.buildActivity(DiseaseManagementListActivity.class,
                new Intent().putExtra("workstationGroupId", 7002)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // At least two rows must load; the first row is expected to be this patient.
        await(() -> rows.getAdapter().getItemCount() >= 2);
        assertEquals("李四", ((TextView) row(rows, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aNewPlanTakesItemsFromTheDictionaries() throws Exception {
        signIn("100001");
        DiseaseManagePlanActivity wizard = wizard(5002);
        // bt_create starts a blank plan instead of a template.
        wizard.findViewById(R.id.bt_create).performClick();
        Fragment setting = setting(wizard);
        FragmentManager dialogs = setting.getChildFragmentManager();
        RecyclerView plan = setting.requireView().findViewById(R.id.rv_content);

        // symptoms: the disease's common ones listed, one found by name taken
        row(plan, 1).findViewById(com.jk.personal.R.id.tv_add).performClick();
        View symptoms = shown(dialogs, SelectSymptomsDialogFragment.class).requireView();
        // The disease's three common symptoms must load before the search is used.
        await(() -> ((RecyclerView) symptoms.findViewById(R.id.rv_common)).getAdapter().getItemCount() == 3);
        pickFound(symptoms, "悸");
        // health indexes and examinations: the first one ticked and confirmed
        row(plan, 2).findViewById(com.jk.personal.R.id.tv_add).performClick();
        // The health index list holds 4 items and the inspection list holds 7; each confirms its
        // first row.
        tickFirst(shown(dialogs, SelectHealthIndexDialogFragment.class).requireView(), R.id.rv_content, 4);
        row(plan, 3).findViewById(com.jk.personal.R.id.tv_add).performClick();
        tickFirst(shown(dialogs, SelectInspectionItemDialogFragment.class).requireView(), R.id.rv_common, 7);
        // scales: the disease's ones listed, one found by name taken
        row(plan, 5).findViewById(com.jk.personal.R.id.tv_add).performClick();
        View scales = shown(dialogs, SelectMeasurementScaleDialogFragment.class).requireView();
        // The disease has two common scales.
        await(() -> ((RecyclerView) scales.findViewById(R.id.rv_common)).getAdapter().getItemCount() == 2);
        pickFound(scales, "糖尿病");

        // The two arrays are parallel. For example, at i = 0 section 1 must hold one item whose
        // name contains 心悸. contains is used because the label may carry more text.
        String[] taken = {"心悸", "血压", "血常规", "糖尿病自我管理量表"};
        int[] sections = {1, 2, 3, 5};
        for (int i = 0; i < taken.length; i++) {
            RecyclerView items = row(plan, sections[i]).findViewById(R.id.rv_data);
            assertEquals(1, items.getAdapter().getItemCount());
            assertTrue(((TextView) row(items, 0).findViewById(com.jk.personal.R.id.tv_name)).getText().toString().contains(taken[i]));
        }
    }

    @Test
    public void theWizardIsRebuiltWithItsOpenPickerWhenThePhoneTurns() throws Exception {
        signIn("100001");
        ActivityController<DiseaseManagePlanActivity> screen = wizardScreen(5002);
        screen.get().findViewById(R.id.bt_create).performClick();
        Fragment setting = setting(screen.get());
        row(setting.requireView().findViewById(R.id.rv_content), 1).findViewById(com.jk.personal.R.id.tv_add).performClick();
        shown(setting.getChildFragmentManager(), SelectSymptomsDialogFragment.class);

        // recreate rebuilds the activity the way a rotation does, and idling lets the fragments
        // restore.
        FragmentManager rebuilt = screen.recreate().get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        // Finding the symptom dialog in the rebuilt plan fragment's child manager shows that the
        // open picker survived.
        shown(shown(rebuilt, SettingDiseaseManagePlanFragment.class).getChildFragmentManager(), SelectSymptomsDialogFragment.class);
    }

    private static DiseaseManagePlanActivity wizard(int patientId) throws Exception {
        return wizardScreen(patientId).get();
    }

    private static ActivityController<DiseaseManagePlanActivity> wizardScreen(int patientId) throws Exception {
        // teamId and patientId go in as ints and teamDiseaseCenterId as a String.
        ActivityController<DiseaseManagePlanActivity> screen = Robolectric.buildActivity(DiseaseManagePlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseManagePlanActivity.class)
                        .putExtra("teamId", 7002).putExtra("patientId", patientId).putExtra("teamDiseaseCenterId", "9001")).setup();
        RecyclerView templates = screen.get().findViewById(R.id.rv_content);
        // Every test starts once the two templates have loaded.
        await(() -> templates.getAdapter().getItemCount() == 2);
        return screen;
    }

    /** 李四 has a summary with the team: it is chosen from the list, then the plan's sections are set. */
    private static Fragment setting(DiseaseManagePlanActivity wizard) throws Exception {
        View select = shown(wizard.getSupportFragmentManager(), SelectConditionSummaryFragment.class).requireView();
        RecyclerView summaries = select.findViewById(R.id.rv_content);
        await(() -> summaries.getAdapter().getItemCount() > 0);
        // The first summary is chosen; the test needs at least one to load.
        row(summaries, 0).performClick();
        select.findViewById(R.id.bt_next).performClick();
        Fragment setting = shown(wizard.getSupportFragmentManager(), SettingDiseaseManagePlanFragment.class);
        RecyclerView plan = setting.requireView().findViewById(R.id.rv_content);
        // The editor is ready at seven rows, and tests address its sections by row index.
        await(() -> plan.getAdapter().getItemCount() == 7);
        return setting;
    }

    private static void pickFound(View dialog, String name) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_search)).setText(name);
        RecyclerView found = dialog.findViewById(R.id.rv_search_result);
        // The search must narrow the results to exactly one, which is then tapped.
        await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
    }

    /**
     * list names the RecyclerView id and count the number of items expected before the first is
     * ticked and confirmed.
     */
    private static void tickFirst(View dialog, int list, int count) throws Exception {
        RecyclerView items = dialog.findViewById(list);
        await(() -> items.getAdapter().getItemCount() == count);
        row(items, 0).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) throws Exception {
        await(() -> manager.getFragments().stream().anyMatch(type::isInstance));
        // After the wait this returns the first matching fragment in the manager's order.
        return manager.getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    private static List<JsonObject> plans(StandInBackend backend, int status) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("diseaseManagePlans")) {
                JsonObject plan = e.getAsJsonObject();
                // Only plans of patient "5002" are counted; status tells the running plan (1) from
                // the replaced one (2).
                if ("5002".equals(plan.get("patientId").getAsString()) && plan.get("status").getAsInt() == status) found.add(plan);
            }
        }
        return found;
    }
    private static List<JsonObject> summaries(StandInBackend backend, String patientId) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("conditionSummaries")) {
                // The patient is compared as a String, whatever JSON type the seed stores it as.
                if (patientId.equals(e.getAsJsonObject().get("patientId").getAsString())) found.add(e.getAsJsonObject());
            }
        }
        return found;
    }
}
