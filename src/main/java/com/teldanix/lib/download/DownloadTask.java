/*
 * Downloads a URL into a local file with HttpURLConnection. Bytes are written through a
 * RandomAccessFile at an offset, so a transfer can continue after bytes already stored. The
 * constructor creates the target file if it is absent. run() performs the whole transfer on the
 * calling thread and reports each chunk, success or error to the DownloadListener. cancelTask(),
 * called from another thread, sets a volatile flag that the read loop checks after each read; the
 * loop then stops without calling onSuccess.
 */
package com.teldanix.lib.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Runnable {

    /**
     * Read timeout in milliseconds. It is static and public, so a change here affects every task.
     */
    public static int TIME_OUT = 10 * 1000;
    /**
     * Set by the caller and never read from the response; it is the upper end of the Range header
     * and the total passed to the listener.
     */
    private long totalProgress;//整体需要下载的进度
    private int currentProgress;//当前已经下载的进度
    private String filePath;//文件保存在本地的路径
    private String url;//下载url
    private DownloadListener iAppUpdateListener;//下载监控事件
    /**
     * volatile so that a cancelTask() call on another thread is seen by the read loop.
     */
    private volatile boolean isCancel = false;//是否取消了下载

    public DownloadTask(long totalProgress, String url, String filePath, DownloadListener iAppUpdateListener) {
        super();
        this.filePath = filePath;
        this.totalProgress = totalProgress;
        this.url = url;
        this.iAppUpdateListener = iAppUpdateListener;

        /**
         * 生成对应的文件
         */
        File file = new File(filePath);
        // If creating the file fails, the error is only printed and the task is still built.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        /**
         * 开始下载
         */
        startDown(currentProgress);
    }

    /**
     * The parameter shadows the field. The local copy advances in the loop and is copied back into
     * the field after each chunk.
     */
    private void startDown(int currentProgress) {


        HttpURLConnection con = null;
        try {
            //构造URL
            URL url = new URL(this.url);
            //打开连接
            con = (HttpURLConnection) url.openConnection();
            //设置超时时间
            con.setReadTimeout(TIME_OUT);
            //设置请求方式，默认为GET
            con.setRequestMethod("GET");
            // Asks for an uncompressed body, so the counted bytes match the bytes written to the
            // file.
            con.addRequestProperty("Accept-Encoding", "identity");
            // A resume is requested only when the field is positive; for example 5000 of 10000
            // gives "bytes=5000-10000".
            if (this.currentProgress > 0) {
                //设置断点续传的开始位置
                con.setRequestProperty("Range", "bytes=" + currentProgress + "-" + totalProgress);
            }
            //打开输入流
            InputStream is = con.getInputStream();
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "rw");
                try {
                    // The first write lands at the resume offset; with 0 the file is written from
                    // its start.
                    randomAccessFile.seek(currentProgress);
                    int len;
                    byte[] buffer = new byte[1024];
                    // Cancellation is checked after read returns, so a chunk read after cancel is
                    // dropped and not written.
                    while ((len = is.read(buffer)) != -1 && !isCancel) {
                        currentProgress += len;
                        this.currentProgress = currentProgress;
                        // Progress is reported on the download thread, before the chunk is
                        // written.
                        iAppUpdateListener.progress(this.currentProgress, totalProgress);
                        randomAccessFile.write(buffer, 0, len);
                    }
                } finally {
                    // The nested finally blocks close the file and then the stream, even when a
                    // write throws.
                    randomAccessFile.close();
                }
            } finally {
                is.close();
            }
            // A cancelled download only returns here, because cancelTask() has already sent the
            // cancel event.
            if (isCancel) {
                return;
            }

            iAppUpdateListener.onSuccess(new File(filePath));


        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Both failure types print the trace and call error(); the partly written file stays
            // on disk.
            iAppUpdateListener.error();

        } catch (IOException e) {
            e.printStackTrace();
            iAppUpdateListener.error();

        } finally {
            // The connection is released on every exit path, including cancel and errors.
            if (con != null) {
                con.disconnect();
            }
        }

    }

    public void cancelTask() {
        this.isCancel = true;
        // Reports the count at the moment of the call, on the caller's thread, while the loop may
        // still be inside a read.
        iAppUpdateListener.cancel(currentProgress, totalProgress);
    }
}
