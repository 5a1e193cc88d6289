/*
 * A single Robolectric test hosts the end-date dialog in a bare FragmentActivity, confirms its
 * initial selection, and checks the listener's arguments against tomorrow's date taken from
 * Calendar. The three fields hold what the listener received, so the assertions can run after the
 * looper has delivered the click.
 */
package com.teldanix.server.ui.activity.managerPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.teldanix.server.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/** The plan's end date is picked from the 30 days after today; the earliest choice is tomorrow, one day away. */
@RunWith(RobolectricTestRunner.class)
public class SelectEndTimeDialogFragmentTest {

    /**
     * Stays null until the listener runs, so the assertNotNull check also shows that confirm
     * reached the listener.
     */
    private Date picked;
    private int pickedDays;
    private String pickedText;

    @Test
    public void confirmingTheFirstChoicePicksTomorrow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is inflated inside this host, so the host gets the app theme before show() is
        // called.
        host.setTheme(R.style.AppTheme);
        // The listener only records its arguments; the month it receives is compared with
        // Calendar.MONTH + 1, so it must be 1-based.
        SelectEndTimeDialogFragment dialog = new SelectEndTimeDialogFragment((year, month, day, dayCount, endDate) -> {
            pickedText = year + "-" + month + "-" + day;
            pickedDays = dayCount;
            picked = endDate;
        });
        dialog.show(host.getSupportFragmentManager(), "end");
        // show() commits the fragment asynchronously, and idling the looper attaches it so that
        // requireView() below has a view.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.requireView();
        root.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Calendar.add rolls over month and year boundaries. For example, if today is 31 Jan, the
        // expected text is "<year>-2-1" and the expected day count is 1.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertNotNull(picked);
        assertEquals(tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-"
                + tomorrow.get(Calendar.DAY_OF_MONTH), pickedText);
        assertEquals(1, pickedDays);
    }
}
