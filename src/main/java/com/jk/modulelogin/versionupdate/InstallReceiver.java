/*
 * Receives download broadcasts, ignores any whose id was not recorded by VersionUtils.submit, and
 * otherwise asks VersionUpdateUtil to verify and install the update.
 */
package com.jk.modulelogin.versionupdate;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the intent carries no download id; -1 is never in KEEPS, so such
        // broadcasts are ignored.
        long refernece = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (!VersionUtils.KEEPS.contains(refernece)) return;
        VersionUpdateUtil.getInstance().setDownComplete();
    }

}
