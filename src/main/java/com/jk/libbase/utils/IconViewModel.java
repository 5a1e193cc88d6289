/*
 * Lets the user pick photos or take one, and uploads them, all through one shared instance. A
 * caller binds an activity with setContext, may set the count and request code, then calls init.
 * init asks for camera and storage permissions. Once granted, it shows an action sheet: the first
 * choice goes to the caller's camera callback and any other opens the gallery. uploadImage sends
 * local paths through PhotoUploadManage and reports the returned URLs to whichever callbacks are
 * set.
 */
package com.jk.libbase.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.teldanix.lib.gallery.Gallery;
import com.teldanix.lib.gallery.activity.GalleryActivity;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.dialog.ActionSheetDialog;
import com.jk.libbase.imageupload.PhotoUploadManage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * Process-wide singleton: maxCount and the request code set on it persist between uses and are
 * shared by every caller; the activity and callbacks are dropped when that activity is destroyed.
 */
public class IconViewModel {
    private Activity mActivity;
    private OnIconUploadCallBack callBack;//上传图片后通知图片地址
    private OnLocalPathsCallBack onLocalPathsCallBack;//返回本地图片
    private RxPermissions rxPermissions;
    private int maxCount = 1;//选取图片的最大个数
    /**
     * Request code passed to Gallery.start in photoAlbum. It stays 11 until setActivityResult
     * changes it, and a change persists for later callers.
     */
    private int activityResult = 11;

    /**
     * Private so the only instance is the one held by Inner.
     */
    private IconViewModel() {
    }

    public void setOnIconUploadCallBack(OnIconUploadCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnLocalPathsCallBack(OnLocalPathsCallBack onLocalPathsCallBack) {
        this.onLocalPathsCallBack = onLocalPathsCallBack;
    }

    public static IconViewModel getInstance() {
        return Inner.instance;
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Inner {
        private static final IconViewModel instance = new IconViewModel();
    }

    /**
     * Must run before init, photoAlbum or uploadImage, because all of them use mActivity. Each
     * call adds another destroy observer to the given activity.
     */
    public IconViewModel setContext(Activity mActivity) {
        this.mActivity = mActivity;
        watchDestroy(mActivity);
        return this;
    }

    private void watchDestroy(Activity activity) {
        // Activities that are not LifecycleOwners get no cleanup, so their references stay until a
        // later setContext replaces them.
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Clears state only if the destroyed activity is still the bound one. An older
                // activity destroyed after a newer setContext must not wipe the newer caller's
                // activity and callbacks.
                if (owner == mActivity) {
                    mActivity = null;
                    callBack = null;
                    onLocalPathsCallBack = null;
                    rxPermissions = null;
                }
            }
        });
    }

    public IconViewModel setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public IconViewModel setActivityResult(int activityResult) {
        this.activityResult = activityResult;
        return this;
    }

    @SuppressLint("CheckResult")
    public IconViewModel init() {
//读取文件的正常权限，保存文件的权限
        rxPermissions = new RxPermissions(mActivity);
        // RxPermissions emits one combined result: granted is true only when all three permissions
        // are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        String[] mStringList = mActivity.getResources().getStringArray(R.array.photoSelect);
                        ActionSheetDialog dialog = new ActionSheetDialog(mActivity, mStringList);
                        dialog.show();
                        dialog.setOnActionSheetClick(which -> {
                            // Index 0 is only handed to the caller through goCamera. Any other
                            // index opens the gallery limited to the current maxCount field.
                            if (which == 0) {
                                if (callBack != null) {
                                    callBack.goCamera();
                                }
                                return;
                            }

                            photoAlbum(maxCount);
                        });

                    } else {
                        ToastUtil.showToast(mActivity, mActivity.getString(R.string.pleaseAllowPhotoUser));
                    }
                });
        return this;
    }

    /**
     * 相册
     */
    public IconViewModel photoAlbum(int maxCount) {
        // Multi-select mode. The limit comes from this argument, not the field, so a direct caller
        // can choose it per call.
        Gallery gallery = new Gallery.Builder().setMaxCount(maxCount).builder();
        gallery.start(mActivity, GalleryActivity.Mode.MULTI, activityResult);
        return this;
    }

    /**
     * 多图上传
     *
     * @param path  本地图片地址集合
     */
    public void uploadImage(List<String> path, int count) {
        // When NotNull reports the list as absent, a failure toast is shown and no upload starts.
        if (!NotNull.isNotNull(path)) {
            ToastUtil.showToast(mActivity, "图片上传失败");
            return;
        }

        PhotoUploadManage.getInstance(mActivity).uploadImageTask(path, count, new PhotoUploadManage.OnUploadImageCallBack() {
            @Override
            public void onUploadSuccess(List<String> urlList) {
                // Both callbacks may fire for one upload. The local-paths callback gets the same
                // path list that was passed in, paired with the returned URLs.
                if (callBack != null) {
                    callBack.callBackList(urlList);
                }
                if (onLocalPathsCallBack != null) {
                    onLocalPathsCallBack.callBackList(path, urlList);
                }
            }

            @Override
            public void onUploadFail(String failStr) {
                // The activity may have been destroyed and cleared while the upload ran; the toast
                // is skipped then.
                if (mActivity != null) {
                    ToastUtil.showToast(mActivity, "图片上传失败");
                }
            }
        });
    }

    public interface OnIconUploadCallBack {
        void goCamera();

        void callBackList(List<String> pathList);
    }

    public interface OnLocalPathsCallBack {
        void callBackList(List<String> localList, List<String> urlList);
    }
}
