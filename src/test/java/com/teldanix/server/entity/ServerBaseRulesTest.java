package com.teldanix.server.entity;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.SpannedString;

import com.teldanix.server.common.util.TeamNameInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the server base classes that screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerBaseRulesTest {

    @Test
    public void teamNameKeepsOnlyChineseLettersAndDigits() {
        TeamNameInputFilter filter = new TeamNameInputFilter();
        CharSequence typed = "心内 Team_1!";
        CharSequence out = filter.filter(typed, 0, typed.length(), new SpannedString(""), 0, 0);
        assertEquals("心内Team1", out.toString());
        // input that is allowed as it is stays untouched
        assertEquals(null, filter.filter(new SpannableString("心内1"), 0, 3, new SpannedString(""), 0, 0));
    }

}
