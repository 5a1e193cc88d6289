/*
 * Starts a file download when it receives its download action. Each intent is handled on the
 * IntentService worker thread. The service reads a DownloadInfo extra, builds a DownloadTask from
 * its size, source URL and output path, and runs that task in the same thread. The listener given
 * to the task has empty bodies, so progress, success, error and cancel events go nowhere beyond
 * the task.
 */
package com.teldanix.lib.download;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.io.File;

public class DownloadService extends IntentService {

    /**
     * 启动指令
     */
    private static final String DOWNLOAD_ACTION = "com.today.action.downLoad";

    /**
     * 服务名称
     */
    private static final String DOWNLOAD_SERVICE_NAME = "download";

    private DownloadTask downloadTask;

    /**
     * IntentService uses this name for its worker thread.
     */
    public DownloadService() {
        super(DOWNLOAD_SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent, or one with no action, is ignored; any action other than DOWNLOAD_ACTION
        // falls through to the empty default.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case DOWNLOAD_ACTION:
                    startDownLoad(intent);
                    break;
                default:
                    break;
            }
        }
    }

    private void startDownLoad(Intent intent) {
        // The sender must put a DownloadInfo under the key "downloadInfo"; a missing extra gives
        // null here and the field reads below throw.
        DownloadInfo downloadInfo = (DownloadInfo) intent.getSerializableExtra("downloadInfo");
        downloadTask = new DownloadTask(
                downloadInfo.fileSize,
                downloadInfo.downloadUrl,
                downloadInfo.outputUrl,
                new DownloadListener() {
                    @Override
                    public void cancel(long completeSize, long totalSize) {

                    }

                    @Override
                    public void error() {

                    }

                    @Override
                    public void onSuccess(File file) {

                    }

                    @Override
                    public void progress(long currentProgress, long totalProgress) {

                    }
                });
        // run() is called directly, so the worker thread blocks until the download ends, and
        // intents queued behind this one wait.
        downloadTask.run();
    }
}
