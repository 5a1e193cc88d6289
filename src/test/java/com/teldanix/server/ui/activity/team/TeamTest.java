package com.teldanix.server.ui.activity.team;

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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import backend.StandInBackend;
import backend.TeamEndpoints;

/** J36 create a team from the workstation's team tab; J37 team info and renaming it. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
    }

    /** The teams made here are taken out again, so the other tests see the seeded doctor without a team. */
    @After
    public void tearDown() {
        synchronized (backend.seed) {
            Iterator<JsonElement> teams = backend.seed.getAsJsonArray("doctorTeams").iterator();
            while (teams.hasNext()) {
                if ("100001".equals(teams.next().getAsJsonObject().get("createUserId").getAsString())) teams.remove();
            }
        }
    }

    private Intent started(Class<? extends Activity> type) {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** The text of the latest toast, which ToastUtil shows in a custom view. */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject teamNamed(String name) {
        synchronized (backend.seed) {
            for (JsonElement team : backend.seed.getAsJsonArray("doctorTeams")) {
                if (name.equals(team.getAsJsonObject().get("teamName").getAsString())) return team.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aDoctorWithoutATeamCreatesOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tlWorkstation);
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        View create = main.findViewById(R.id.tvOpertaion);
        await(() -> main.findViewById(R.id.rlBottom).getVisibility() == View.VISIBLE);
        assertEquals("立即创建", ((TextView) create).getText().toString());
        create.performClick();
        Intent intent = started(TeamCreateActivity.class);
        assertNotNull(intent);

        TeamCreateActivity screen = Robolectric.buildActivity(TeamCreateActivity.class, intent).setup().get();
        EditText name = screen.findViewById(R.id.etName);
        await(() -> "王医生的团队".equals(name.getText().toString()));
        // one character, or only characters a team name may not hold: the screen refuses to submit
        name.setText("心 !");
        assertEquals("心", name.getText().toString());
        assertFalse(screen.findViewById(R.id.tvSubmit).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvVali).getVisibility());

        name.setText("心内协作组");
        assertTrue(screen.findViewById(R.id.tvSubmit).isEnabled());
        screen.findViewById(R.id.tvSubmit).performClick();
        await(screen::isFinishing);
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
        await(() -> list.getAdapter().getItemCount() == 5);
        row(list, 1).performClick();
        assertTrue(binding.findViewById(R.id.tvSubmit).isEnabled());
        binding.findViewById(R.id.tvSubmit).performClick();
        await(binding::isFinishing);
        JsonObject assistant = team.getAsJsonArray("assistants").get(0).getAsJsonObject();
        assertEquals("200001", assistant.get("partnerId").getAsString());
        assertEquals(1, team.get("hasTeamPartner").getAsInt());
    }

    @Test
    public void theInfoScreenShowsTheTeamAndRenamesIt() throws Exception {
        String id = TeamEndpoints.addTeam(backend, "100001", "心内团队", "专注心血管慢病管理").get("id").getAsString();
        Intent open = new Intent(app, TeamInfoActivity.class).putExtra("teamId", id);
        TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class, open).setup().get();
        TextView shownName = info.findViewById(R.id.tvNameContent);
        await(() -> "心内团队".equals(shownName.getText().toString()));
        assertEquals("专注心血管慢病管理", ((TextView) info.findViewById(R.id.tvDescContent)).getText().toString());

        info.findViewById(R.id.rlName).performClick();
        Intent intent = started(TeamNameEditActivity.class);
        assertNotNull(intent);
        TeamNameEditActivity edit = Robolectric.buildActivity(TeamNameEditActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.etName);
        assertEquals("心内团队", name.getText().toString());
        // too short: refused on the screen, nothing sent
        name.setText("心");
        edit.findViewById(R.id.tvSubmit).performClick();
        await(() -> "请输入2-8个字的团队名称".equals(latestToast()));
        assertFalse(edit.isFinishing());

        name.setText("心血管团队");
        edit.findViewById(R.id.tvSubmit).performClick();
        await(edit::isFinishing);
        assertEquals("心血管团队", TeamEndpoints.team(backend, id).get("teamName").getAsString());
        await(() -> "心血管团队".equals(shownName.getText().toString()));

        // the introduction: read it, edit it (an empty one is refused on the screen), save it
        info.findViewById(R.id.rlDesc).performClick();
        TeamIntroduceActivity intro = Robolectric.buildActivity(TeamIntroduceActivity.class,
                started(TeamIntroduceActivity.class)).setup().get();
        TextView introText = intro.findViewById(R.id.tvContent);
        assertEquals("专注心血管慢病管理", introText.getText().toString());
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
        await(() -> "心血管慢病的长期随访与管理".equals(introText.getText().toString()));
        await(() -> "心血管慢病的长期随访与管理".equals(((TextView) info.findViewById(R.id.tvDescContent)).getText().toString()));
    }
}
