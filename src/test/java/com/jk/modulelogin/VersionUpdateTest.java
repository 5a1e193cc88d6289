/*
 * Checks VersionUpdateUtil's update flow against the appVersion record in the backend's seed data.
 * A currentVersion newer than the app's shows a CommonDialog, and the same version shows none.
 * Accepting the update downloads the package through DownloadManager and opens the installer once
 * the completion broadcast arrives. Tests change the shared seed object in place, and tearDown
 * puts it back, clears the util's singleton and resets the RxJava hooks, because the backend and
 * the util outlive a single test. check() runs one update check and drains the main looper so its
 * result can be seen.
 */
package com.jk.modulelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jk.modulelogin.versionupdate.VersionUpdateUtil;
import com.jk.modulelogin.versionupdate.VersionUtils;
import com.jk.modulelogin.weiget.CommonDialog;
import com.tbruyelle.rxpermissions2.PermissionsFragment;
import com.teldanix.server.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.StandInBackend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The stand-in's effective app version against the manifest's versionName (1.0.0), and the update it offers. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    /**
     * The seed object the backend answers from; a property set here changes the next response.
     */
    private JsonObject appVersion;
    /**
     * Kept so tearDown can restore the original version for later tests.
     */
    private String seededVersion;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        appVersion = StandInBackend.shared().seed.getAsJsonObject("appVersion");
        seededVersion = appVersion.get("currentVersion").getAsString();
        // The request runs on the calling thread, so its answer is queued on the main looper once checkUpdate returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        appVersion.addProperty("currentVersion", seededVersion);
        appVersion.addProperty("description", "");
        appVersion.addProperty("appUrl", "");
        VersionUpdateUtil.getInstance().clear();
        RxJavaPlugins.reset();
    }

    private void check() {
        // Runs one check and idles the main looper so the queued response is handled and any
        // dialog is shown before the caller looks.
        VersionUpdateUtil.getInstance().checkUpdate(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        appVersion.addProperty("currentVersion", "1.0.1");
        appVersion.addProperty("description", "修复问题");
        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertTrue(dialog.isShowing());
        // The description from the server appears in the dialog's message.
        assertTrue(((TextView) dialog.findViewById(R.id.commonDialogMessage)).getText().toString().contains("修复问题"));

        // Declining an optional update only closes the dialog.
        dialog.findViewById(R.id.commonDialogNegtive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSameVersionShowsNoDialog() {
        // 1.0.0 equals the manifest's version, so no update is offered and no dialog is created at
        // all.
        appVersion.addProperty("currentVersion", "1.0.0");
        check();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updatingNowDownloadsThePackageAndOpensTheInstaller() throws Exception {
        appVersion.addProperty("currentVersion", "1.0.1");
        // The package URL is built on the backend's base URL; its file name reappears in the
        // installer's content URI at the end.
        appVersion.addProperty("appUrl", StandInBackend.shared().baseUrl() + "app/doctor-1.0.1.apk");
        // storage refused once: the next check offers the update again
        check();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogPositive).performClick();
        // The RxPermissions fragment is then handed a denial for both storage permissions, as if
        // the user had refused, and the util answers with a toast.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        ((PermissionsFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请开启权限", ServerTestSupport.latestToast());
        // With the permissions now granted, a new check shows the dialog again and accepting goes
        // on to the download.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        check();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.commonDialogPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the download manager fetches the package; once it is there, signed as this app, the installer opens it
        long id = VersionUtils.KEEPS.iterator().next();
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(id);
        // The test writes the file at the request's destination itself, creating the directory
        // first, with four bytes of content.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        // The archive is given the running app's PackageInfo with a signature set on it, so the
        // archive and the installed app report the same signer.
        PackageInfo self = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        self.signatures = new Signature[]{new Signature("0102")};
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getPath(), self);
        // The completion broadcast carrying this id is what lets the util start the installer.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The installer is opened by an ACTION_VIEW intent typed as an Android package archive.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the app's file provider serves the update directory under the name "apk"
        assertEquals("content://com.teldanix.server.provider/apk/doctor-1.0.1.apk", install.getDataString());
    }
}
