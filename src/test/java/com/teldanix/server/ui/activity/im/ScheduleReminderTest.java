/*
 * Walks one schedule reminder through add, change, advance setting and delete, and reads the
 * backend seed's "reminders" array after each save. open builds the list for patient 5002, partner
 * 100001 and team "7001". edit waits for a single month group, taps its only reminder and builds
 * the editor from the intent that tap started. click idles the main looper after every tap, so
 * posted work such as dialogs and callbacks runs before the next step. picker reaches into the
 * latest dialog for the time picker's title bar and wheels.
 */
package com.teldanix.server.ui.activity.im;

import static com.teldanix.server.ServerTestSupport.await;
import static com.teldanix.server.ServerTestSupport.row;
import static com.teldanix.server.ServerTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldanix.server.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/** A reminder added (not without a time), changed and deleted is listed so when the list reopens. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleReminderTest {

    /**
     * Stored as a field so reminders() can read the seed without a parameter.
     */
    private StandInBackend backend;

    @Test
    public void addChangeAndDeleteAReminder() throws Exception {
        backend = signIn("100001");
        ScheduleReminderActivity list = open();
        // Loading is asynchronous, so the test waits until the tv_sure view exists before tapping
        // it to start the editor.
        await(() -> list.findViewById(R.id.tv_sure) != null);
        click(list.findViewById(R.id.tv_sure));
        EditScheduleReminderActivity editor = Robolectric.buildActivity(EditScheduleReminderActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        click(editor.findViewById(R.id.iv_switch_patient));
        ((EditText) editor.findViewById(R.id.input)).setText("空腹复查血糖");
        click(editor.findViewById(R.id.rl_date));
        // the date wheel's last year: the range ends on 2030-01-01
        NumberPicker year = (NumberPicker) ((ViewGroup) picker().getChildAt(2)).getChildAt(0);
        // Setting the value alone would not notify the picker, so the change listener is called
        // directly, moving from the current year to the maximum.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getMaxValue());
        // The title bar's third child is its submit button.
        click(((ViewGroup) picker().getChildAt(0)).getChildAt(2));
        // Only a date has been chosen so far. Saving without a time must keep the editor open and
        // store nothing.
        click(editor.findViewById(com.jk.personal.R.id.tv_add));
        assertFalse(editor.isFinishing());
        assertTrue(reminders().isEmpty());

        click(editor.findViewById(R.id.rl_time_choose));
        // The time picker is confirmed with its wheels untouched, which the reopened editor later
        // shows as "00:00".
        click(((ViewGroup) picker().getChildAt(0)).getChildAt(2));
        click(editor.findViewById(com.jk.personal.R.id.tv_add));
        await(editor::isFinishing);
        assertEquals("空腹复查血糖", reminders().get(0).get("remindContent").getAsString());

        // reopened, the list shows it; changed, then deleted
        editor = edit(open());
        // The time taken from the untouched wheels reads back as 00:00.
        assertEquals("00:00", ((TextView) editor.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) editor.findViewById(R.id.input)).setText("空腹复查血糖和血脂");
        click(editor.findViewById(com.jk.personal.R.id.tv_add));
        await(editor::isFinishing);
        assertEquals("空腹复查血糖和血脂", reminders().get(0).get("remindContent").getAsString());

        // one reminding 30 minutes ahead keeps that when the advance picker is confirmed as it opens
        reminders().get(0).addProperty("beforeRemindType", 3);
        // reminders() returns the seed's own objects, so the property added above changes the
        // stored reminder before the editor reopens.
        editor = edit(open());
        click(editor.findViewById(R.id.rl_advance));
        // Confirming at once must keep type 3, shown as 提前30分钟 and stored again as 3.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals("提前30分钟", ((TextView) editor.findViewById(R.id.tv_advance)).getText().toString());
        click(editor.findViewById(com.jk.personal.R.id.tv_add));
        await(editor::isFinishing);
        assertEquals(3, reminders().get(0).get("beforeRemindType").getAsInt());

        editor = edit(open());
        click(editor.findViewById(R.id.tv_delete));
        // Deletion asks first; the dialog's tv_sure confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(editor::isFinishing);
        assertTrue(reminders().isEmpty());
        // With the reminder gone, the list must still load.
        ScheduleReminderActivity empty = open();
        await(() -> empty.findViewById(R.id.tv_sure) != null);
    }

    /**
     * patientId and partnerId are passed as ints and doctorTeamId as a String, so readers must use
     * the matching getters.
     */
    private static ScheduleReminderActivity open() {
        return Robolectric.buildActivity(ScheduleReminderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScheduleReminderActivity.class).putExtra("patientId", 5002).putExtra("partnerId", 100001)
                .putExtra("doctorTeamId", "7001")).setup().get();
    }

    /** Opens the list's one reminder in the editor, checking what the list shows of it. */
    private static EditScheduleReminderActivity edit(Activity list) throws Exception {
        RecyclerView months = list.findViewById(R.id.recycleView);
        // Exactly one month group is expected, since the seed holds one reminder.
        await(() -> months.getAdapter().getItemCount() == 1);
        // Each month row holds its own nested list of reminders.
        RecyclerView reminds = row(months, 0).findViewById(com.jk.libbase.R.id.recycler_list);
        View remind = row(reminds, 0);
        assertEquals("提醒患者", ((TextView) remind.findViewById(R.id.tv_person)).getText().toString());
        click(remind);
        // The tap on the row started the editor; that intent builds it here.
        return Robolectric.buildActivity(EditScheduleReminderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The time picker's content: its title bar (cancel, title, submit), a divider, its wheels. */
    private static ViewGroup picker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of the dialog's content frame is the picker's own layout.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void click(View view) {
        view.performClick();
        // Without idling, work the click posted to the main looper would not have run yet when the
        // next step reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<JsonObject> reminders() {
        List<JsonObject> found = new ArrayList<>();
        // The seed is locked while it is copied so that backend threads cannot change it
        // mid-iteration. The list is new, but its elements are the seed's own objects.
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("reminders")) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
