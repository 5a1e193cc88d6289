/*
 * Feeds received messages into LocalIM, opens SeesionListActivity and checks the order, names,
 * last messages and unread counts of its top rows, then that tapping the team row opens
 * MedicalTeamMessageActivity for that team. receive builds each text message and sets its sender
 * before handing it to LocalIM.receive.
 */
package com.netease.nim.uikit;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.work.SeesionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SeesionListActivity lists the doctor's sessions from the stored messages, with unread counts; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsTest {

    @Test
    public void listsSessionsWithUnreadCountsAndOpensOne() throws Exception {
        ServerTestSupport.signInWithIm("100001");
        // the doctor has read the cards already in 李四's chat
        NIMClient.getService(MsgService.class).clearUnreadCount("t-5002", SessionTypeEnum.Team);
        // Two messages into the team: its unread count becomes 2 and its last message is the
        // second one.
        receive("t-5002", SessionTypeEnum.Team, "patient5002", "医生您好");
        receive("t-5002", SessionTypeEnum.Team, "patient5002", "我想问一下用药");
        // The direct message is received last, so that session is newest, sits at row 0 and shows
        // unread 1.
        receive("doctor2", SessionTypeEnum.P2P, "doctor2", "会诊时间定了");

        SeesionListActivity activity = Robolectric.buildActivity(SeesionListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // More sessions than these two may be listed; only the top two rows are checked.
        await(() -> list.getAdapter().getItemCount() > 2);
        // newest session first
        assertEquals("doctor2", text(row(list, 0), R.id.tv_nickname));
        assertEquals("1", text(row(list, 0), R.id.unread_number_tip));
        View team = row(list, 1);
        assertEquals("李四的问诊群", text(team, R.id.tv_nickname));
        assertEquals("我想问一下用药", text(team, R.id.tv_message));
        assertEquals("2", text(team, R.id.unread_number_tip));

        team.performClick();
        Intent session = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicalTeamMessageActivity.class.getName(), session.getComponent().getClassName());
        // The opened session's id arrives in the "account" extra.
        assertEquals("t-5002", session.getStringExtra("account"));
    }

    private static void receive(String session, SessionTypeEnum type, String from, String text) {
        IMMessage message = MessageBuilder.createTextMessage(session, type, text);
        // Setting the sender makes the message arrive as incoming from that account.
        message.setFromAccount(from);
        LocalIM.receive(message);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
