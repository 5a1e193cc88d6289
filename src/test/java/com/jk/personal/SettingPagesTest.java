/*
 * Exercises SettingActivity's clear-cache row and the pages its other rows open. clickClearCache
 * writes 3 MB of files into the internal and external cache dirs, opens settings, checks that the
 * row shows DataCleanManager's formatted total, and taps the row to bring up its confirm dialog;
 * the two cache tests then press confirm or cancel. openFromRow idles the main looper, taps a row
 * and returns the started intent after checking its target class. setUp marks external storage
 * mounted, resets AppConfig and ButterKnife's debounce, then stores the phone shared with
 * SettingLogoutTest.
 */
package com.jk.personal;

import static com.teldanix.server.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.jk.libbase.utils.AppConfig;
import com.jk.libbase.utils.DataCleanManager;
import com.jk.libbase.utils.EnvironmentChangeUtils;
import com.jk.modulelogin.weiget.CommonDialog;
import com.jk.personal.common.constants.Constants;
import com.jk.personal.ui.activity.setting.AboutActivity;
import com.jk.personal.ui.activity.setting.AboutUsActivity;
import com.jk.personal.ui.activity.setting.AccountsAndsecurity;
import com.jk.personal.ui.activity.setting.SettingActivity;
import com.jk.personal.ui.activity.setting.UpVersionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInBackend;

/** The settings screen - clearing the cache and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    private Application app;
    /**
     * Set by clickClearCache or by the test itself; openFromRow and the assertions read it.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        StandInBackend.shared();
        app = RuntimeEnvironment.getApplication();
        // Marks external storage mounted; clickClearCache writes under getExternalCacheDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        // ButterKnife's click debounce is process-wide; its re-enable post may have died with an earlier test's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // SettingActivity shows this phone, masked, in its tv_phone row.
        AppConfig.getInstance().setUserPhone(SettingLogoutTest.PHONE);
    }

    /**
     * Creates dir if needed and writes a file of the given size made of zero bytes.
     */
    private static void write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    private TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private Dialog clickClearCache() throws Exception {
        // 2 MB internal plus 1 MB external is 3,145,728 bytes, hence the at-least-3 MB check
        // below; at least, because other cache files may also exist.
        write(app.getCacheDir(), "images.bin", 2 * 1024 * 1024);
        write(new File(app.getExternalCacheDir(), "apk"), "part.bin", 1024 * 1024);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before clearing, the row must show the current total as DataCleanManager formats it.
        assertEquals(DataCleanManager.getFormatSize(DataCleanManager.getTotalCacheSize(app)),
                text(settings, R.id.tv_clearcache).getText().toString());
        assertTrue(DataCleanManager.getTotalCacheSize(app) >= 3 * 1024 * 1024);
        settings.findViewById(R.id.tv_clearcache).performClick();
        // The row click shows the confirm dialog, which is the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheDirsAndShowsTheNewSize() throws Exception {
        clickClearCache().findViewById(com.jk.libbase.R.id.tv_sure).performClick();

        // Both cache dirs end up empty, including the apk subfolder written under the external
        // one.
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertEquals(0, app.getExternalCacheDir().listFiles().length);
        // After clearing, a total of zero is shown as "0.0MB".
        assertEquals("0.0MB", text(settings, R.id.tv_clearcache).getText().toString());
    }

    @Test
    public void cancellingKeepsTheCache() throws Exception {
        clickClearCache().findViewById(com.jk.libbase.R.id.tv_no_save).performClick();

        assertTrue(new File(app.getCacheDir(), "images.bin").exists());
        // After cancelling, the row still shows the unchanged total.
        assertEquals(DataCleanManager.getFormatSize(DataCleanManager.getTotalCacheSize(app)),
                text(settings, R.id.tv_clearcache).getText().toString());
    }

    private Intent openFromRow(int rowId, Class<?> expected) {
        // Idles the main looper first so that posted work from setup or an earlier click runs,
        // including ButterKnife's debounce re-enable; otherwise the row click could be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(rowId).performClick();
        // Read from the activity's shadow and consumed, so each row's intent is seen only once.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theRowsOpenAboutAccountsAndVersionPages() throws Exception {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 13800000001 keeps its first three and last four digits: 138****0001.
        assertEquals("138****0001", text(settings, R.id.tv_phone).getText().toString());

        Intent accounts = openFromRow(R.id.tv_phone, AccountsAndsecurity.class);
        // The accounts page is handed the masked phone, not the raw number.
        assertEquals("138****0001", accounts.getStringExtra(Constants.PHONE));
        Activity page = Robolectric.buildActivity(AccountsAndsecurity.class, accounts).setup().get();
        assertEquals("138****0001", text(page, R.id.phone).getText().toString());

        Intent version = openFromRow(R.id.tv_version, UpVersionActivity.class);
        page = Robolectric.buildActivity(UpVersionActivity.class, version).setup().get();
        assertEquals("v1.0.0", text(page, R.id.ver_tv).getText().toString());

        Intent about = openFromRow(R.id.tv_about, AboutActivity.class);
        page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.about_more_health), text(page, R.id.tv_nav_title).getText().toString());
        page.findViewById(R.id.agreement).performClick();
        Intent h5 = shadowOf(page).getNextStartedActivity();
        // The agreement link is the H5 base URL followed by this fixed path and query.
        assertEquals(EnvironmentChangeUtils.Companion.getH5Url()
                + "server/staticPage/#/agreement?appClient=2&hideTitle=2", h5.getStringExtra(Constants.URL));

        // AboutUsActivity is not opened from a row here; it is built directly to check its title.
        page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(app.getString(R.string.about_us_text), text(page, R.id.tv_nav_title).getText().toString());
    }

    @Test
    public void theVersionRowAsksTheBackendAndOffersANewerVersion() throws Exception {
        StandInBackend backend = StandInBackend.shared();
        // Saves the seeded version so the finally block can restore it for later tests that use
        // the same backend.
        String current = backend.seed.getAsJsonObject("appVersion").get("currentVersion").getAsString();
        // 9.9.9 is newer than the v1.0.0 the page shows, so the backend reports an update.
        backend.seed.getAsJsonObject("appVersion").addProperty("currentVersion", "9.9.9");
        try {
            Activity page = Robolectric.buildActivity(UpVersionActivity.class).setup().get();
            page.findViewById(R.id.version_layout).performClick();
            // The test's only check: the update offer appears as a CommonDialog that is showing.
            await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend.seed.getAsJsonObject("appVersion").addProperty("currentVersion", current);
        }
    }
}
