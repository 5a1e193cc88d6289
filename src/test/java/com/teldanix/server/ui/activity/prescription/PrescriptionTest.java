/*
 * Robolectric tests drive the doctor app's prescription, medicine-collection and prescription-list
 * screens against an in-process backend whose JSON seed they read and append to. setUp signs in
 * doctor 100001, and each test clicks through the screens. next() turns the Intent that the last
 * click started into a live activity, so a test takes screens in the order they were started. The
 * helpers prescription(), stored() and collected() touch backend.seed only while holding its lock.
 * The test waits on conditions through await(...) until the UI and the backend have produced the
 * expected state.
 */
package com.teldanix.server.ui.activity.prescription;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static com.teldanix.server.ServerTestSupport.row;
import static com.teldanix.server.ServerTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jk.libbase.activity.PrescriptionDetailActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.entity.RecipeManageListEntity;
import com.teldanix.server.ui.activity.work.MedicationCollectDetailsActivity;
import com.teldanix.server.ui.activity.work.MedicineSearchActivity;
import com.teldanix.server.ui.activity.work.RecipeAndMedicineManageActivity;
import com.teldanix.server.ui.adapter.MyMedicineCollectionListAdapter;
import com.teldanix.server.ui.adapter.RecipeManageListAdapter;
import com.teldanix.server.ui.fragments.workstation.MedicineManageFragment;
import com.teldanix.server.ui.fragments.workstation.RecipeManageFragment;

import org.junit.Before;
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
import cn.org.bjca.sdk.core.kit.BJCASDK;

