/*
 * Measures and empties the internal cache directory and, only while external storage is mounted,
 * the external cache directory too. getFolderSize adds up file lengths recursively. deleteDir goes
 * depth first, so each subfolder is emptied before its own delete call, because File.delete fails
 * on a folder that is not empty.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部缓存目录）的大小统计与清除。
 */
public class DataCleanManager {

    public static long getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return size;
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 字节数显示为 MB（一位小数），满 1GB 显示为 GB（两位小数）：0 -> "0.0MB"。
     */
    public static String getFormatSize(double size) {
        // 1572864 bytes is 1.5 MB and shows as "1.5MB". 2147483648 bytes is 2048 MB, which is at
        // least 1024, so it shows as "2.00GB".
        double mb = size / 1024 / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.1fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", mb / 1024);
    }

    private static long getFolderSize(File file) {
        // A null path, such as an unavailable external cache, or a missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read, and such a folder then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 删除目录下的内容，目录本身保留 */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }
}
