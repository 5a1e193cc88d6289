package com.netease.nim.uikit;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.recent.RecentContactsWorkFragment;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J32: the recent sessions list is computed from the stored messages, with unread counts. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsTest {

    @Test
    public void listsSessionsWithUnreadCounts() throws Exception {
        ImCoreTestSupport.signIn();
        LocalIM.putTeam("t-1", "李四的问诊群", "", null, Arrays.asList(ImCoreTestSupport.DOCTOR, "patient1"));
        receive("t-1", SessionTypeEnum.Team, "patient1", "医生您好");
        receive("t-1", SessionTypeEnum.Team, "patient1", "我想问一下用药");
        receive("doctor2", SessionTypeEnum.P2P, "doctor2", "会诊时间定了");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecentContactsWorkFragment fragment = new RecentContactsWorkFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        ImCoreTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(false, fragment.isEmpty());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // newest session first
        assertEquals("doctor2", text(list, 0, R.id.tv_nickname));
        assertEquals("1", text(list, 0, R.id.unread_number_tip));
        assertEquals("李四的问诊群", text(list, 1, R.id.tv_nickname));
        assertEquals("我想问一下用药", text(list, 1, R.id.tv_message));
        assertEquals("2", text(list, 1, R.id.unread_number_tip));
    }

    private static void receive(String session, SessionTypeEnum type, String from, String text) throws Exception {
        IMMessage message = MessageBuilder.createTextMessage(session, type, text);
        message.setFromAccount(from);
        LocalIM.receive(message);
        Thread.sleep(5);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
