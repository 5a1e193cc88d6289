/*
 * Opens a patient's health screens the way the H5 patient page does. setUp signs in user 100001
 * and builds BrowserActivity on the backend's patient page for patient 5001. Most tests call a
 * bridge method on that page with pageCalls, take the started intent with next and build the
 * target activity from it. Each test waits with await until the backend's data is bound, then
 * reads the laid-out texts with texts and clicks rows it finds with withText. Two tests change
 * seeded backend data through the UI and put the seeded value back in finally.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.pageCalls;
import static com.teldanix.server.ServerTestSupport.texts;
import static com.teldanix.server.ServerTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.jk.libbase.activity.PicPreviewActivity;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.entity.PartnerQueryPatientRes;
import com.teldanix.server.ui.activity.BrowserActivity;
import com.teldanix.server.ui.activity.information.CaseBookDetailActivity;
import com.teldanix.server.ui.activity.work.TreatmentAssessmentActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.StandInBackend;

/** A patient's records, tracked values, symptoms and medication, opened from the H5 pages' jumps. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataTest {

    private StandInBackend backend;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", backend.baseUrl() + "patient").putExtra("patientId", "5001");
        page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get().findViewById(R.id.wb);
    }

    /**
     * Takes the next started intent, checks that it targets type, and builds and sets up that
     * activity from it; each call uses up one entry of the started-activity queue.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the backend's seed as live JSON: reading it shows what a request changed, and
     * writing to it restores a value.
     */
    private JsonObject seeded(String list, int index) {
        return backend.seed.getAsJsonArray(list).get(index).getAsJsonObject();
    }

    @Test
    public void aMedicalRecordShowsItsRowsAndOpensItsPictures() throws Exception {
        // pageCalls wraps this object under data, as the page would send it.
        pageCalls(page, "jumpToMedicalRecords", new JSONObject().put("recordId", 41).put("recordType", 1).put("patientId", "5001"));
        View rows = next(CaseBookDetailActivity.class).findViewById(R.id.fl_content);
        // Rows fill in after a backend reply; waiting for one known row before comparing the whole
        // list keeps a half-bound view from being read.
        await(() -> texts(rows, R.id.tv_name).contains("就诊机构:  仁和医院"));
        // The expected list fixes both which tv_name rows exist and their order from top to
        // bottom.
        assertEquals(List.of("就诊日期:  2026-06-01", "就诊机构:  仁和医院", "初步诊断: ", "就诊科室:  心内科", "就诊医生:  王医生", "费用明细:  120.5 元  部分医保",
                "主诉: ", "症状: ", "病历 (未上传)", "处方 (未上传)", "检验/检查报告", "血常规", "心电图"),
                texts(rows, R.id.tv_name));
        assertTrue(texts(rows, R.id.tv_title).contains(" 高血压"));
        assertTrue(texts(rows, R.id.tv_desc).containsAll(List.of("头晕两周", "头晕、乏力")));

        ((View) withText(rows, R.id.tv_name, "心电图").getParent()).findViewById(R.id.iv_image).performClick();
        Intent pictures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Clicking the second picture's image opens the preview with both pictures of the group
        // and position 1, so the preview counter reads 2/2.
        assertEquals(List.of("records/5001/blood-routine.png", "records/5001/ecg.png"), pictures.getStringArrayListExtra("pic_list"));
        assertEquals(1, pictures.getIntExtra("position", -1));
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, pictures).setup().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tv_num)).getText().toString());

        ((View) withText(rows, R.id.tv_name, "就诊医生:  王医生").getParent().getParent()).performClick();
        // The row's grandparent is clicked, and the browser intent it starts must carry a url
        // ending in server/personalInfo?type=6.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("server/personalInfo?type=6"));
    }

    @Test
    public void aTrackedItemIsChartedAndListedByMonth() throws Exception {
        // Opens the tracked-item screen for check item C3624 of patient 5001.
        pageCalls(page, "goToTrackItemDetail", new JSONObject().put("patientId", "5001").put("checkItemCode", "C3624"));
        HealthTemplateActivity item = next(HealthTemplateActivity.class);
        await(() -> "血压".equals(((TextView) item.findViewById(R.id.tv_nav_title)).getText().toString()));
        LineChart chart = item.findViewById(R.id.chart);
        // The readings that the all-data list later shows as 128/82, 138/88 and 152/96 are charted
        // oldest first: set 0 starts at 152, and set 1 has 82 at index 2.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(152f, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(82f, chart.getData().getDataSets().get(1).getEntryForIndex(2).getY(), 0f);
        assertEquals("正常 ", ((TextView) item.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("数据解读", ((TextView) item.findViewById(R.id.tv1)).getText().toString());

        item.findViewById(R.id.tv_show_data).performClick();
        AllDataActivity all = next(AllDataActivity.class);
        await(() -> "合计: 3条".equals(((TextView) all.findViewById(R.id.tv_total)).getText().toString()));
        View list = all.findViewById(R.id.rv_temperature);
        // The three readings are grouped under month headers, newest month first.
        assertEquals(List.of("2026年06月", "2026年05月"), texts(list, R.id.tv_date_title));
        assertEquals(List.of("128/82 mmHg ", "138/88 mmHg ", "152/96 mmHg "), texts(list, R.id.tv_temperature));
        assertEquals(List.of("正常", "正常", "偏高"), texts(list, R.id.tv_sate));

        // The same screen with healthTarget 06 in place of the item code is expected to show two
        // rows, rated differently from the first list.
        Intent steps = new Intent(all.getIntent()).putExtra("healthTarget", "06");
        AllDataActivity stepList = Robolectric.buildActivity(AllDataActivity.class, steps).setup().get();
        await(() -> "合计: 2条".equals(((TextView) stepList.findViewById(R.id.tv_total)).getText().toString()));
        assertEquals(List.of("达标", "偏少"), texts(stepList.findViewById(R.id.rv_temperature), R.id.tv_sate));
    }

    @Test
    public void uncheckingOneRowAfterSelectingEveryRowKeepsTheOthersSelected() throws Exception {
        // Built directly, with the item code and the patient in the extras that the screen reads.
        Intent data = new Intent(RuntimeEnvironment.getApplication(), AllDataActivity.class)
                .putExtra("healthTarget", "C3624").putExtra("parent_id", "5001");
        AllDataActivity all = Robolectric.buildActivity(AllDataActivity.class, data).setup().get();
        await(() -> "合计: 3条".equals(((TextView) all.findViewById(R.id.tv_total)).getText().toString()));
        View list = all.findViewById(R.id.rv_temperature);
        // The menu action is called directly with no view before any row is clicked.
        all.onMenuClick(null);
        // Three clicks select all three rows, then a fourth click on 138/88 unselects it, leaving
        // 2 of 3.
        for (String row : List.of("128/82 mmHg ", "138/88 mmHg ", "152/96 mmHg ", "138/88 mmHg ")) {
            ((View) withText(list, R.id.tv_temperature, row).getParent().getParent()).performClick();
        }
        texts(list, R.id.tv_temperature); // lays the list out again, so a full refresh rebinds its rows
        // The counter reads selected rows over the total.
        assertEquals("2/3", ((TextView) all.findViewById(R.id.tv_all_num)).getText().toString());
    }

    @Test
    public void aSymptomShowsItsClockInsAndTrackingIsSwitchedOn() throws Exception {
        // Opens the detail of symptom code S-DIZZY for patient 5001.
        pageCalls(page, "jumpToSingleSymptomDetail", new JSONObject().put("patientId", "5001").put("symptomCode", "S-DIZZY"));
        SingleSymptomDetailsActivity symptom = next(SingleSymptomDetailsActivity.class);
        TextView tracking = symptom.findViewById(R.id.tv_track_status);
        // The seed has tracking off, and the status is bound once the backend answers.
        await(() -> "未跟踪".equals(tracking.getText().toString()));
        assertEquals("头晕", ((TextView) symptom.findViewById(R.id.tv_nav_title)).getText().toString());
        // Three clock-ins are summed up by level; the records screen below lists the same three.
        assertEquals("近期打卡3次：中等1次，较少1次，没有1次", ((TextView) symptom.findViewById(R.id.tv_symptom_status_des)).getText().toString());
        assertEquals("2026-06-01 至 2026-06-10", ((TextView) symptom.findViewById(R.id.tv_duration_date)).getText().toString());
        try {
            // Adding tracking asks for confirmation first; after confirming, the seeded symptom's
            // openStatus is expected to become 1.
            symptom.findViewById(R.id.bt_add).performClick();
            ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();
            await(() -> "跟踪中".equals(tracking.getText().toString()));
            assertEquals(1, seeded("patientSymptoms", 0).get("openStatus").getAsInt());
        } finally {
            // openStatus goes back to 0 even if an assertion failed, so the seeded symptom is
            // untracked again.
            seeded("patientSymptoms", 0).addProperty("openStatus", 0);
        }

        // Lets pending main-looper work finish before the view-all click.
        shadowOf(Looper.getMainLooper()).idle();
        symptom.findViewById(R.id.tv_view_all).performClick();
        SingleSymptomClockRecordsActivity records = next(SingleSymptomClockRecordsActivity.class);
        await(() -> "合计：3条".equals(((TextView) records.findViewById(R.id.tv_count)).getText().toString()));
        assertEquals(List.of("没有", "中等", "较少"), texts(records.findViewById(R.id.rv_content), R.id.tv_status_name));
    }

    @Test
    public void theMedicationIsListedForAssessmentAndItsEvaluationShownWithTheBrandCorrected() throws Exception {
        // Built directly with patientId; the screen lists that patient's medicines to choose from.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), TreatmentAssessmentActivity.class).putExtra("patientId", "5001");
        TreatmentAssessmentActivity assessment = Robolectric.buildActivity(TreatmentAssessmentActivity.class, choose).setup().get();
        View medicines = assessment.findViewById(R.id.recyclerView);
        // Each name joins the brand and the generic name; for example, the first entry is the
        // brand checked below followed by the generic name checked below.
        await(() -> texts(medicines, R.id.name).equals(List.of("拜新同硝苯地平控释片", "拜阿司匹灵阿司匹林肠溶片")));
        assertEquals("用法用量: 30mg/次，每日1次早餐后", texts(medicines, R.id.use).get(0));
        ((View) withText(medicines, R.id.name, "拜阿司匹灵阿司匹林肠溶片").getParent()).performClick();
        // commit returns the choice as a serialized list under result; because the second medicine
        // was clicked, SKU-502 is the list's first element.
        assessment.findViewById(R.id.commit).performClick();
        @SuppressWarnings("unchecked")
        List<PartnerQueryPatientRes.MedicinesBean> chosen =
                (List<PartnerQueryPatientRes.MedicinesBean>) shadowOf(assessment).getResultIntent().getSerializableExtra("result");
        assertEquals("SKU-502", chosen.get(0).getSkuId());

        // Opens the evaluation detail of SKU-501, whose seeded brand is the one the brand field is
        // expected to show.
        pageCalls(page, "goToEvaluationDetail", new JSONObject().put("patientId", "5001").put("skuId", "SKU-501").put("medicineId", "501"));
        TreatmentEvaluationDetailActivity detail = next(TreatmentEvaluationDetailActivity.class);
        View records = detail.findViewById(R.id.fl);
        await(() -> texts(records, R.id.item_record_adapter_suggest).equals(List.of("经验或建议:血压控制平稳")));
        assertEquals("硝苯地平控释片", ((TextView) detail.findViewById(R.id.head_treatment_evaluation_medication_generic_name)).getText().toString());
        EditText brand = detail.findViewById(R.id.activity_treatment_evaluation_detail_brand);
        assertEquals("拜新同", brand.getText().toString());
        try {
            // Enter is sent as a down event and then an up event; the save shows up as a change to
            // brandName in the first seeded dosage regimen.
            brand.setText("拜新同控释");
            brand.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            brand.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            await(() -> "拜新同控释".equals(seeded("dosageRegimens", 0).get("brandName").getAsString()));
        } finally {
            // The seeded brand is put back even when the wait fails.
            seeded("dosageRegimens", 0).addProperty("brandName", "拜新同");
        }
        // With an evaluation record shown, the empty-state view is not visible.
        assertTrue(detail.findViewById(R.id.fragment_record_no_data).getVisibility() != View.VISIBLE);
    }
}
