/*
 * Drives the end-consultation flow in a team chat and then the summary written for it, under
 * Robolectric. It signs in with IM, opens team session t-5003, taps the first action and waits for
 * a remind card as the newest message. It then checks the backend seed for the session's end time
 * and the inquiry list's fourth tab. The card's button opens the summary writer for order 3002,
 * which must refuse an empty form, take a diagnosis picked twice, finish, and post a summary card.
 * The helpers last and lastRow read the newest message from the list's adapter.
 */
package com.teldanix.server.ui.activity.im;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static com.teldanix.server.ServerTestSupport.signInWithIm;
import static com.teldanix.server.ServerTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.session.remind.RemindAttachment;
import com.netease.nim.uikit.custom.session.summary.SummaryAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.server.R;
import com.teldanix.server.ui.activity.message.OnlineInquiryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.StandInBackend;

/**
 * The consultation summary with the end-consultation action: ending 王小五's consultation in his session brings the
 * card that asks for its summary and moves the inquiry under 已完成; the summary (not taken while empty) reaches the
 * session as a summary card.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationSummaryTest {

    @Test
    public void endTheConsultationThenWriteItsSummary() throws Exception {
        // The returned backend's seed is the JsonObject the test reads later to see what the app
        // stored.
        StandInBackend backend = signInWithIm("100001");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the started activity instead of launching it, so the next line takes
        // that intent and builds the chat activity from it.
        NimUIKit.startTeamSession(app, "t-5003");
        MedicalTeamMessageActivity chat = Robolectric.buildActivity(MedicalTeamMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView messages = chat.findViewById(R.id.messageListView);

        ((ViewGroup) chat.findViewById(R.id.ll_actions)).getChildAt(0).performClick();
        // The end action answers asynchronously, so await polls. On an empty list, last returns
        // null and the instanceof check is simply false.
        await(() -> last(messages) instanceof RemindAttachment);
        // Only the presence of endTime is checked: ending the consultation must have written it
        // into the second seeded session.
        JsonObject session = backend.seed.getAsJsonArray("consultationSessions").get(1).getAsJsonObject();
        assertTrue(session.has("endTime"));
        // 在线问诊 shows the ended inquiry under 已完成
        OnlineInquiryListActivity inbox = Robolectric.buildActivity(OnlineInquiryListActivity.class).setup().visible().get();
        ((TabLayout) inbox.findViewById(R.id.tab_type)).getTabAt(3).select();
        // The fourth tab's fragment has no view until it is attached, so the null check must come
        // first. texts must equal a one-element list, so any extra row fails.
        await(() -> inbox.getFragments().get(3).getView() != null && texts(inbox.getFragments().get(3).getView(), R.id.tv_name).equals(List.of("王小五")));
        // The remind card's positive button starts the summary writer, whose intent is taken on
        // the next line.
        lastRow(messages).findViewById(R.id.remindPosBtn).performClick();
        Intent write = shadowOf(app).getNextStartedActivity();
        assertEquals("3002", write.getStringExtra("orderId"));

        WriteSummaryActivity summary = Robolectric.buildActivity(WriteSummaryActivity.class, write).setup().get();
        summary.findViewById(R.id.sureBtn).performClick();
        // Submitting the empty form must not close the writer; the single stored summary checked
        // at the end confirms nothing was saved.
        assertFalse(summary.isFinishing());
        ((EditText) summary.findViewById(R.id.chiefComplaintEt)).setText("头晕一周");
        ((EditText) summary.findViewById(R.id.symptomEt)).setText("晨起头晕，无胸痛");
        ((EditText) summary.findViewById(R.id.medicalAdviceEt)).setText("低盐饮食，按时服药");
        // the diagnosis: a disease found by name, then its stage; picked again, the second pick replaces the first
        for (int stage = 0; stage < 2; stage++) {
            // Each pass opens a fresh picker dialog, and getLatestDialog returns the one just
            // shown.
            summary.findViewById(R.id.diagnosisSuggestsTv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView diseases = dialog.findViewById(R.id.rv_sickness);
            ((EditText) dialog.findViewById(R.id.et_search)).setText("高血压");
            // The search runs asynchronously and must match exactly one disease. Tapping it
            // replaces the list with that disease's three stages.
            await(() -> diseases.getAdapter().getItemCount() == 1);
            row(diseases, 0).performClick();
            await(() -> diseases.getAdapter().getItemCount() == 3);
            // Pass 0 taps stage row 0 and pass 1 taps row 1. The label ends as "高血压 2级", so the
            // second pick replaced the first.
            row(diseases, stage).performClick();
        }
        assertEquals("高血压 2级", ((TextView) summary.findViewById(R.id.diagnosisSuggestsTv)).getText().toString());
        summary.findViewById(R.id.sureBtn).performClick();
        // Finishing follows a successful save.
        await(summary::isFinishing);

        await(() -> last(messages) instanceof SummaryAttachment);
        View card = lastRow(messages);
        assertEquals("头晕一周", ((TextView) card.findViewById(R.id.summaryComplaintContentTv)).getText().toString());
        assertEquals("高血压 2级", ((TextView) card.findViewById(R.id.summaryDiagnosisContentTv)).getText().toString());
        // Exactly one stored summary shows that the refused empty submission left no record.
        assertEquals(1, backend.seed.getAsJsonArray("consultationSummaries").size());
    }

    private static MsgAttachment last(RecyclerView messages) {
        BaseMultiItemFetchLoadAdapter<?, ?> adapter = (BaseMultiItemFetchLoadAdapter<?, ?>) messages.getAdapter();
        // Items are cast to IMMessage, and the newest one is at index count - 1.
        return adapter.getItemCount() == 0 ? null : ((IMMessage) adapter.getItem(adapter.getItemCount() - 1)).getAttachment();
    }

    private static View lastRow(RecyclerView messages) {
        // Used only after await has confirmed that a newest message exists.
        return row(messages, messages.getAdapter().getItemCount() - 1);
    }
}
