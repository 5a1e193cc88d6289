package com.teldanix.lib.download;

import java.io.File;

/**
 * Events of one DownloadTask, reported on the thread that runs it (cancel on the cancelling one).
 */
public interface DownloadListener {

    void progress(long currentProgress, long totalProgress);

    void onSuccess(File file);

    void error();

    void cancel(long completeSize, long totalSize);
}
