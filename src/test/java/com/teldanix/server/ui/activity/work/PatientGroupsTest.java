/*
 * Walks one patient group through its whole life: created empty and refused, given a name and two
 * members (one picked from the initial-indexed list, one from the search screen), saved, renamed,
 * then dissolved. Screens started by a click are built from the recorded intent through next();
 * results are handed back by the test with receiveResult, using intents kept earlier with
 * peekNextStartedActivity. After each change book() opens a fresh patient book and returns its
 * group headers, so both the management list and the book are checked.
 */
package com.teldanix.server.ui.activity.work;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static com.teldanix.server.ServerTestSupport.texts;
import static com.teldanix.server.ServerTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.teldanix.server.R;
import com.teldanix.server.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.StandInBackend;

/** A patient group is created with members (picked by initial and by search), renamed and dissolved. */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupsTest {

    /**
     * Pops the next started intent, asserts it targets the expected screen, and builds and sets up
     * that screen from it.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Save is the first view in the title bar's right menu, which comes from the base library
     * layout.
     */
    private static void save(Activity screen) {
        ((ViewGroup) screen.findViewById(com.jk.libbase.R.id.ll_right_menu)).getChildAt(0).performClick();
    }

    /**
     * Waits until the ungrouped header is drawn, with 0 or 1 members depending on the test's
     * stage, then returns every tv_name text in the list.
     */
    private static List<String> book() throws Exception {
        View list = Robolectric.buildActivity(PatientBookActivity.class).setup().get().findViewById(R.id.rv_patient);
        await(() -> texts(list, R.id.tv_name).contains("未分组(0)") || texts(list, R.id.tv_name).contains("未分组(1)"));
        return texts(list, R.id.tv_name);
    }

    @Test
    public void aGroupIsCreatedWithMembersRenamedAndDissolved() throws Exception {
        StandInBackend backend = ServerTestSupport.signIn("100001");
        Robolectric.buildActivity(PatientBookActivity.class).setup().get().findViewById(R.id.tv_group_manage).performClick();
        ManagementGroupActivity groups = next(ManagementGroupActivity.class);
        View groupList = groups.findViewById(R.id.rv_content);
        await(() -> texts(groupList, R.id.tv_group_name).equals(List.of("高血压随访  (2)", "未分组  (1)")));

        groups.findViewById(R.id.tv_new).performClick();
        // Peeking leaves the intent queued for next() while keeping it, so the same intent can be
        // passed to receiveResult when the editor returns.
        Intent create = shadowOf(groups).peekNextStartedActivity();
        AddOrEditPatientGroupActivity edit = next(AddOrEditPatientGroupActivity.class);
        save(edit);
        assertEquals("请输入分组名称", latestToast());
        assertFalse(edit.isFinishing());
        // A save with no name is refused: the screen stays open and the seed still holds its
        // single group.
        assertEquals(1, backend.seed.getAsJsonArray("patientGroups").size());

        ((EditText) edit.findViewById(R.id.et_group_name)).setText("复诊组");
        edit.findViewById(R.id.tv_add).performClick();
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        AddGroupMembersActivity members = next(AddGroupMembersActivity.class);
        View memberList = members.findViewById(R.id.rv_members);
        // Members are indexed by initial letter, sorted, and the names follow the same order.
        await(() -> texts(memberList, R.id.tv_py).equals(List.of("L", "W", "Z")));
        assertEquals(List.of("李四", "王小五", "张三"), texts(memberList, R.id.tv_name));
        ((View) withText(memberList, R.id.tv_name, "王小五").getParent()).findViewById(R.id.iv_check).performClick();

        members.findViewById(R.id.tv_search).performClick();
        Intent searchIntent = shadowOf(members).peekNextStartedActivity();
        MembersSearchActivity search = next(MembersSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("张");
        View found = search.findViewById(R.id.rv_content);
        await(() -> texts(found, R.id.tv_name).equals(List.of("张三")));
        ((View) withText(found, R.id.tv_name, "张三").getParent()).performClick();
        search.findViewById(R.id.tv_add).performClick();
        // The search's result intent is passed back to the member picker by the test, which then
        // shows both chosen patients.
        shadowOf(members).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals(List.of("王小五", "张三"), texts(members.findViewById(R.id.rv_selected_members), R.id.tv_name));

        save(members);
        // The picker's result fills the editor's member list in the order chosen.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals(List.of("王小五", "张三"), texts(edit.findViewById(R.id.rv_content), R.id.tv_name));
        save(edit);
        await(edit::isFinishing);
        // Only the result code is passed back; the management list reloads its groups from the
        // backend.
        shadowOf(groups).receiveResult(create, shadowOf(edit).getResultCode(), null);
        // The new group sits before the ungrouped header, and both its members leave the ungrouped
        // count at 0.
        await(() -> texts(groupList, R.id.tv_group_name).equals(List.of("高血压随访  (2)", "复诊组  (2)", "未分组  (0)")));
        assertEquals(List.of("高血压随访(2)", "复诊组(2)", "未分组(0)"), book());

        ((View) withText(groupList, R.id.tv_group_name, "复诊组  (2)").getParent()).performClick();
        AddOrEditPatientGroupActivity rename = next(AddOrEditPatientGroupActivity.class);
        EditText name = rename.findViewById(R.id.et_group_name);
        await(() -> "复诊组".equals(name.getText().toString()));
        // The reopened editor lists members in the backend's order, not the order they were
        // picked.
        assertEquals(List.of("张三", "王小五"), texts(rename.findViewById(R.id.rv_content), R.id.tv_name));
        name.setText("复诊随访");
        save(rename);
        await(rename::isFinishing);
        assertEquals(List.of("高血压随访(2)", "复诊随访(2)", "未分组(0)"), book());

        // A freshly built management screen reads the renamed group from the backend.
        ManagementGroupActivity reopened = Robolectric.buildActivity(ManagementGroupActivity.class).setup().get();
        View reopenedList = reopened.findViewById(R.id.rv_content);
        await(() -> texts(reopenedList, R.id.tv_group_name).contains("复诊随访  (2)"));
        ((View) withText(reopenedList, R.id.tv_group_name, "复诊随访  (2)").getParent()).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();
        // Dissolving the group returns its member to the ungrouped header, which is back at 1.
        await(() -> texts(reopenedList, R.id.tv_group_name).equals(List.of("高血压随访  (2)", "未分组  (1)")));
        assertEquals(List.of("高血压随访(2)", "未分组(1)"), book());
    }
}
