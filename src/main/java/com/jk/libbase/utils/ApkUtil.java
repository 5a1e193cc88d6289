/*
 * Helpers for APK files and installed packages: starting the system installer for a file path,
 * reading package details from an archive on disk, and checking by name whether a package is
 * installed.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.jk.libbase.global.AppGlobals;

import java.io.File;

/**
 * APK工具
 */
public class ApkUtil {
    public static void insTallApk(String fileUrl, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android N a FileProvider Uri is needed; its authority is the package name plus
            // ".provider" and must match a declared provider, and the read grant lets the
            // installer open the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(fileUrl));
        } else {
            uri = Uri.fromFile(new File(fileUrl));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 获取本地APK文件信息
     */
    public static PackageInfo getLocalApkInfo(String path, Context context) {
        File apkFile = new File(path);
        if (!apkFile.exists()) {
            // A missing file gives null, and getPackageArchiveInfo can also return null for an
            // archive it cannot parse.
            return null;
        }
        PackageManager pManager = context.getPackageManager();
        return pManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * 校验应用是否安装
     */
    public static boolean appIsInstall(String packageName) {
        try {
            AppGlobals.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup for the name is reported as not installed.
            return false;
        }
    }
}
