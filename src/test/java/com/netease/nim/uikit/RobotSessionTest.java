/*
 * Follows the robot interrogation flow: InTitleActivity takes a name, the backend creates a team
 * for it, and MultiInterrogationActivity opens on that team with a MultipleBaseFragment. Each
 * robot input the backend receives is kept in IMEndpoints.INPUTS, which setUp clears, so the test
 * checks each step's posted type, values and processCode, and reads the team's messages through
 * stored. Typed text is posted as type "1"; a custom 900000 message carrying allowableValues makes
 * the panel hide the input bar and show choice tags, and tapping one posts type "2" and brings the
 * bar back.
 */
package com.netease.nim.uikit;

import static com.teldanix.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.InTitleActivity;
import com.netease.nim.uikit.business.session.activity.MultiInterrogationActivity;
import com.netease.nim.uikit.business.session.entity.RobotIconEntity;
import com.netease.nim.uikit.business.session.fragment.MultipleBaseFragment;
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

import java.util.ArrayList;
import java.util.List;

import backend.IMEndpoints;

/** InTitleActivity names the interrogation robot, opens its session, and the session's input panel sends. */
@RunWith(RobolectricTestRunner.class)
public class RobotSessionTest {

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.signInWithIm("100001");
        // Cleared so the input counts below start from zero.
        IMEndpoints.INPUTS.clear();
    }

    @Test
    public void robotSessionOpensAndSends() throws Exception {
        RobotIconEntity icon = new RobotIconEntity();
        icon.icon = "";
        icon.desc = "我是您的问诊助手";
        Intent start = new Intent().putExtra("data", icon);
        InTitleActivity title = Robolectric.buildActivity(InTitleActivity.class,
                start.setClassName("com.teldanix.server", InTitleActivity.class.getName())).setup().get();
        ((EditText) title.findViewById(R.id.editTextMessage)).setText("小助");
        // Confirming the name 小助 has the backend create the robot's team; the session starts
        // asynchronously.
        title.findViewById(R.id.iv_complete).performClick();
        await(() -> shadowOf(title).peekNextStartedActivity() != null);

        // the backend created the robot's team; its session screen opens on that team
        Intent session = shadowOf(title).getNextStartedActivity();
        assertEquals(MultiInterrogationActivity.class.getName(), session.getComponent().getClassName());
        String teamId = session.getStringExtra("account");
        // The team provider knows the new team under the name that was typed.
        assertEquals("小助", NimUIKit.getTeamProvider().getTeamById(teamId).getName());
        assertTrue(title.isFinishing());

        MultiInterrogationActivity activity = Robolectric.buildActivity(MultiInterrogationActivity.class, session).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container) instanceof MultipleBaseFragment);

        // typed text: posted to the robot as input type "1" and sent into the team
        EditText edit = activity.findViewById(R.id.editTextMessage);
        edit.setText("头疼三天了");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        RecyclerView list = activity.findViewById(R.id.messageListView);
        // Waits for both the posted input and the message shown in the list.
        await(() -> IMEndpoints.INPUTS.size() == 1 && list.getAdapter().getItemCount() == 1);
        JsonObject input = IMEndpoints.INPUTS.get(0).getAsJsonObject();
        assertEquals("1", input.get("type").getAsString());
        assertEquals("头疼三天了", input.getAsJsonArray("values").get(0).getAsString());
        // The input field is emptied after sending.
        assertEquals("", edit.getText().toString());
        // stored lists newest first, so index 0 is the text just sent.
        assertEquals("头疼三天了", stored(teamId).get(0).getContent());

        // the robot asks with a single-choice card: the panel swaps the input bar for the choices
        LocalIM.receiveCustom(teamId, SessionTypeEnum.Team, "robot_assistant", "{\"type\":900000,\"data\":{\"customerContent\":"
                + "{\"processCode\":\"p1\",\"strategyCode\":\"s1\",\"wordSoltCode\":\"w1\",\"inputType\":2,\"allowableValues\":"
                + "[{\"name\":\"一周内\",\"value\":\"d7\"},{\"name\":\"一月内\",\"value\":\"d30\"}]}}}");
        // The card's inputType 2 with two allowable values is expected to produce one tag per
        // value.
        View choices = activity.findViewById(R.id.fl_content);
        await(() -> choices.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_input).getVisibility());
        RecyclerView tags = ((HealthRecyclerView) choices.findViewById(R.id.rv_content)).getRecyclerView();
        // Lays the window out so the tags list creates its child views: two, one per value.
        ServerTestSupport.layOutAsPhone(activity.getWindow().getDecorView());
        assertEquals(2, tags.getChildCount());
        // Taps the second tag, named 一月内 with value d30.
        tags.getChildAt(1).performClick();

        // the choice goes to the robot as type "2" with its value, and its name into the chat
        await(() -> IMEndpoints.INPUTS.size() == 2);
        input = IMEndpoints.INPUTS.get(1).getAsJsonObject();
        assertEquals("2", input.get("type").getAsString());
        assertEquals("p1", input.get("processCode").getAsString());
        // The robot is sent the value, not the name.
        assertEquals("d30", input.getAsJsonArray("values").get(0).getAsString());
        // The chat message is the choice's name with a leading space.
        assertEquals(" 一月内", stored(teamId).get(0).getContent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_input).getVisibility());
        assertEquals(View.GONE, choices.getVisibility());
    }

    /** The team's stored messages, newest first. */
    private static List<IMMessage> stored(String teamId) throws InterruptedException {
        // Queries at most 10 older messages of the team from an empty anchor message with time 0;
        // the callback fills result, and await returns only after it has added messages.
        List<IMMessage> result = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, 0),
                QueryDirectionEnum.QUERY_OLD, 10, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                result.addAll(messages);
            }
        });
        await(() -> !result.isEmpty());
        return result;
    }
}
