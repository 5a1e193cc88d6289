/*
 * Checks MainActivity after setUp signs user 100001 in through ServerTestSupport.signIn, with
 * tearDown calling leaveMainScreen afterwards. The first test switches the bottom navigation
 * across its three tabs and looks for the visible fragment of each. The second opens the profile
 * tab and waits for the doctor's data from the backend. It then logs out through the confirm
 * dialog and expects the token gone from the backend, the activity finishing and LoginActivity
 * started.
 */
package com.teldanix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.teldanix.server.ServerTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jk.libbase.utils.AppConfig;
import com.jk.modulelogin.activitys.LoginActivity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.fragments.MineFragment;
import com.teldanix.server.ui.fragments.NewMessageFragment;
import com.teldanix.server.ui.fragments.WorkstationNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;

/** Logging in ends on the main screen with its three tabs; the doctor's profile; logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private StandInBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Kept so the logout test can check the backend's token map.
        backend = ServerTestSupport.signIn("100001");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        ServerTestSupport.leaveMainScreen();
    }

    /**
     * A tab's fragment counts as shown only when it is added and not hidden; the method returns
     * null when no fragment of that type qualifies.
     */
    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void theMainScreenShowsEachOfItsThreeTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work so the first tab's fragment is in place before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView bnv = main.findViewById(R.id.bnv);
        assertEquals(3, bnv.getMenu().size());
        assertTrue(shown(main, WorkstationNewFragment.class) != null);
        // Each switch is followed by idle so that the fragment change has happened before the
        // check.
        bnv.setSelectedItemId(R.id.navigation_message);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, NewMessageFragment.class) != null);
        assertTrue(shown(main, WorkstationNewFragment.class) == null);
        bnv.setSelectedItemId(R.id.navigation_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, MineFragment.class) != null);
    }

    @Test
    public void mineShowsTheDoctorsNameAndLogsOut() throws Exception {
        // Read before logout, because the backend's tokens map is keyed by this token.
        String token = AppConfig.getInstance().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv)).setSelectedItemId(R.id.navigation_mine);
        TextView name = main.findViewById(R.id.tv_mine_name);
        // The name comes from a backend reply, so await drives the looper until it shows.
        await(() -> "王医生".equals(name.getText().toString()));
        assertEquals("心内科 | 主治医师", ((TextView) main.findViewById(R.id.tv_technical)).getText().toString());

        main.findViewById(R.id.tv_logout).performClick();
        // Confirms the logout dialog through the sure button of the base library's layout.
        ShadowDialog.getLatestDialog().findViewById(com.jk.libbase.R.id.tv_sure).performClick();
        await(() -> !backend.tokens.containsKey(token));
        await(main::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started on the way; the started intents are drained until
        // one targets LoginActivity.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
