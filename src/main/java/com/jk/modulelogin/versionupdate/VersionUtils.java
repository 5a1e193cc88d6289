/*
 * Queues update downloads with Android's DownloadManager and keeps their ids in a shared static
 * set. InstallReceiver uses the set to recognise this app's completions, and destroy uses it to
 * cancel them.
 */
package com.jk.modulelogin.versionupdate;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.jk.libbase.utils.AppSharedPreferences;
import com.jk.modulelogin.model.UpdateModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VersionUtils {
    //用来记录下载任务的reference
    public final static Set<Long> KEEPS = new HashSet<>();

    public void destroy(Context context) {
        DownloadManager manger = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);


        Iterator<Long> iterator = KEEPS.iterator();
        // Removing through the iterator lets the set shrink during the loop without a
        // ConcurrentModificationException; each id is also removed from DownloadManager.
        while (iterator.hasNext()) {
            long refer = iterator.next();
            manger.remove(refer);
            iterator.remove();
        }
    }

    public static long submit(Context context, UpdateModel versionResponse) {

        String fileName = versionResponse.getAppUrl().substring(versionResponse.getAppUrl().lastIndexOf("/") + 1);

        //创建下载任务
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(versionResponse.getAppUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("版本更新......");
        // The path is relative to the app's external files directory, matching
        // VersionUpdateUtil.getFilePath for the same URL.
        request.setDestinationInExternalFilesDir(context, null, VersionUpdateUtil.APP_UPDATE_DIR + fileName);
        //downloadId用于针对该文件进行操作：比如暂停、删除等
        long downloadId = downloadManager.enqueue(request);
        // Saves the id under the key "refernece" as well as in KEEPS.
        AppSharedPreferences.getInstance(context).putValue("refernece", downloadId);
        // Without this entry, InstallReceiver would ignore the completion broadcast and never
        // install.
        KEEPS.add(downloadId);
        return downloadId;
    }


}
