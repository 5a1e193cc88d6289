/*
 * Runs the app's self-update flow. checkUpdate fetches the latest version info and compares it
 * with the installed version. If the server's version is higher, it shows a dialog. Accepting
 * either installs a matching local APK or requests storage permission and queues a DownloadManager
 * download through VersionUtils. When that download completes, InstallReceiver calls
 * setDownComplete, which checks the file's signature before installing. One singleton holds the
 * shared state: the context, the dialog, the isUpdating flag and the downloaded model.
 */
package com.jk.modulelogin.versionupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.ActivityManager;
import com.jk.libbase.utils.ApkUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.modulelogin.R;
import com.jk.modulelogin.model.UpdateModel;
import com.jk.modulelogin.server.ApiFactory;
import com.jk.modulelogin.weiget.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class VersionUpdateUtil {

    /**
     * Shared instance; clear() sets it to null so the next getInstance() builds a new one.
     */
    private static VersionUpdateUtil instance;

    /**
     * Replaced on every checkUpdate call and used by later dialog, path and install steps, so it
     * should be an Activity for startDownloadService's cast.
     */
    private Context mContext;
    /**
     * Evaluates to "/service/apk/"; VersionUtils.submit downloads into this folder and getFilePath
     * reads from it, so both must use the same value.
     */
    public static String APP_UPDATE_DIR = String.format("/%s/%s/", "service", "apk");
    private CommonDialog updateDialog;
    /**
     * True from an accepted update until the download is refused, fails to start, or completes;
     * while true, checkUpdate shows no dialog.
     */
    private boolean isUpdating;
    /**
     * Stored by startDownloadService and read by setDownComplete, so setDownComplete requires a
     * prior download start on this instance.
     */
    private UpdateModel versionUpdateResponse;

    private VersionUpdateUtil() {
    }

    /**
     * Builds the instance lazily on the first call and returns the same object until clear() runs.
     */
    public static VersionUpdateUtil getInstance() {
        if (instance == null)
            synchronized (VersionUpdateUtil.class) {
                instance = new VersionUpdateUtil();
            }
        return instance;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final Context context, final int from) {
        mContext = context;
        ApiFactory.LOGIN_API_SERVICE.updateVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<UpdateModel>() {

                    @Override
                    public void onSuccess(UpdateModel data) {
                        super.onSuccess(data);
                        // Skips the dialog when the Activity is finishing or destroyed, since a
                        // dialog needs a live window.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || activity.isDestroyed()) return;
                        }

                        if (data == null) return;
                        if(isUpdating) return;
                        try {
                            // Removes the dots and compares the results as integers. Example:
                            // installed "1.2.3" gives 123 and server "1.3.0" gives 130, so the
                            // dialog opens. A version that cannot be parsed falls into the catch,
                            // and no dialog appears.
                            if (Integer.parseInt(AppUtils.getAppVersionName().replace(".", "")) <
                                    Integer.parseInt(data.getCurrentVersion().replace(".", ""))) {
                                showUpdateDialog(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        Toast.makeText(context, R.string.net_err, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true only when the file exists, parses as an APK, its versionName equals the server
     * version, and its signatures match the installed app; any other case returns false and a new
     * download follows.
     */
    private boolean localApkExists(Context context, String apkUrl, String versionName) {
        String filePath = getFilePath(apkUrl);
        File file = new File(filePath);
        if (file.exists()) {
            PackageInfo apkInfo = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (apkInfo != null) {
                String localVersion = apkInfo.versionName;
                if (localVersion.equals(versionName) && isSignedAsThisApp(context, filePath)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Requires the archive's package name to match this app's. Both signature arrays must be
     * non-empty and equal as sets, so order and duplicates do not matter. Any exception returns
     * false.
     */
    private boolean isSignedAsThisApp(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) return false;
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) return false;
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the URL's last path segment as the file name. Example: ".../v/app.apk" gives "<external
     * files dir>/service/apk/app.apk", the same location VersionUtils.submit downloads to.
     */
    private String getFilePath(String apkUrl) {
        String fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        return mContext.getExternalFilesDir(null).getAbsolutePath() + APP_UPDATE_DIR + fileName;
    }

    /**
     * 显示更新dialog
     */
    private void showUpdateDialog(final UpdateModel versionResponse) {
        try {
            // Closes any dialog an earlier check opened, so only one update prompt is visible.
            if (updateDialog != null) {
                updateDialog.dismiss();
            }

            updateDialog = new CommonDialog(mContext);
            updateDialog.setTitle(mContext.getString(R.string.findNewVersion))
                    .setMessage(versionResponse.getDescription())
                    .setPositive(mContext.getString(R.string.nowUpdate))
                    .setNegtive(mContext.getString(R.string.noUpdate))
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // Set before installing or downloading, so later checks stay silent
                            // until setDownComplete resets it, or the download does not start.
                            isUpdating = true;
                            updateDialog.dismiss();
                            //判断本地是否存在最新的安装包
                            if (localApkExists(mContext, versionResponse.getAppUrl(), versionResponse.getCurrentVersion())) {
                                // A verified local APK skips the download and installs at once.
                                ApkUtil.insTallApk(getFilePath(versionResponse.getAppUrl()), mContext);
                            } else {
                                startDownloadService(mContext, versionResponse);
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            updateDialog.dismiss();
                            // When isUpdate() is 1, declining closes all tracked activities and
                            // ends the process, so the app cannot run without updating.
                            if(versionResponse.isUpdate()==1){
                                ActivityManager.getInstance().clear();
                                System.exit(0);
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDownComplete() {
        // Cleared before the signature check, so a failed check still lets the next checkUpdate
        // prompt again.
        isUpdating = false;
        String filePath = getFilePath(versionUpdateResponse.getAppUrl());
        // A download that fails the package or signature check is not installed; the user only
        // sees a toast.
        if (!isSignedAsThisApp(mContext, filePath)) {
            ToastUtil.showToast(mContext, "安装包校验失败");
            return;
        }
        ApkUtil.insTallApk(filePath, mContext);
    }

    public void clear() {
        // Drops the singleton reference, then closes this instance's dialog if it is still on
        // screen.
        instance = null;
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * 开启下载服务
     */
    private void startDownloadService(Context context, UpdateModel versionUpdateResponse) {

        this.versionUpdateResponse = versionUpdateResponse;
        // Casts the context, so an update started from a non-Activity context throws here.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        String appUrl = versionUpdateResponse.getAppUrl();
                        // URLs not ending in ".apk" are refused, and the flag is reset so the user
                        // can be prompted again.
                        if (appUrl.endsWith(".apk")) {
                            VersionUtils.submit(context, versionUpdateResponse);
                        } else {
                            isUpdating = false;
                            ToastUtil.showToast(context, "下载地址异常");
                        }
                    } else {
                        // If the user refuses storage permission, isUpdating is reset, so a later
                        // check can show the dialog again.
                        isUpdating = false;
                        ToastUtil.showToast(context, "请开启权限");
                    }
                });
    }


}
