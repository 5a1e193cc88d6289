/*
 * Checks FastReplyActivity and FastReplyItemEditActivity together against the backend. setUp signs
 * in and waits until the list shows its empty view. The single test saves replies through save,
 * rebuilds the list with reload to see them, edits one by tapping its row, filters with the search
 * box, deletes, and clears the search. save returns -1 when the edit screen shows the
 * empty-content toast instead of finishing.
 */
package com.netease.nim.uikit;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.FastReplyActivity;
import com.netease.nim.uikit.business.session.activity.FastReplyItemEditActivity;
import com.teldanix.server.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Quick replies - list, add, edit, delete, search; an empty reply is refused. */
@RunWith(RobolectricTestRunner.class)
public class FastReplyTest {

    /**
     * Replaced by reload, so it always refers to the latest list screen built.
     */
    private FastReplyActivity list;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.signIn("100001");
        list = Robolectric.buildActivity(FastReplyActivity.class, new Intent().putExtra("isFromService", true)).setup().get();
        recycler = list.findViewById(R.id.rv_fast_reply);
        // The list must start empty, so this user is expected to have no saved replies.
        await(() -> list.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void addEditSearchDelete() throws Exception {
        // Text of spaces only counts as empty and is refused.
        assertEquals("an empty reply is not saved", -1, save(null, "   "));

        assertEquals(200, save(null, "请按时服药"));
        assertEquals(200, save(null, "明天复查血常规"));
        // The first list screen is not refreshed by a save, so a new one is built.
        reload();
        await(() -> count() == 2);
        assertEquals(2, count());

        // Measure and layout make the RecyclerView create its child views; without them getChildAt
        // would find no rows.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).findViewById(R.id.tv_content).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Tapping a row's content opens the edit screen with that reply's text in
        // fastReplyContent.
        assertEquals("请按时服药", edit.getStringExtra("fastReplyContent"));
        // Saving with the edit intent changes that same reply rather than adding one.
        assertEquals(200, save(edit, "请饭后按时服药"));

        ((EditText) list.findViewById(R.id.et_search)).setText("饭后");
        // The filter keeps only replies containing 饭后, which is just the edited one.
        await(() -> count() == 1);
        assertEquals(1, count());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        assertEquals("请饭后按时服药", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        recycler.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting under the filter empties the view; clearing the search then shows the one
        // remaining reply.
        await(() -> count() == 0);
        ((EditText) list.findViewById(R.id.et_search)).setText("");
        await(() -> count() == 1);
        assertEquals(1, count());
    }

    private int count() {
        return recycler.getAdapter().getItemCount();
    }

    /** Opens the list screen again, as after coming back from the edit screen. */
    private void reload() {
        list = Robolectric.buildActivity(FastReplyActivity.class, new Intent().putExtra("isFromService", true)).setup().get();
        recycler = list.findViewById(R.id.rv_fast_reply);
    }

    /** Opens the edit screen (for a new reply when intent is null), saves text; returns the result code, -1 if refused. */
    private int save(Intent intent, String text) throws Exception {
        // Clears earlier toasts so latestToast sees only this save's toast.
        ShadowToast.reset();
        ActivityController<FastReplyItemEditActivity> controller = Robolectric.buildActivity(FastReplyItemEditActivity.class,
                intent != null ? intent : new Intent(list, FastReplyItemEditActivity.class)).setup();
        FastReplyItemEditActivity edit = controller.get();
        ((EditText) edit.findViewById(R.id.et_content)).setText(text);
        edit.findViewById(R.id.bt_title_right).performClick();
        // The empty-content toast means the screen stays open and sets no result.
        if ("请输入快捷回复的内容".equals(latestToast())) return -1;
        // Otherwise waits for the screen to finish; callers expect result code 200.
        await(edit::isFinishing);
        return shadowOf(edit).getResultCode();
    }
}
