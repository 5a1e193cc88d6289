package com.teldanix.server.entity;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.SpannedString;

import com.google.gson.Gson;
import com.teldanix.server.R;
import com.teldanix.server.common.util.TeamNameInputFilter;
import com.teldanix.server.common.view.loopview.LoopEntity;
import com.teldanix.server.common.view.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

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

    @Test
    public void healthStateNumberBecomesItsColour() {
        ItemExtentListEntity item = new Gson().fromJson(
                "{\"standardColor\":4,\"normalsStatus\":1,\"description\":\"偏高\",\"healthStatus\":true}",
                ItemExtentListEntity.class);
        assertEquals(R.color.c_F99179, item.getStandardColor());
        assertEquals(1, item.normalsStatus);
        // an unknown state takes the colour of state 1
        ItemExtentListEntity unknown = new Gson().fromJson("{\"standardColor\":9}", ItemExtentListEntity.class);
        assertEquals(R.color.c_61A7EE, unknown.getStandardColor());
    }

    @Test
    public void loopViewReportsTheEntityAtItsPosition() {
        LoopView view = new LoopView(RuntimeEnvironment.getApplication());
        view.setItems(Arrays.asList(new LoopEntity("0", "不提前"), new LoopEntity("1", "提前10分钟"),
                new LoopEntity("2", "提前15分钟")));
        view.setInitPosition(2);
        assertEquals("2", view.getSelectedEntity().id);
        assertEquals("提前15分钟", view.getSelectedEntity().name);
    }
}
