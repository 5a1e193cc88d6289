/*
 * Shows a photo source choice and turns the chosen images into either raw picker results or
 * uploaded URLs, all through one shared instance configured by chained setters. A caller sets the
 * activity with setContext and optionally sets the count, upload type, upload flag and listeners.
 * It then calls init, which asks for camera and storage permissions and shows an action sheet. The
 * first sheet entry hands control to OnIconUploadCallBack.goCamera, and any other entry opens the
 * multi-image picker via photoAlbum. Picked paths go to uploadImage when uploading is on, whose
 * URLs come back through callBackList; otherwise the picked items go to the SimpleMsgListener.
 * Settings live on the singleton, so they carry over between screens until a setter changes them.
 */
package com.jk.libbase.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.R;
import com.jk.libbase.dialog.ActionSheetDialog;
import com.jk.libbase.imageupload.PhotoUploadManage;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.utils.custom.CustomImgPickerPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * info:图片选择管理类
 */
public class SelectImageUtils {

    /**
     * Activity used for permissions, dialogs, the picker and toasts. It is set by setContext and
     * cleared when that activity is destroyed, so every entry point needs setContext called first
     * with a live activity.
     */
    Activity mActivity;

    private ActionSheetDialog actionSheetDialog;
    private OnIconUploadCallBack callBack;
    /**
     * Passed by init to photoAlbum as the picker limit. The default of 1 makes the picker run in
     * single-select mode.
     */
    private int maxCount = 1;
    /**
     * Upload type forwarded unchanged to PhotoUploadManage. Like the other settings, it stays on
     * the shared instance until setType changes it.
     */
    int type = 3;
    /**
     * When true, picked paths are uploaded and selectPic is not called. When false, only selectPic
     * receives the result.
     */
    boolean isNeedUpload;//是否需要在这里直接上传

    private SelectImageUtils() {
    }

    public void setOnIconUploadCallBack(OnIconUploadCallBack onIconUploadCallBack) {
        this.callBack = onIconUploadCallBack;
    }

    /**
     * Receives the picker's ArrayList<ImageItem> directly when uploading is off. It is not called
     * when uploading is on.
     */
    MsgListener.SimpleMsgListener selectPic;


    public SelectImageUtils setSelectPic(MsgListener.SimpleMsgListener selectPic) {
        this.selectPic = selectPic;
        return this;
    }

    /**
     * Holder class: the instance is built when Inner is first loaded, on the first getInstance
     * call, and every caller then shares it.
     */
    private static class Inner {
        private static final SelectImageUtils instance = new SelectImageUtils();
    }

    public static SelectImageUtils getInstance() {
        return Inner.instance;
    }

