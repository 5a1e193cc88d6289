/*
 * Robolectric tests for the two plan text screens. Each test opens a screen, submits text that
 * breaks its length rule, then valid text, and checks that only the valid text finishes the screen
 * with RESULT_OK and the trimmed text in the result extra.
 */
package com.teldanix.server.ui.activity.managerPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.teldanix.server.R;

import backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The plan's text screens hand back what the doctor typed, within their length limits. */
@RunWith(RobolectricTestRunner.class)
public class ManagePlanScreensTest {

    @Before
    public void setUp() throws Exception {
        // The returned instance is unused; the call only makes sure StandInBackend.shared() has
        // run before any screen is built.
        StandInBackend.shared();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // setup() drives the activity through create, start and resume, and idling the main looper
        // then runs any work those steps posted, so the views are ready to use.
        T activity = Robolectric.buildActivity(cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void manageTargetNeedsTenToHundredCharacters() {
        CreateManageTargetActivity activity = open(CreateManageTargetActivity.class);
        EditText content = activity.findViewById(R.id.et_content);

        // Trimmed, this is two characters, under the ten-character minimum in the test name, so
        // submit must leave the screen open.
        content.setText("  太短  ");
        activity.findViewById(R.id.tv_submit).performClick();
        assertFalse(activity.isFinishing());

        // Trimmed, this is 15 characters, inside the 10 to 100 range; the extra is compared with
        // the trimmed text, so the surrounding spaces must be dropped.
        content.setText("  每日步行三十分钟并控制血压稳定  ");
        activity.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("每日步行三十分钟并控制血压稳定", shadow.getResultIntent().getStringExtra("manageTargetContent"));
    }

    @Test
    public void doctorSuggestionNeedsOneToFiftyCharacters() {
        AddDoctorSuggestionActivity activity = open(AddDoctorSuggestionActivity.class);
        EditText content = activity.findViewById(R.id.et_content);

        // Only spaces trim to zero characters, which is below the one-character minimum, so the
        // screen stays open.
        content.setText("   ");
        activity.findViewById(R.id.tv_submit).performClick();
        assertFalse(activity.isFinishing());

        // Four characters, well inside the 1 to 50 range, with no spaces, so the returned extra
        // must match exactly.
        content.setText("低盐饮食");
        activity.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("低盐饮食", shadow.getResultIntent().getStringExtra("doctorSuggestionContent"));
    }
}
