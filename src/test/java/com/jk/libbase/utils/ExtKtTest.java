/*
 * Calls the Kotlin extensions in ExtKt from Java, passing the receiver as the first argument:
 * singleClick's throttling on a plain view and on a checkable one, and parseShowCount's short form
 * for counts above ten thousand.
 */
package com.jk.libbase.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ExtKtTest {

    @Test
    public void singleClickSwallowsASecondClickInsideItsWindowButNotOnCheckables() {
        AtomicInteger plain = new AtomicInteger();
        View view = new View(RuntimeEnvironment.getApplication());
        // Two clicks well inside the 800 ms window: the second is dropped, leaving a count of 1.
        ExtKt.singleClick(view, 800, v -> { plain.incrementAndGet(); return Unit.INSTANCE; });
        view.performClick();
        view.performClick();
        assertEquals(1, plain.get());

        AtomicInteger checked = new AtomicInteger();
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
        // On a CheckBox both clicks reach the handler, so each toggle is handled.
        ExtKt.singleClick(box, 800, v -> { checked.incrementAndGet(); return Unit.INSTANCE; });
        box.performClick();
        box.performClick();
        assertEquals(2, checked.get());
    }

    @Test
    public void showCountAbove10000IsShownInTenThousands() {
        // 13000 / 10000 = 1.3, shown with the ten-thousand unit.
        assertEquals("1.3万", ExtKt.parseShowCount(13000));
    }
}