    /**
     * 设置上下文
     *
     * @param act
     */
    public SelectImageUtils setContext(Activity act) {
        this.mActivity = act;
        // Only lifecycle-aware activities get automatic cleanup. For any other activity the
        // references stay until the next setContext replaces them.
        if (act instanceof LifecycleOwner) {
            ((LifecycleOwner) act).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Each setContext call adds a new observer. An observer clears state only if
                    // its owner is still the current mActivity, so destroying an earlier screen
                    // does not wipe references set by a later one.
                    if (owner == mActivity) {
                        // Drops the activity and every listener so the shared instance does not
                        // keep the destroyed screen. maxCount, type and isNeedUpload are left as
                        // they were.
                        mActivity = null;
                        callBack = null;
                        selectPic = null;
                        actionSheetDialog = null;
                        rxPermissions = null;
                    }
                }
            });
        }
        return this;
    }

    /**
     * 设置最大选择数
     *
     * @param count
     */
    public SelectImageUtils setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    /**
     * 设置上传类型
     *
     * @param type
     */
    public SelectImageUtils setType(int type) {
        this.type = type;
        return this;
    }

    public SelectImageUtils setNeedUpload(boolean needUpload) {
        isNeedUpload = needUpload;
        return this;
    }

    private RxPermissions rxPermissions;

    @SuppressLint("CheckResult")
    public SelectImageUtils init() {
        // Requests camera and both storage permissions together. RxPermissions.request emits true
        // only when all three are granted.
        rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                String[] sheets = mActivity.getResources().getStringArray(R.array.photoSelect);
                // The sheet labels come from the photoSelect string array. Position 0 is treated
                // as the camera entry, and any other position opens the album.
                actionSheetDialog = new ActionSheetDialog(mActivity, sheets);
                actionSheetDialog.setOwnerActivity(mActivity);
                actionSheetDialog.show();
                actionSheetDialog.setOnActionSheetClick(position -> {
                    // Dismisses the sheet before acting. Choosing the album triggers a second
                    // permission request inside photoAlbum before the picker opens.
                    actionSheetDialog.dismiss();
                    if (position == 0) {
                        // Without an OnIconUploadCallBack, the camera entry just closes the sheet.
                        if (callBack != null) {
                            callBack.goCamera();
                        }
                    } else {
                        photoAlbum(maxCount);
                    }
                });
            } else {
                // If any of the three permissions is denied, only a toast is shown and nothing
                // else is called.
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.pleaseAllowPhotoUser));
            }
        });
        return this;
    }

    /**
     * Opens the picker for up to count JPEG or PNG images after asking for the same three
     * permissions again. Because of that request, it can be called directly without init.
     */
    public SelectImageUtils photoAlbum(int count) {
        rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // Starts the picker on the activity's UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Set<MimeType> allMimeType = new HashSet<>();
                        allMimeType.add(MimeType.JPEG);
                        allMimeType.add(MimeType.PNG);
                        // A count of 1 gives select mode 0 with auto-complete on a single pick. A
                        // count of 3, for example, gives mode 1 with a limit of 3.
                        ImagePicker.withMulti(new CustomImgPickerPresenter())//指定presenter
                                .setMaxCount(count)//设置选择的最大数
                                .setColumnCount(4)//设置列数
                                .setOriginal(false)
                                .mimeTypes(allMimeType)//查看多媒体文件类型
                                .setSelectMode(count == 1 ? 0 : 1)//设置选择模式：0 单选，1 多选
                                .setDefaultOriginal(false)//设置默认原图按钮状态
                                .showCamera(true)//显示拍照选项
                                .showCameraOnlyInAllMediaSet(true)
                                .setSinglePickWithAutoComplete(true)
                                .pick(mActivity, new OnImagePickCompleteListener2() {
                                    @Override
                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                        // Only the file paths are kept for upload; the non-upload
                                        // branch passes the original items instead.
                                        List<String> mList = new ArrayList<>();
                                        for (ImageItem item : items) {
                                            mList.add(item.getPath());
                                        }
                                        if (isNeedUpload) {
                                            uploadImage(mList, type);
                                        } else {
                                            if (NotNull.isNotNull(selectPic)) {
                                                selectPic.onMsg(items);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPickFailed(PickerError error) {
                                    }
                                });
                    }
                });
            } else {
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.pleaseAllowPhotoUser));
            }
        });
        return this;
    }


    public void uploadImage(List<String> pathList, int type) {
        // Copies the activity into a local variable so the toasts still have it if onDestroy
        // clears the field while the upload is running.
        Activity activity = mActivity;
        if (NotNull.isNotNull(pathList)) {
            // PhotoUploadManage is given the paths and type. On success the URL list goes to
            // callBack only if one is still set, since onDestroy may have cleared it.
            PhotoUploadManage.getInstance(activity).uploadImageTask(pathList, type,
                    new PhotoUploadManage.OnUploadImageCallBack() {
                        @Override
                        public void onUploadSuccess(List<String> urlList) {
                            if (callBack != null) {
                                callBack.callBackList(urlList);
                            }
                        }

                        @Override
                        public void onUploadFail(String message) {
                            // Failure only shows a toast; callBack is not told.
                            ToastUtil.showToast(activity, "图片上传失败");
                        }
                    });
        } else {
            // A path list rejected by NotNull shows the same failure toast without starting an
            // upload.
            ToastUtil.showToast(activity, "图片上传失败");
        }
    }


    /**
     * Implemented by the screen. goCamera is called for the first sheet entry, and callBackList
     * receives URLs only after an upload started here succeeds.
     */
    public interface OnIconUploadCallBack {
        //拍照
        void goCamera();

        //相册回调
        void callBackList(List<String> urlList);
    }
}