/** E-prescriptions: prescribe from a chat and change a refused prescription; medicine favourites; list, detail, void. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    /**
     * The shadow of this application records every started Intent and granted permission, which
     * next() and the permission grant rely on.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        // Doctor 100001 is the partnerId that prescription() writes, so the seeded prescriptions
        // belong to the signed-in doctor and appear in that doctor's lists.
        backend = ServerTestSupport.signIn("100001");
    }

    /** The screen the last action started, built from the Intent its caller made. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the oldest recorded start. A second call therefore sees
        // the following screen, and when nothing was started the result is null and getComponent()
        // throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once when the click started a different screen than the test expects, before
        // any view lookup on the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the caller's own Intent so its extras arrive. setup() runs
        // create, start and resume, and visible() attaches the views so clicks and lookups work.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** A prescription of doctor 100001 for patient 5002, with the drugs' single doses as given (catalogue YP0001, YP0002, ...). */
    private String prescription(String status, String... doses) {
        // The id and the append must happen under one lock, or two additions could read the same
        // size and get the same code.
        synchronized (backend.seed) {
            // The id is derived from the array's size: with 4 entries already stored the id is
            // 3005 and the code is "RX3005".
            int id = 3001 + backend.seed.getAsJsonArray("prescriptions").size();
            StringBuilder drugs = new StringBuilder();
            // One drug object is built per dose, and drug i gets code YP000(i+1). For example,
            // doses ("1", "5") give YP0001 with onceDose 1 and YP0002 with onceDose 5.
            for (int i = 0; i < doses.length; i++) {
                // A comma goes before every drug but the first, so the pieces join into a valid
                // JSON array body.
                drugs.append(i == 0 ? "" : ",").append("{\"drugCode\":\"YP000").append(i + 1).append("\",\"drugName\":\"药").append(i + 1)
                        .append("\",\"drugSpecification\":\"10mg\",\"drugNum\":\"1\",\"drugPrice\":\"20.00\",\"drugRouteName\":\"口服\",\"medicationFrequencyName\":\"每日1次\",\"onceDose\":\"")
                        .append(doses[i]).append("\",\"onceUnit\":\"片\"}");
            }
            // The status is stored as a string, and both times are set to now so the record counts
            // as freshly approved.
            backend.seed.getAsJsonArray("prescriptions").add(JsonParser.parseString("{\"prescriptionCode\":\"RX" + id + "\",\"partnerId\":\"100001\","
                    + "\"patientId\":\"5002\",\"status\":\"" + status + "\",\"id\":" + id + ",\"createTime\":" + System.currentTimeMillis()
                    + ",\"approveTime\":" + System.currentTimeMillis() + ",\"diagnosis\":\"高血压\",\"drugInfos\":[" + drugs + "]}"));
            // The code is returned because tests find the record by it in the lists, in stored()
            // and in Intent extras.
            return "RX" + id;
        }
    }

    /**
     * Returns a deep copy taken under the lock, so later backend changes do not show up in it. A
     * test calls it again for the current state, and gets null when no prescription has the code.
     */
    private JsonObject stored(String code) {
        synchronized (backend.seed) {
            for (JsonElement rx : backend.seed.getAsJsonArray("prescriptions")) {
                if (rx.getAsJsonObject().get("prescriptionCode").getAsString().equals(code)) return rx.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Picks the first frequency, route and time in their wheels and types the single dose. */
    private static void fillIn(AddMedicationDetailActivity detail, String dose) throws Exception {
        // The rows are handled in the order frequency, route, time. For each row, the picker opens
        // and its confirm button takes the wheel's current value, which is the first one.
        for (int row : new int[]{R.id.frequency, R.id.way_rl, R.id.time_rl}) {
            // The click runs inside the polled condition, so it is repeated on each poll until the
            // tagged picker fragment exists.
            await(() -> {
                detail.findViewById(row).performClick();
                // Running the main looper lets the fragment transaction commit, because
                // findFragmentByTag sees the picker only after that.
                shadowOf(Looper.getMainLooper()).idle();
                return detail.getSupportFragmentManager().findFragmentByTag("AddMedicationDetailActivity") != null;
            });
            // All three pickers use the same tag, so this lookup finds the one just opened.
            detail.getSupportFragmentManager().findFragmentByTag("AddMedicationDetailActivity").getView().findViewById(R.id.sure).performClick();
            // The dismissal must finish before the next row, or the next lookup would still find
            // this closed picker and click its button again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) detail.findViewById(R.id.unit_num)).setText(dose);
    }

    @Test
    public void aPrescriptionWrittenInAChatReachesThePatientsSession() throws Exception {
        // Phone-state and storage permissions are granted up front so no permission request stops
        // the signing flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A second sign-in also connects the chat account, which the team session below needs.
        ServerTestSupport.signInWithIm("100001");
        // The chat screen this starts is picked up by next() from the recorded Intent.
        NimUIKit.startTeamSession(app, "t-5001");
        MedicalTeamMessageActivity chat = next(MedicalTeamMessageActivity.class);
        // a settled doctor without a certificate and stamp on this phone is asked to sign first; once signed, the prescription opens
        chat.findViewById(R.id.tv_prescription).performClick();
        // Without a certificate the prescription button first shows the opening dialog, and its
        // open button starts the signing.
        await(() -> chat.getSupportFragmentManager().findFragmentByTag("OpeningDialogFragment") != null);
        chat.getSupportFragmentManager().findFragmentByTag("OpeningDialogFragment").getView().findViewById(R.id.to_open).performClick();
        // Peeking does not consume the Intent, so next() below can still take the prescription
        // screen once signing has finished.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Signing leaves a certificate on this device, so a later prescription would skip the
        // dialog.
        assertTrue(BJCASDK.getInstance().existsCert(chat));
        AddPrescriptionActivity prescribe = next(AddPrescriptionActivity.class);
        // neither a diagnosis nor a drug yet: the screen asks for them
        prescribe.findViewById(R.id.tv_submit).performClick();
        // The toast is read right after the click, so the empty-diagnosis check runs synchronously
        // in the click handler.
        assertEquals("请选择诊断", latestToast());
        prescribe.findViewById(R.id.tv_diagnosis).performClick();
        // The Intent is peeked here and kept because receiveResult needs the request Intent that
        // started the search.
        Intent started = shadowOf(app).peekNextStartedActivity();
        AddDiseaseSearchActivity diseases = next(AddDiseaseSearchActivity.class);
        ((EditText) diseases.findViewById(R.id.edi)).setText("糖尿病");
        RecyclerView found = diseases.findViewById(R.id.search_result_rl);
        // The search narrows the catalogue to exactly one match for the typed term.
        await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        // Separately built activities do not pass results to each other under Robolectric, so the
        // search screen's result code and Intent are handed back by hand.
        shadowOf(prescribe).receiveResult(started, shadowOf(diseases).getResultCode(), shadowOf(diseases).getResultIntent());
        // The diagnosis shown is the chosen row's catalogue name, not the typed search text.
        assertEquals("2型糖尿病", ((TextView) prescribe.findViewById(R.id.tv_diagnosis)).getText().toString());
        prescribe.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加药品", latestToast());

        prescribe.findViewById(R.id.tv_add_drug).performClick();
        AddMedicationSearchActivity drugs = next(AddMedicationSearchActivity.class);
        ((EditText) drugs.findViewById(R.id.edi)).setText("二甲双胍");
        RecyclerView catalogue = drugs.findViewById(R.id.search_result_rl);
        await(() -> catalogue.getAdapter().getItemCount() == 1);
        row(catalogue, 0).performClick();
        AddMedicationDetailActivity detail = next(AddMedicationDetailActivity.class);
        // A single dose of 5 is what the check later refuses, which is why the dose is corrected
        // further down.
        fillIn(detail, "5");
        // the switch keeps the drug with this use in the doctor's collection, and takes it out again
        detail.findViewById(R.id.switch_bt).performClick();
        // The test waits until the backend's medicineCollects holds the drug and the latest dialog
        // has closed, then toggles the switch again.
        await(() -> collected("YP0003") && !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.switch_bt).performClick();
        await(() -> !collected("YP0003"));
        // The bottom button returns the drug with its use to the prescription screen, whose drug
        // list then holds one row.
        detail.findViewById(R.id.add_medication_bottom_tv).performClick();
        RecyclerView chosen = prescribe.findViewById(R.id.rv_drug);
        await(() -> chosen.getAdapter().getItemCount() == 1);
        // The count taken before any submit lets the test show that the refused attempt stores
        // nothing and the passing one adds exactly one record.
        int before = backend.seed.getAsJsonArray("prescriptions").size();
        prescribe.findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ExamineResultActivity refused = next(ExamineResultActivity.class);
        // The check runs on the backend, and its verdict text appears only after the answer
        // arrives, hence the wait.
        await(() -> "禁用".equals(((TextView) refused.findViewById(R.id.actionMsg)).getText().toString()));
        // back to the prescription, the dose corrected and submitted again: the same prescription passes
        refused.findViewById(R.id.back).performClick();
        // The update button on the first drug row reopens the detail screen for that drug.
        row(chosen, 0).findViewById(R.id.update).performClick();
        AddMedicationDetailActivity dose = next(AddMedicationDetailActivity.class);
        ((EditText) dose.findViewById(R.id.unit_num)).setText("1");
        // Only the dose changes. The frequency, route and time chosen earlier are kept.
        dose.findViewById(R.id.add_medication_bottom_tv).performClick();
        prescribe.findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ExamineResultActivity check = next(ExamineResultActivity.class);
        await(() -> "通过".equals(((TextView) check.findViewById(R.id.actionMsg)).getText().toString()));
        check.findViewById(R.id.commit).performClick();
        await(() -> "审核提交成功！".equals(latestToast()));
        // Exactly one new record exists, so resubmitting the same prescription did not create a
        // second one.
        assertEquals(before + 1, backend.seed.getAsJsonArray("prescriptions").size());
        JsonObject made = null;
        // The loop keeps the last element, which is the newest record in array order.
        synchronized (backend.seed) {
            for (JsonElement rx : backend.seed.getAsJsonArray("prescriptions")) made = rx.getAsJsonObject();
        }
        assertEquals("2型糖尿病", made.get("diagnosis").getAsString());
        // Patient 5001 and session t-5001 come from the team chat the prescription was written in.
        assertEquals("5001", made.get("patientId").getAsString());
        assertEquals("t-5001", made.get("sessionId").getAsString());
        // Status "2" is the code the list test expects under its second tab.
        assertEquals("2", made.get("status").getAsString());
        assertEquals("YP0003", made.getAsJsonArray("drugInfos").get(0).getAsJsonObject().get("drugCode").getAsString());
        assertEquals("1", made.getAsJsonArray("drugInfos").get(0).getAsJsonObject().get("onceDose").getAsString());
        // the card is in the patient's session, on the chat's screen, after the cards the session held
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        // Only the last message row is checked, so the card must come after everything the session
        // already held.
        await(() -> {
            int count = messages.getAdapter().getItemCount();
            // An empty list yields null instead of calling row(-1).
            TextView causes = count == 0 ? null : row(messages, count - 1).findViewById(R.id.tv_Causes);
            return causes != null && "初步诊断：2型糖尿病".equals(causes.getText().toString());
        });
    }

    @Test
    public void theTimePickerOpenWhenTheScreenIsRebuiltStillCloses() throws Exception {
        // This test builds the search screen directly, without a chat, and uses the doctor signed
        // in by setUp.
        AddMedicationSearchActivity drugs = Robolectric.buildActivity(AddMedicationSearchActivity.class).setup().visible().get();
        ((EditText) drugs.findViewById(R.id.edi)).setText("二甲双胍");
        RecyclerView catalogue = drugs.findViewById(R.id.search_result_rl);
        await(() -> catalogue.getAdapter().getItemCount() == 1);
        row(catalogue, 0).performClick();
        // The detail screen is built from the Intent the row click started, so it carries the
        // chosen drug.
        ActivityController<AddMedicationDetailActivity> detail = Robolectric.buildActivity(AddMedicationDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible();
        // Only the time picker is opened; the other pickers are not needed here.
        detail.get().findViewById(R.id.time_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is turned while the picker is open: the screen is rebuilt with the picker, whose 确定 closes it
        AddMedicationDetailActivity rebuilt = detail.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        rebuilt.getSupportFragmentManager().findFragmentByTag("AddMedicationDetailActivity").getView().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, no fragment with the picker's tag remains in the rebuilt screen.
        assertTrue(rebuilt.getSupportFragmentManager().findFragmentByTag("AddMedicationDetailActivity") == null);
    }

    /**
     * Reads the backend's medicineCollects under the seed lock and reports whether any entry has
     * the given drug code.
     */
    private boolean collected(String drugCode) {
        synchronized (backend.seed) {
            for (JsonElement collect : backend.seed.getAsJsonArray("medicineCollects")) {
                if (collect.getAsJsonObject().get("drugCode").getAsString().equals(drugCode)) return true;
            }
        }
        return false;
    }

    @Test
    public void aRefusedPrescriptionIsChangedAndPassesTheCheck() throws Exception {
        // Status "3" marks the prescription as refused. Its drugs have doses 1 and 5, and only the
        // second one breaks the check.
        String code = prescription("3", "1", "5");
        // the prescription card's change entry opens the detail in edit mode
        Intent update = new Intent(app, PrescriptionDetailActivity.class).putExtra("prescriptionOnlineCode", code)
                .putExtra("PrescriptionType", "PrescriptionUpdate");
        PrescriptionDetailActivity detail = Robolectric.buildActivity(PrescriptionDetailActivity.class, update).setup().get();
        // The detail loads asynchronously, and the code shown as "No：" plus the code means the
        // data has arrived.
        await(() -> ((TextView) detail.findViewById(R.id.prescriptionCode)).getText().toString().equals("No：" + code));
        detail.findViewById(R.id.commit).performClick();
        AddPrescriptionActivity edit = next(AddPrescriptionActivity.class);
        RecyclerView drugs = edit.findViewById(R.id.rv_drug);
        // Both seeded drugs must be loaded into the edit screen before it is submitted.
        await(() -> drugs.getAdapter().getItemCount() == 2);
        assertEquals("高血压", ((TextView) edit.findViewById(R.id.tv_diagnosis)).getText().toString());

        // the check forbids the second drug's dose; back to the prescription, without it
        edit.findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ExamineResultActivity check = next(ExamineResultActivity.class);
        await(() -> "禁用".equals(((TextView) check.findViewById(R.id.actionMsg)).getText().toString()));
        // Row 1 of the result list is the second drug. The reason cites a maximum of 2 tablets, so
        // dose 5 fails while dose 1 passes.
        assertEquals("单次剂量超过说明书最大剂量2片", ((TextView) row(check.findViewById(R.id.rl), 1).findViewById(R.id.Reason)).getText().toString());
        check.findViewById(R.id.back).performClick();
        // Deleting the second drug leaves only the dose-1 drug, which passes the check.
        row(drugs, 1).findViewById(R.id.delete).performClick();
        edit.findViewById(R.id.tv_submit).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ExamineResultActivity recheck = next(ExamineResultActivity.class);
        await(() -> "通过".equals(((TextView) recheck.findViewById(R.id.actionMsg)).getText().toString()));
        recheck.findViewById(R.id.commit).performClick();
        await(() -> "审核提交成功！".equals(latestToast()));
        // The same code now has status "2", so an edit updates the existing record instead of
        // adding one.
        assertEquals("2", stored(code).get("status").getAsString());
        assertEquals(1, stored(code).getAsJsonArray("drugInfos").size());
    }

    @Test
    public void aDrugFoundInTheSearchIsCollectedListedAndCancelled() throws Exception {
        RecipeAndMedicineManageActivity manage = Robolectric.buildActivity(RecipeAndMedicineManageActivity.class).setup().visible().get();
        // The medicine tab must be selected so its fragment exists for the lookup further down.
        manage.findViewById(R.id.rb_medicine_manage).performClick();
        manage.findViewById(R.id.iv_search).performClick();
        MedicineSearchActivity search = next(MedicineSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("阿托伐他汀");
        RecyclerView found = search.findViewById(R.id.rv_content);
        await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        AddMedicationDetailActivity detail = next(AddMedicationDetailActivity.class);
        // A single dose of 2 is what the collection detail later shows as "2 片".
        fillIn(detail, "2");
        // Reached from the medicine search, the bottom button saves to the doctor's collection
        // instead of a prescription.
        detail.findViewById(R.id.add_medication_bottom_tv).performClick();

        // the medicine tab lists it; its detail cancels it
        MedicineManageFragment medicines = null;
        // The fragment is found by type among all fragments. If none matches, medicines stays null
        // and the next line throws.
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedicineManageFragment) medicines = (MedicineManageFragment) f;
        }
        RecyclerView list = medicines.getView().findViewById(R.id.rv_content);
        MyMedicineCollectionListAdapter collected = (MyMedicineCollectionListAdapter) list.getAdapter();
        // The wait covers the collection list refreshing after the save.
        await(() -> collected.getData().size() == 1);
        assertEquals("阿托伐他汀钙片", collected.getData().get(0).drugName);
        row(list, 0).performClick();
        MedicationCollectDetailsActivity shown = next(MedicationCollectDetailsActivity.class);
        await(() -> "阿托伐他汀钙片".equals(((TextView) shown.findViewById(R.id.tv_medicine_name)).getText().toString()));
        assertEquals("每日1次", ((TextView) shown.findViewById(R.id.tv_drug_use_frequency)).getText().toString());
        // The dose and its unit are shown with a space between them.
        assertEquals("2 片", ((TextView) shown.findViewById(R.id.tv_single_dose)).getText().toString());
        ((ViewGroup) shown.findViewById(com.jk.libbase.R.id.ll_right_menu)).getChildAt(0).performClick();
        await(() -> collected.getData().isEmpty());
        // The backend entry is gone too, not only the row in the list.
        assertEquals(0, backend.seed.getAsJsonArray("medicineCollects").size());
    }

    @Test
    public void leavingThePrescriptionListStopsItsCountdowns() throws Exception {
        // A passed prescription (status "2") is seeded so it appears with a time field in the
        // list.
        String code = prescription("2", "1");
        ActivityController<RecipeAndMedicineManageActivity> screen = Robolectric.buildActivity(RecipeAndMedicineManageActivity.class).setup().visible();
        // Fragment 0 of the manage screen is the prescription list.
        RecipeManageFragment recipes = (RecipeManageFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> codes(listed(recipes, 0)).contains(code));
        View page = ((FragmentPagerAdapter) ((ViewPager) recipes.getView().findViewById(R.id.vp_content)).getAdapter()).getItem(0).getView();
        // The row's view is captured before destruction so its text can still be read afterwards.
        TextView left = row(page.findViewById(R.id.rv_content), codes(listed(recipes, 0)).indexOf(code)).findViewById(R.id.tv_effective_time);
        screen.pause().stop().destroy();
        // After the wait, any countdown still running would have changed this text.
        String shown = left.getText().toString();
        // The real-time sleep is longer than a second, and idling the looper then runs any task
        // that was posted late.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, left.getText().toString());
    }

    /** The prescriptions the page under the list's tab shows, once its view is made. */
    private static List<RecipeManageListEntity> listed(RecipeManageFragment recipes, int tab) {
        // tab picks the page index in the pager.
        ViewPager pager = recipes.getView().findViewById(R.id.vp_content);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Before the page's view exists an empty list is returned, so waiting on it polls instead
        // of throwing.
        return page == null ? new ArrayList<>() : ((RecipeManageListAdapter) ((RecyclerView) page.findViewById(R.id.rv_content)).getAdapter()).getData();
    }

    /**
     * Codes keep the rows' order, so indexOf on the result gives the row position used with row().
     */
    private static List<String> codes(List<RecipeManageListEntity> rows) {
        List<String> codes = new ArrayList<>();
        for (RecipeManageListEntity rx : rows) codes.add(rx.prescriptionInfo.prescriptionCode);
        return codes;
    }

    @Test
    public void aPrescriptionWaitingForPurchaseIsListedShownAndVoided() throws Exception {
        // Status "2" with two drugs puts the prescription under the 已通过 tab with two drug rows in
        // its detail.
        String code = prescription("2", "1", "2");
        RecipeAndMedicineManageActivity manage = Robolectric.buildActivity(RecipeAndMedicineManageActivity.class).setup().visible().get();
        RecipeManageFragment recipes = (RecipeManageFragment) manage.getSupportFragmentManager().getFragments().get(0);
        com.google.android.material.tabs.TabLayout tabs = recipes.getView().findViewById(R.id.tab_type);
        // Tab 1 must be selected before its page exists to list anything.
        tabs.getTabAt(1).select();
        await(() -> codes(listed(recipes, 1)).contains(code));
        ViewPager pager = recipes.getView().findViewById(R.id.vp_content);
        // a seeded prescription shows its diagnosis and its drug's use, and its detail the drug's remark
        View seeded = row(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_content),
                codes(listed(recipes, 1)).indexOf("RX3003"));
        // The diagnosis and use lines are prefixed labels built from the seeded record.
        assertEquals("初步诊断：冠状动脉粥样硬化性心脏病", texts(seeded, R.id.tv_primary_diagnosis).get(0));
        assertEquals("用法用量：口服，每日1次，每次1片", texts(seeded, R.id.tv_describe).get(0));
        seeded.performClick();
        PrescriptionDetailActivity seededDetail = next(PrescriptionDetailActivity.class);
        // The remark list must hold exactly one entry, with the drug's remark.
        await(() -> texts(seededDetail.findViewById(R.id.rp_rv), R.id.remark).equals(List.of("备注:饭前服用")));
        // a detail left before its answers arrive: the late hospital logo reaches no destroyed screen
        seeded.performClick();
        ActivityController<PrescriptionDetailActivity> left = Robolectric.buildActivity(PrescriptionDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        left.pause().stop().destroy();
        // The code still arrives into the destroyed screen's views, so its requests finish after
        // destruction.
        await(() -> ((TextView) left.get().findViewById(R.id.prescriptionCode)).getText().toString().equals("No：RX3003"));
        // One more second of wall time lets the remaining late responses land, and the test fails
        // if handling them throws.
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        row(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_content), codes(listed(recipes, 1)).indexOf(code)).performClick();

        PrescriptionDetailActivity detail = next(PrescriptionDetailActivity.class);
        RecyclerView drugs = detail.findViewById(R.id.rp_rv);
        // The adapter is null until the detail's data arrives, so the check covers both.
        await(() -> drugs.getAdapter() != null && drugs.getAdapter().getItemCount() == 2);
        assertEquals("姓名：李四", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // the void asks first: declined, nothing changes
        detail.findViewById(R.id.tv_right).performClick();
        // The declining button only closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_no_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After declining, the stored status is still "2".
        assertEquals("2", stored(code).get("status").getAsString());
        detail.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();
        await(() -> "作废成功!".equals(latestToast()));
        // Voiding sets status "5", the status shown under the 已作废 tab.
        assertEquals("5", stored(code).get("status").getAsString());

        // the lists refresh: it has left 已通过 and stands under 已作废; each tab lists the status its title names
        await(() -> !codes(listed(recipes, 1)).contains(code));
        tabs.getTabAt(3).select();
        await(() -> codes(listed(recipes, 3)).contains(code));
        // The detail screen closes itself after a successful void.
        assertTrue(detail.isFinishing());
        String[] titles = {"全部", "已通过", "未通过", "已作废"};
        // The statuses line up with the titles. Status 0 means the 全部 tab, which accepts any
        // status.
        int[] statuses = {0, 2, 3, 5};
        assertEquals(titles.length, tabs.getTabCount());
        for (int tab = 0; tab < titles.length; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            tabs.getTabAt(tab).select();
            // A copy is needed because the lambda may only capture effectively final variables.
            int shown = tab;
            // Waiting until each tab is non-empty makes sure the status check below actually looks
            // at rows.
            await(() -> !listed(recipes, shown).isEmpty());
            for (RecipeManageListEntity rx : listed(recipes, tab)) {
                assertTrue(statuses[tab] == 0 || statuses[tab] == rx.prescriptionInfo.prescriptionStatus);
            }
        }
    }
}
