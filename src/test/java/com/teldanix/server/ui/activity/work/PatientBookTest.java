/*
 * Checks the patient book screen against the signed-in backend's seed: its group list and member
 * rows, opening a patient's team chat, the patient search, and sending a group message to every
 * patient. Each test builds its own activities; the two private helpers read rows from the
 * laid-out RecyclerView by their tv_name text. The group-message test signs in again with IM so
 * the sent text can be read back from each team session's recent contact.
 */
package com.teldanix.server.ui.activity.work;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static com.teldanix.server.ServerTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/**
 * The patient book, grouped as the backend groups it, opens a patient's chat; the patient search; a group
 * message to chosen patients.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientBookTest {

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh sign-in as the same doctor.
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
    }

    /** The tv_name texts of the rows the list shows, in order. */
    private static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Matches only rows currently laid out; callers first run rows(), which performs the layout.
     */
    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tv_name)).getText().toString())) return child;
        }
        // The failure message lists the rows that were present, which shows what the screen held
        // instead.
        throw new AssertionError("no row " + name + " in " + rows(rv));
    }

    @Test
    public void theBookListsTheGroupsAndATapOpensThePatientsChat() throws Exception {
        PatientBookActivity book = Robolectric.buildActivity(PatientBookActivity.class).setup().get();
        // HealthRecyclerView wraps the real RecyclerView that holds the rows.
        RecyclerView rv = ((HealthRecyclerView) book.findViewById(R.id.rv_patient)).getRecyclerView();
        // Two rows means the two group headers, both still collapsed.
        await(() -> rv.getAdapter() != null && rows(rv).size() == 2);
        assertEquals(List.of("高血压随访(2)", "未分组(1)"), rows(rv));

        // Tapping a header expands it; after the looper runs, its members are listed under it,
        // ahead of the next header.
        row(rv, "高血压随访(2)").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("高血压随访(2)", "张三", "李四", "未分组(1)"), rows(rv));
        // The last part of the description is computed with the app's own DateUtil from a fixed
        // birth time, so the expected text does not depend on today's date.
        assertEquals("60岁  高血压 二级 " + com.jk.libbase.utils.DateUtil.getAgeFromBirthTime(1420070400000L) + "年",
                ((TextView) row(rv, "张三").findViewById(R.id.tv_desc)).getText().toString());

        row(rv, "张三").findViewById(R.id.cl_content).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity",
                chat.getComponent().getClassName());
        // A patient's chat is a team session whose account is "t-" plus the patient id.
        assertEquals("t-5001", chat.getStringExtra("account"));
    }

    @Test
    public void theSearchFindsAPatientByNameOrShowsTheEmptyState() throws Exception {
        PatientBookActivity book = Robolectric.buildActivity(PatientBookActivity.class).setup().get();
        book.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The search screen is opened with a bundle under "type" whose int "type" is 1.
        assertEquals(1, intent.getBundleExtra("type").getInt("type"));
        SearchPersonActivity search = Robolectric.buildActivity(SearchPersonActivity.class, intent).setup().get();
        RecyclerView rv = ((HealthRecyclerView) search.findViewById(R.id.rv_patient)).getRecyclerView();
        EditText field = search.findViewById(R.id.et_search);

        field.setText("李");
        // Typing filters the list by name, leaving a single matching patient.
        await(() -> rv.getAdapter() != null && rows(rv).equals(List.of("李四")));

        field.setText("赵");
        // A name with no match shows the empty-state view and no rows.
        await(() -> search.findViewById(R.id.tv_alert_empty) != null
                && ((View) search.findViewById(R.id.tv_alert_empty)).isShown());
        assertEquals(List.of(), rows(rv));
    }

    @Test
    public void aGroupMessageFromTheBookReachesEachChosenPatientsChat() throws Exception {
        // This sign-in also sets up IM, which the sent message needs.
        ServerTestSupport.signInWithIm("100001");
        Robolectric.buildActivity(PatientBookActivity.class).setup().get().findViewById(R.id.tv_group_message).performClick();
        SelectAddresseeActivity select = Robolectric.buildActivity(SelectAddresseeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View list = select.findViewById(R.id.rv_content);
        await(() -> texts(list, R.id.tv_group_name).size() == 2);
        // Check-all picks every patient in both groups.
        select.findViewById(R.id.cb_check_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        select.findViewById(R.id.tv_next).performClick();
        GroupSentMessageActivity send = Robolectric.buildActivity(GroupSentMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The send screen states how many patients were picked: 3.
        assertEquals("您将发送给 3 位患者", ((TextView) send.findViewById(R.id.tv_send_count)).getText().toString());

        send.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入或选择需要发送的内容", latestToast());
        EditText content = send.findViewById(R.id.et_content);
        content.setText("你好");
        // The counter shows the characters left: two characters typed out of 500 leaves 498.
        assertEquals("498", ((TextView) send.findViewById(R.id.tv_surplus_input_count)).getText().toString());
        content.setText("明天上午门诊停诊");
        send.findViewById(R.id.tv_send).performClick();
        // Sending first asks for confirmation; the confirm button belongs to the shared base
        // library's dialog.
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();
        await(send::isFinishing);
        // Each of the three patients' team sessions must show the sent text as its latest content.
        for (String team : new String[]{"t-5001", "t-5002", "t-5003"}) {
            assertEquals("明天上午门诊停诊", NIMClient.getService(MsgService.class)
                    .queryRecentContact(team, SessionTypeEnum.Team).getContent());
        }
    }
}
