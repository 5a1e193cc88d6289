/*
 * Checks that opening a team chat through NimUIKit.startTeamSession launches
 * MedicalTeamMessageActivity for the seeded team, with the team's title and tool entries, and that
 * the consultation-list entry starts an activity carrying the patient id. The main test then types
 * and sends a text through the input panel and waits for the message list to grow by one row. It
 * reads the message back through MsgService and delivers an incoming patient message through
 * LocalIM. Both tests rely on setUp signing in first, and they poll with await because list
 * updates and queries finish asynchronously.
 */
package com.netease.nim.uikit;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.server.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A seeded patient chat opened through NimUIKit.startTeamSession; 问诊单 opens the patient's forms; a text sent
 * through the input panel is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamSessionTest {

    /**
     * Seeded team id; the forms intent is expected to carry "5001", the same number that appears
     * in this id and in the "patient5001" account used later.
     */
    private static final String TEAM = "t-5001";

    @Before
    public void setUp() throws Exception {
        // Runs before each test so startTeamSession and the MsgService query below act for a
        // signed-in account.
        ServerTestSupport.signInWithIm("100001");
    }

    @Test
    public void sendTextInTeamSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NimUIKit.startTeamSession(app, TEAM);
        // startTeamSession only fires an intent on the application; Robolectric records it instead
        // of launching it, so the test takes it from the shadow and builds the activity itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MedicalTeamMessageActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through its lifecycle up to visible, so its views and the
        // title are in place before the assertions read them.
        MedicalTeamMessageActivity activity = Robolectric.buildActivity(MedicalTeamMessageActivity.class, intent).setup().get();
        assertEquals("张三的问诊群", activity.getTitle().toString());
        // the team's tools (seed: consultation paper and prescription on) decide the top entries
        await(() -> activity.findViewById(R.id.tv_prescription).isShown());
        // Read only after the prescription entry is shown, so the team's tool settings have been
        // applied by the time visibility is checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_consultation_list).getVisibility());
        activity.findViewById(R.id.tv_consultation_list).performClick();
        Intent forms = shadowOf(activity).getNextStartedActivity();
        // Both extras must hold the patient's id; a missing extra would fail here as null.
        assertEquals("5001", forms.getStringExtra("patientId"));
        assertEquals("5001", forms.getStringExtra("customerId"));

        RecyclerView list = activity.findViewById(R.id.messageListView);
        // the cards the backend posted into the chat are listed first
        await(() -> list.getAdapter().getItemCount() > 0);
        // The sent text is expected right after the backend cards, at index cards; for example,
        // with 3 cards the new row is at position 3 and the count becomes 4.
        int cards = list.getAdapter().getItemCount();
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("今天感觉怎么样？");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        await(() -> list.getAdapter().getItemCount() == cards + 1);
        TextView body = row(list, cards).findViewById(R.id.nim_message_item_text_body);
        assertEquals("今天感觉怎么样？", body.getText().toString());
        // Sending must also clear the input box.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());

        // the message is stored in the team session
        List<IMMessage> stored = new ArrayList<>();
        // The anchor is an empty team message for TEAM; the last element is treated as the newest,
        // which relies on the ascending order asked for by the final true argument. The callback
        // copies the result into stored, and the await below polls until it holds something.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(TEAM, SessionTypeEnum.Team, 0),
                QueryDirectionEnum.QUERY_OLD, 10, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                stored.addAll(result);
            }
        });
        await(() -> !stored.isEmpty());
        assertEquals("今天感觉怎么样？", stored.get(stored.size() - 1).getContent());

        // a message from the patient arrives and is listed
        IMMessage incoming = MessageBuilder.createTextMessage(TEAM, SessionTypeEnum.Team, "好多了");
        incoming.setFromAccount("patient5001");
        // LocalIM.receive delivers it as if sent by the patient account, so the list must reach
        // cards + 2 with both the sent and the received row.
        LocalIM.receive(incoming);
        await(() -> list.getAdapter().getItemCount() == cards + 2);
    }

    /** In the doctors-only team (no patient, service or team info) 问诊单 opens nothing. */
    @Test
    public void consultationListInDoctorsOnlyTeamOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "t-7101" is the doctors-only team named in the comment above.
        NimUIKit.startTeamSession(app, "t-7101");
        Intent intent = shadowOf(app).getNextStartedActivity();
        MedicalTeamMessageActivity activity = Robolectric.buildActivity(MedicalTeamMessageActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_consultation_list).performClick();
        // Null means the click recorded no started activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
