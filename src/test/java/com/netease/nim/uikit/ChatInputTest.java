/*
 * Signs in with IM, adds a quick reply through IMApiService, and follows it from the patient
 * chat's action bar through FastReplyActivity back into the chat input, with the shadow delivering
 * the activity result. It then opens a team session on a team put into LocalIM, checks that an
 * emoticon tag in typed text turns into a single ImageSpan, and receives an image message whose
 * thumbnail must load. Both parts run in order in one test method.
 */
package com.netease.nim.uikit;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.server.ApiClient;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.FastReplyActivity;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nim.uikit.business.session.activity.MultiInterrogationActivity;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.teldanix.server.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * In the chat: a quick reply picked from the patient chat's 快捷回复 entry comes back into the input; in the
 * robot chat an emoticon typed shows as a picture, and a picture message shows as one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputTest {

    @Test
    public void quickReplyComesBackToTheInputAndPicturesShow() throws Exception {
        // Signs in doctor 200002; the local team made below lists doctor200002 as its only member.
        ServerTestSupport.signInWithIm("200002");
        // blockingFirst waits until the add has finished, so the list opened later holds exactly
        // this one reply.
        ApiClient.getInstance().getApiService(IMApiService.class)
                .addFastReply(Collections.singletonMap("replyContent", "请按时服药[微笑]")).blockingFirst();
        Application app = RuntimeEnvironment.getApplication();
        // The session is started on the application, so its intent is taken from the application's
        // queue.
        NimUIKit.startMedicalTeamSession(app, "t-7002-5002");
        MedicalTeamMessageActivity patientChat = Robolectric.buildActivity(MedicalTeamMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // the chat's 快捷回复 entry opens the quick replies for request code 100: a tap hands the reply back
        TextView entry = (TextView) ((ViewGroup) patientChat.findViewById(R.id.ll_actions)).getChildAt(1);
        assertEquals("快捷回复", entry.getText().toString());
        entry.performClick();
        // The quick-reply list was started for a result under request code 100.
        ShadowActivity.IntentForResult pick = shadowOf(patientChat).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        FastReplyActivity replies = Robolectric.buildActivity(FastReplyActivity.class, pick.intent).setup().get();
        RecyclerView list = replies.findViewById(R.id.rv_fast_reply);
        // The list loads from the backend asynchronously; one item is expected because one reply
        // was added.
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_content).performClick();
        // Tapping the reply finishes the list with a result.
        assertTrue(replies.isFinishing());
        // Feeds the list's result code and intent back to the chat, as the system does on return.
        shadowOf(patientChat).receiveResult(pick.intent, shadowOf(replies).getResultCode(), shadowOf(replies).getResultIntent());
        assertEquals("请按时服药[微笑]", ((EditText) patientChat.findViewById(R.id.editTextMessage)).getText().toString());

        // Creates the local team "robot-chat" so that startMultipleTeamSession has a team to open.
        LocalIM.putTeam("robot-chat", "小助", "", null, Collections.singletonList("doctor200002"));
        NimUIKit.startMultipleTeamSession(app, "robot-chat");
        MultiInterrogationActivity chat = Robolectric.buildActivity(MultiInterrogationActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText("请按时服药[微笑]");
        // The text has one emoticon tag, [微笑], so exactly one ImageSpan is expected.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40 by 30 PNG so the image message carries a picture that can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMMessage image = MessageBuilder.createImageMessage("robot-chat", SessionTypeEnum.Team, photo);
        // Sent from a patient account, so the message arrives as incoming.
        image.setFromAccount("patient5001");
        LocalIM.receive(image);
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        await(() -> messages.getAdapter().getItemCount() == 1);
        ImageView picture = row(messages, 0).findViewById(R.id.message_item_thumb_thumbnail);
        // The thumbnail loads asynchronously, so the test waits for a drawable.
        await(() -> picture.getDrawable() != null);
    }
}
