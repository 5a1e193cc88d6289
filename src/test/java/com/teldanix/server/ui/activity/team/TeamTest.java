/*
 * Tests team creation, editing a team's name and introduction, invitations, setting assistants,
 * removing members and joining through an invitation card. Each test clicks through real
 * activities under Robolectric and then checks the backend's seed JSON. The file also holds
 * helpers that the disease-center tests share: snapshot and putBack keep the seed's team arrays
 * the same from one test to the next, and started turns a click into the intent of the screen it
 * launched. setUp signs in as 100001; foundersTeamInfo switches to 200002, the founder of team
 * 7002. Several tests keep a team JsonObject taken from the seed and read it after the screens
 * act, so they see changes the backend makes to that object in place.
 */
package com.teldanix.server.ui.activity.team;

import static com.teldanix.server.ServerTestSupport.latestToast;
import static com.teldanix.server.ServerTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.teldanix.server.ServerTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nim.uikit.custom.session.teamwork.TeamWorkAttachment;
import com.netease.nim.uikit.custom.session.teamwork.TeamWorkInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;
import com.teldanix.server.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import backend.StandInBackend;
import backend.TeamEndpoints;

/**
 * Create a team from the workstation's team tab; team info and renaming it; inviting colleagues; members,
 * assistants and removal; joining from the invitation card.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * JsonArray.contains takes a JsonElement, and a JsonPrimitive compares by value, so this
     * matches a member stored as the string 100001.
     */
    private static final JsonPrimitive ME = new JsonPrimitive("100001");
    private StandInBackend backend;
    private Application app;
    private JsonObject seeded;

    @Before
    public void setUp() throws Exception {
        // Signing in comes before the snapshot, so the snapshot is taken from the backend that
        // this sign-in returned.
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
        seeded = snapshot(backend);
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
        // Restores into setUp's backend even when the test later signed in as someone else; only
        // the CHANGED arrays are reset.
        putBack(backend, seeded);
    }

    /**
     * 李医生 (200002), founder of the seeded 心内科团队 (7002), opens his team's tab on the workstation and taps its info
     * card, which the phone's screen shows.
     */
    private TeamInfoActivity foundersTeamInfo() throws Exception {
        // The backend returned by this sign-in is not kept; the field set in setUp remains the one
        // the tests assert on.
        ServerTestSupport.signIn("200002");
        // visible() attaches the window, which isShown and the phone layout below both depend on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TabLayout tabs = main.findViewById(R.id.tlWorkstation);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // The wait ends only once the card exists, is shown and its member-count line has text,
        // which means the team's data has loaded.
        await(() -> main.findViewById(R.id.clTeamInfo) != null && main.findViewById(R.id.clTeamInfo).isShown()
                && ((TextView) main.findViewById(R.id.tvTeamInfoCount)).getText().length() > 0);
        View card = main.findViewById(R.id.clTeamInfo);
        // Lays the window out at phone size so the card gets real dimensions; the assertion below
        // catches a card that would be too small to tap.
        ServerTestSupport.layOutAsPhone(main.getWindow().getDecorView());
        assertTrue("the team's card has no room", card.getHeight() > 0);
        card.performClick();
        // The test requires that the card's click started the team info screen for team 7002, then
        // builds that screen from the same intent.
        Intent open = started(TeamInfoActivity.class);
        assertEquals("7002", open.getStringExtra("teamId"));
        return Robolectric.buildActivity(TeamInfoActivity.class, open).setup().get();
    }

    /** The seed arrays that the team and disease-center tests change. */
    private static final String[] CHANGED = {"doctorTeams", "teamInvitations", "teamDiseaseCenters", "imCards", "imUsers"};

    static JsonObject snapshot(StandInBackend backend) {
        // The deep copy is taken while holding the seed's monitor, so it cannot interleave with
        // other code that synchronizes on the same object.
        synchronized (backend.seed) {
            return backend.seed.deepCopy();
        }
    }

    /** Puts the arrays the tests change back as they were in seeded (a snapshot), in place. */
    static void putBack(StandInBackend backend, JsonObject seeded) {
        synchronized (backend.seed) {
            for (String key : CHANGED) {
                // Each array is emptied and refilled in place rather than replaced, so any code
                // still holding this JsonArray sees the restored contents.
                JsonArray now = backend.seed.getAsJsonArray(key);
                while (now.size() > 0) now.remove(0);
                now.addAll(seeded.getAsJsonArray(key));
            }
        }
    }

    /**
     * Consumes started intents in order until one matches type, and drops the intents of other
     * activities it meets on the way. For example, with [A, B] queued, started(B) drops A and
     * returns B, and a later started(A) returns null. When nothing matches, it returns null.
     */
    static Intent started(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            // Assumes every started intent names its component class; an implicit intent would
            // have no component to compare.
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private JsonObject teamNamed(String name) {
        // Returns the live team object from the seed, not a copy, so later reads see the backend's
        // changes to it. It returns null if no team has exactly this name; with duplicate names,
        // the first one wins.
        synchronized (backend.seed) {
            for (JsonElement team : backend.seed.getAsJsonArray("doctorTeams")) {
                if (name.equals(team.getAsJsonObject().get("teamName").getAsString())) return team.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aDoctorWithoutATeamCreatesOne() throws Exception {
        // Runs as 100001 from setUp, who has no team yet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tlWorkstation);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        View create = main.findViewById(R.id.tvOpertaion);
        // The bottom bar that holds the create button becomes visible only after the tab finds the
        // doctor has no team.
        await(() -> main.findViewById(R.id.rlBottom).getVisibility() == View.VISIBLE);
        assertEquals("立即创建", ((TextView) create).getText().toString());
        create.performClick();
        Intent intent = started(TeamCreateActivity.class);
        assertNotNull(intent);

        TeamCreateActivity screen = Robolectric.buildActivity(TeamCreateActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.etName);
        // The create screen proposes a default name built from the doctor's name.
        await(() -> "王医生的团队".equals(name.getText().toString()));
        // one character, or only characters a team name may not hold: the screen refuses to submit
        name.setText("心 !");
        // The field drops the disallowed characters as they are typed and keeps one character,
        // which is too short: submit is disabled and the validation hint appears.
        assertEquals("心", name.getText().toString());
        assertFalse(screen.findViewById(R.id.tvSubmit).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvVali).getVisibility());

        name.setText("心内协作组");
        assertTrue(screen.findViewById(R.id.tvSubmit).isEnabled());
        screen.findViewById(R.id.tvSubmit).performClick();
        await(screen::isFinishing);
        // Looked up by the submitted name; the team must have been created with 100001 as its
        // creator.
        JsonObject team = teamNamed("心内协作组");
        assertNotNull(team);
        assertEquals("100001", team.get("createUserId").getAsString());
        Intent bind = started(TeamCreateBindActivity.class);
        assertEquals(team.get("id").getAsString(), bind.getStringExtra("teamId"));

        // bind a platform assistant: open the doctors' group, pick the first, submit
        TeamCreateBindActivity binding = Robolectric.buildActivity(TeamCreateBindActivity.class, bind).setup().get();
        RecyclerView list = binding.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 3); // two groups + footer
        assertFalse(binding.findViewById(R.id.tvSubmit).isEnabled());
        row(list, 0).performClick();
        // Tapping the first group expands it, so the 3 rows become 5 and row 1 is that group's
        // first person.
        await(() -> list.getAdapter().getItemCount() == 5);
        row(list, 1).performClick();
        // Submit turns on only once someone has been chosen.
        assertTrue(binding.findViewById(R.id.tvSubmit).isEnabled());
        binding.findViewById(R.id.tvSubmit).performClick();
        await(binding::isFinishing);
        // team was found before binding and is read again here, so this sees the assistant the
        // bind screen added to that same seed object.
        JsonObject assistant = team.getAsJsonArray("assistants").get(0).getAsJsonObject();
        assertEquals("200001", assistant.get("partnerId").getAsString());
        assertEquals(1, team.get("hasTeamPartner").getAsInt());
    }

    @Test
    public void theInfoScreenShowsTheTeamAndRenamesIt() throws Exception {
        String id = "7002";
        TeamInfoActivity info = foundersTeamInfo();
        TextView shownName = info.findViewById(R.id.tvNameContent);
        // The info screen's fields are filled asynchronously, so the test waits for the team name.
        await(() -> "心内科团队".equals(shownName.getText().toString()));
        assertEquals("心血管慢病的团队管理", ((TextView) info.findViewById(R.id.tvDescContent)).getText().toString());

        info.findViewById(R.id.rlName).performClick();
        Intent intent = started(TeamNameEditActivity.class);
        assertNotNull(intent);
        TeamNameEditActivity edit = Robolectric.buildActivity(TeamNameEditActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.etName);
        assertEquals("心内科团队", name.getText().toString());
        // too short: refused on the screen, nothing sent
        name.setText("心");
        edit.findViewById(R.id.tvSubmit).performClick();
        // One character falls outside the 2-to-8 range named in the toast, so the name is refused
        // and the edit screen stays open.
        await(() -> "请输入2-8个字的团队名称".equals(latestToast()));
        assertFalse(edit.isFinishing());

        name.setText("心血管团队");
        edit.findViewById(R.id.tvSubmit).performClick();
        await(edit::isFinishing);
        // The stored name is read from the backend through TeamEndpoints.team, not from the
        // screen.
        assertEquals("心血管团队", TeamEndpoints.team(backend, id).get("teamName").getAsString());
        // The info screen, still open behind the edit screen, refreshes its name without being
        // rebuilt.
        await(() -> "心血管团队".equals(shownName.getText().toString()));

        // the introduction: read it, edit it (an empty one is refused on the screen), save it
        info.findViewById(R.id.rlDesc).performClick();
        TeamIntroduceActivity intro = Robolectric.buildActivity(TeamIntroduceActivity.class,
                started(TeamIntroduceActivity.class)).setup().get();
        TextView introText = intro.findViewById(R.id.tvContent);
        assertEquals("心血管慢病的团队管理", introText.getText().toString());
        intro.findViewById(R.id.tvEdit).performClick();
        TeamIntroduceEditActivity introEdit = Robolectric.buildActivity(TeamIntroduceEditActivity.class,
                started(TeamIntroduceEditActivity.class)).setup().get();
        EditText content = introEdit.findViewById(R.id.etContent);
        content.setText("");
        introEdit.findViewById(R.id.tvSubmit).performClick();
        await(() -> "团队介绍不可为空".equals(latestToast()));
        assertFalse(introEdit.isFinishing());
        content.setText("心血管慢病的长期随访与管理");
        introEdit.findViewById(R.id.tvSubmit).performClick();
        await(introEdit::isFinishing);
        assertEquals("心血管慢病的长期随访与管理", TeamEndpoints.team(backend, id).get("teamDesc").getAsString());
        // Both the introduction screen and the info screen show the saved text without being
        // rebuilt.
        await(() -> "心血管慢病的长期随访与管理".equals(introText.getText().toString()));
        await(() -> "心血管慢病的长期随访与管理".equals(((TextView) info.findViewById(R.id.tvDescContent)).getText().toString()));
    }

    @Test
    public void theFounderInvitesColleaguesWhoGetTheCard() throws Exception {
        String id = "7002";
        TeamInfoActivity info = foundersTeamInfo();
        RecyclerView grid = info.findViewById(R.id.memberList);
        await(() -> grid.getAdapter().getItemCount() == 4); // 李医生, 孙医生, 李助理 and the invite cell
        // Index 3 is the invite cell that follows the three members.
        row(grid, 3).performClick();
        TeamMemberInviteActivity invite = Robolectric.buildActivity(TeamMemberInviteActivity.class,
                started(TeamMemberInviteActivity.class)).setup().get();
        RecyclerView list = invite.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 3); // the three colleagues
        // tvTips4 is asserted to show 8.
        assertEquals("8", ((TextView) invite.findViewById(R.id.tvTips4)).getText().toString());
        // Pressing tvVali with no one chosen only toasts.
        invite.findViewById(R.id.tvVali).performClick();
        assertEquals("请选择邀请对象", latestToast());
        assertEquals("赵医生", ((TextView) row(list, 1).findViewById(R.id.tvName)).getText().toString());
        // Picks the second colleague; the search below adds one more, for two in all.
        row(list, 1).performClick();

        // the search screen finds 王医生 by name (a name no one has finds nothing) and hands him back
        invite.findViewById(R.id.ivSearch).performClick();
        // searchIntent is kept because receiveResult needs the request's intent to match the
        // result to it.
        Intent searchIntent = started(TeamMemberInviteSearchActivity.class);
        TeamMemberInviteSearchActivity search = Robolectric.buildActivity(TeamMemberInviteSearchActivity.class, searchIntent).setup().get();
        RecyclerView found = search.findViewById(R.id.list);
        EditText keyword = search.findViewById(R.id.etKeyword);
        keyword.setText("钱");
        // With no match, the list holds a single row, the empty-state alert, so the count is 1
        // rather than 0.
        await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("抱歉，没有找到相关人员，请更换关键词", ((TextView) row(found, 0).findViewById(R.id.tv_alert)).getText().toString());
        keyword.setText("王");
        await(() -> ((com.teldanix.server.ui.adapter.TeamMemberInviteSearchAdapter) found.getAdapter()).getData().size() == 1);
        row(found, 0).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities the test built on its own, so the
        // search screen's result is delivered to the invite screen by hand.
        shadowOf(invite).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The button's count, 1 picked from the list plus 1 from the search, shows the screen
        // merged the returned person.
        assertEquals("立即邀请 (2)", ((TextView) invite.findViewById(R.id.tvSubmit)).getText().toString());
        invite.findViewById(R.id.tvSubmit).performClick();
        await(invite::isFinishing);
        assertEquals("已发出邀请", latestToast());

        // 赵医生 finds the invitation card in his session with 李医生 when his IM account is fetched
        ServerTestSupport.signInWithIm("200005");
        com.netease.nimlib.sdk.msg.model.RecentContact chat = NIMClient.getService(MsgService.class)
                .queryRecentContact("doctor200002", SessionTypeEnum.P2P);
        TeamWorkInfo.CommonContent card = ((TeamWorkAttachment) chat.getAttachment()).teamWorkInfo.commonContent;
        assertEquals("心内科团队", card.msg);
        // The card carries the invitation's id; the invitation it names must be for team 7002 and
        // for invitee 200005.
        JsonObject invitation = TeamEndpoints.invitation(backend, card.invitationId);
        assertEquals(id, invitation.get("teamId").getAsString());
        assertEquals("200005", invitation.get("inviteeId").getAsString());
        // Counts every invitation for team 7002 in the seed, the seeded one included.
        long invitations = 0;
        for (JsonElement e : backend.seed.getAsJsonArray("teamInvitations")) {
            if (id.equals(e.getAsJsonObject().get("teamId").getAsString())) invitations++;
        }
        assertEquals(3, invitations); // INV42 to 王医生, and these two
    }

    @Test
    public void theFounderSetsAnAssistantAndRemovesAMember() throws Exception {
        // Fetched before the screens act and read afterwards, so the asserts below see changes
        // made to this object in place.
        JsonObject team = TeamEndpoints.team(backend, "7002");
        TeamInfoActivity info = foundersTeamInfo();
        TextView count = info.findViewById(R.id.tvMemberCount);
        await(() -> "查看共 3 名成员".equals(count.getText().toString()));
        count.performClick();
        Intent membersIntent = started(TeamMemberListActivity.class);
        TeamMemberListActivity members = Robolectric.buildActivity(TeamMemberListActivity.class, membersIntent).setup().get();
        RecyclerView list = members.findViewById(R.id.list);
        // Three rows: the founder, the founder's assistant and the platform's assistant.
        await(() -> list.getAdapter().getItemCount() == 3);
        // the founder, his assistant 孙医生 and the platform's assistant each have their badge
        assertEquals("李医生+ 孙医生+ 李助理+ ", shown(list));

        // 孙医生 stops being the team's assistant: unchecked on the assistants screen, he is listed without his badge
        members.findViewById(R.id.tvRight).performClick();
        TeamAssistantSetActivity assistants = Robolectric.buildActivity(TeamAssistantSetActivity.class,
                started(TeamAssistantSetActivity.class)).setup().get();
        RecyclerView groups = assistants.findViewById(R.id.list);
        await(() -> groups.getAdapter().getItemCount() == 4); // the team's group open with 孙医生, doctors, pharmacists
        assertEquals("孙医生", ((TextView) row(groups, 1).findViewById(R.id.tvName)).getText().toString());
        // Tapping row 1 unticks that assistant before submitting.
        row(groups, 1).performClick();
        assistants.findViewById(R.id.tvSubmit).performClick();
        await(assistants::isFinishing);
        // Only the platform's assistant, 200001, is left in the team's assistants.
        assertEquals(1, team.getAsJsonArray("assistants").size());
        assertEquals("200001", team.getAsJsonArray("assistants").get(0).getAsJsonObject().get("partnerId").getAsString());
        // The member list screen, still open, refreshes so that the second name loses its badge.
        await(() -> "李医生+ 孙医生 李助理+ ".equals(shown(list)));

        // removing: nothing chosen is refused; 孙医生 chosen and confirmed is gone
        members.findViewById(R.id.tvRemove).performClick();
        TeamRemoveActivity remove = Robolectric.buildActivity(TeamRemoveActivity.class, started(TeamRemoveActivity.class)).setup().get();
        RecyclerView removable = remove.findViewById(R.id.list);
        assertEquals(2, removable.getAdapter().getItemCount()); // not the founder himself
        assertEquals("孙医生", ((TextView) row(removable, 0).findViewById(R.id.tvName)).getText().toString());
        // tvVali handles the case where no one has been chosen.
        remove.findViewById(R.id.tvVali).performClick();
        assertEquals("请选择移除对象", latestToast());
        row(removable, 0).performClick();
        remove.findViewById(R.id.tvSubmit).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text counts what remains: 3 listed members minus the one chosen leaves 2.
        assertEquals("移除该成员后，团队剩余2位成员，确认移除？",
                ((TextView) confirm.findViewById(R.id.alertContentTv)).getText().toString());
        confirm.findViewById(R.id.alertBtn).performClick();
        await(remove::isFinishing);
        // The members array now holds only the founder; the platform's assistant is still listed
        // on screen but is not stored in this array.
        assertEquals("[\"200002\"]", team.getAsJsonArray("members").toString());
        // Rebuilt from the saved intent, so the list is loaded fresh and shows 2 rows.
        TeamMemberListActivity reopened = Robolectric.buildActivity(TeamMemberListActivity.class, membersIntent).setup().get();
        RecyclerView after = reopened.findViewById(R.id.list);
        await(() -> after.getAdapter().getItemCount() == 2);
        assertEquals("李医生+ 李助理+ ", shown(after));
    }

    /** The member list's names, each with a + when its badge shows. */
    private static String shown(RecyclerView list) {
        // For example, a row A with its badge and a row B without one give "A+ B ". Every entry
        // ends in a space, the last one too.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.append(((TextView) row(list, i).findViewById(R.id.tvName)).getText())
                    .append(row(list, i).findViewById(R.id.ivTag).getVisibility() == View.VISIBLE ? "+" : "").append(' ');
        }
        return shown.toString();
    }

    @Test
    public void aDoctorJoinsFromTheInvitationCardOnce() throws Exception {
        // the IM account is fetched and logged in to, as at login: the seeded invitation of 李医生 arrives in their session
        ServerTestSupport.signInWithIm("100001");
        // startP2PSession only records an intent here; the chat activity is built from it on the
        // next line.
        NimUIKit.startP2PSession(app, "doctor200002");
        MedicalTeamMessageActivity chat = Robolectric.buildActivity(MedicalTeamMessageActivity.class,
                started(MedicalTeamMessageActivity.class)).setup().get();
        RecyclerView messages = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        // The session holds one message, the seeded invitation card.
        await(() -> messages.getAdapter().getItemCount() == 1);
        // ll_card is the card's tappable area inside the message row.
        row(messages, 0).findViewById(com.netease.nim.uikit.R.id.ll_card).performClick();
        Intent card = started(TeamInfoActivity.class);
        // The card opens the team info screen with the seeded invitation code INV42 under the key
        // inviceCode.
        assertEquals("INV42", card.getStringExtra("inviceCode"));

        TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class, card).setup().get();
        TextView join = info.findViewById(R.id.tvSubmit);
        await(() -> "心内科团队".equals(((TextView) info.findViewById(R.id.tvNameContent)).getText().toString()));
        assertEquals("加入团队", join.getText().toString());
        // For an unused invitation, the join button is labelled for joining and is enabled.
        assertTrue(join.isEnabled());
        join.performClick();
        await(info::isFinishing);
        // The members array now holds 100001, matched through ME.
        assertTrue(TeamEndpoints.team(backend, "7002").getAsJsonArray("members").contains(ME));

        // the team's member list: founder, his assistant, the platform's assistant, and now 王医生 as a plain member
        TeamMemberListActivity members = Robolectric.buildActivity(TeamMemberListActivity.class,
                new Intent(app, TeamMemberListActivity.class).putExtra("teamId", "7002")).setup().get();
        RecyclerView list = members.findViewById(R.id.list);
        // Four rows now, with 100001 listed without a badge.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("李医生+ 孙医生+ 王医生 李助理+ ", shown(list));

        // the used invitation opens again without the join button
        TeamInfoActivity again = Robolectric.buildActivity(TeamInfoActivity.class, card).setup().get();
        TextView used = again.findViewById(R.id.tvSubmit);
        await(() -> "已加入团队".equals(used.getText().toString()));
        assertFalse(used.isEnabled());
    }
}
