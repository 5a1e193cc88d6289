/*
 * Opens PicPreviewActivity under Robolectric with a list of three pictures and checks that the
 * pager, the counter label, the save button and the close button follow the intent's extras. Each
 * test goes through open. It puts the "pic_list", "position" and optional "isNotShowSave" extras
 * on an intent, runs the activity through setup, and the test then reads the views by id.
 */
package com.jk.libbase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jk.libbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen picture viewer opens on the pictures and position it is given. */
@RunWith(RobolectricTestRunner.class)
public class PicPreviewActivityTest {

    /**
     * notShowSave is boxed so that null can mean the extra is not sent at all, which is how the
     * first test sees the save button's visibility when no flag arrives.
     */
    private static PicPreviewActivity open(int position, Boolean notShowSave) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicPreviewActivity.class);
        intent.putStringArrayListExtra("pic_list",
                new ArrayList<>(Arrays.asList("file:///sdcard/a.jpg", "https://localhost/b.png", "/sdcard/c.jpg")));
        intent.putExtra("position", position);
        if (notShowSave != null) {
            intent.putExtra("isNotShowSave", notShowSave);
        }
        ActivityController<PicPreviewActivity> controller = Robolectric.buildActivity(PicPreviewActivity.class, intent);
        // setup() carries the activity through create, start and resume, so the views exist and
        // the pager is positioned before any assertion runs.
        return controller.setup().get();
    }

    @Test
    public void opensOnTheGivenPictureAndCountsFromOne() {
        PicPreviewActivity activity = open(1, null);
        ViewPager pager = activity.findViewById(R.id.vp_image);
        TextView num = activity.findViewById(R.id.tv_num);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based over the list size, so position 1 of 3 shows 2/3.
        assertEquals("2/3", num.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_save_photo).getVisibility());

        // With smoothScroll false the page is selected without animation, so the counter can be
        // read straight after the call.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", num.getText().toString());
    }

    @Test
    public void saveButtonIsHiddenWhenAsked() {
        PicPreviewActivity activity = open(0, true);
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save_photo).getVisibility());
    }

    @Test
    public void closeButtonFinishes() {
        PicPreviewActivity activity = open(0, false);
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
