/*
 * Downloads an image with Glide and writes it as a JPEG. It either goes into a DCIM folder, where
 * it is also entered into MediaStore and announced to the media scanner, or into a fixed folder on
 * external storage. Results reach the one registered OnImageSaveCallBack: onCallBack with the
 * absolute path and bitmap after a successful write, and onFail on a load failure, compression
 * failure or I/O error. The shared instance keeps the activity from the last saveImage call, which
 * the one-argument saveToSystemGallery relies on; the two-argument overload takes its activity
 * directly.
 */
package com.jk.libbase.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jk.libbase.global.AppGlobals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveUtil {
    private static ImageSaveUtil instance;
    private static final String TAG = "ImageSaveUtil";
    private Activity mActivity;
    private OnImageSaveCallBack saveCallBack;

    public void setOnImageSaveCallBack(OnImageSaveCallBack saveCallBack) {
        this.saveCallBack = saveCallBack;
    }

    /**
     * Creates the one instance lazily under the class lock, so concurrent first calls still share
     * it.
     */
    public static ImageSaveUtil getInstance() {
        synchronized (ImageSaveUtil.class) {
            if (instance == null) {
                instance = new ImageSaveUtil();
            }
            return instance;
        }
    }

    public interface OnImageSaveCallBack {
        void onCallBack(String path, Bitmap bitmap);

        void onFail();
    }


    /**
     * 下载图片并保存
     *
     * @param isSaveToSystemGallery true 保存到系统相册，否则保存到自己的App目录下
     */
    public void saveImage(Activity mActivity, String url, final boolean isSaveToSystemGallery) {
        // Kept for the one-argument saveToSystemGallery, which runs when the bitmap arrives.
        this.mActivity = mActivity;
        // Loads through the application context, so the request is not bound to the activity's
        // lifecycle.
        Glide.with(AppGlobals.getApplication())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (isSaveToSystemGallery) {
                            saveToSystemGallery(bitmap);
                        } else {
                            savePic(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (saveCallBack != null) {
                            saveCallBack.onFail();
                        }
                    }

                    // A cleared target is reported through the same onFail as a failed load.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (saveCallBack != null) {
                            saveCallBack.onFail();
                        }
                    }
                });
    }

    public void saveToSystemGallery(Bitmap bitmap) {
        Log.d(TAG, "Build.BRAND============" + Build.BRAND);
        // The name is the current time in milliseconds. Two saves within one millisecond get the
        // same name, and the exists/delete step below lets the second replace the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        String newFilePath;
        // Exact, case-sensitive brand match: the two listed brands get DCIM/Camera, and every
        // other brand gets the DCIM root.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            newFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else if (Build.BRAND.equals("HUAWEI")) { // 华为手机
            newFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            newFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }

        File appFile = new File(newFilePath);
        if (appFile.exists()) {
            appFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appFile);
            // JPEG at quality 90. A false return from compress reports onFail and ends the method,
            // and finally still closes the stream.
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            if (b) {
                fos.flush();
                // Closed before registerInGallery so the whole file is on disk when MediaStore
                // records it. The second close in closeQuietly then does nothing.
                fos.close();
                registerInGallery(mActivity, appFile, fileName);
            } else {
                if (saveCallBack != null) {
                    saveCallBack.onFail();
                }
                return;
            }
        } catch (IOException e) {
            // Any I/O error, including a path that cannot be opened, reports onFail and skips the
            // scan and the success callback.
            e.printStackTrace();
            if (saveCallBack != null) {
                saveCallBack.onFail();
            }
            return;
        } finally {
            closeQuietly(fos);
        }
        // The scan broadcast and onCallBack run only after the file was written.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFilePath)));
        if (saveCallBack != null) {
            saveCallBack.onCallBack(appFile.getAbsolutePath(), bitmap);
        }
    }

    /**
     * 保存图片到指定的目录
     */
    public void savePic(Bitmap bitmap) {

        Log.d(TAG, "Build.BRAND============" + Build.BRAND);
        String fileNmae = System.currentTimeMillis() + ".jpg";
        // Fixed folder directly under the external storage root. mkdir creates only this one
        // level; if that fails, opening the stream below throws and onFail runs.
        File dir = new File(Environment.getExternalStorageDirectory(), "ddjk");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String newFilePath = dir + "/" + fileNmae;

        File appFile = new File(newFilePath);
        if (appFile.exists()) {
            appFile.delete();
        }
        FileOutputStream fos = null;
        try {
            // Unlike the DCIM paths, this file is neither registered in MediaStore nor announced
            // to the scanner.
            fos = new FileOutputStream(appFile);
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            if (b) {
                fos.flush();
                fos.close();
            } else {
                if (saveCallBack != null) {
                    saveCallBack.onFail();
                }
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (saveCallBack != null) {
                saveCallBack.onFail();
            }
            return;
        } finally {
            closeQuietly(fos);
        }
        // As in saveToSystemGallery, onCallBack runs only when the write succeeded.
        if (saveCallBack != null) {
            saveCallBack.onCallBack(appFile.getAbsolutePath(), bitmap);
        }
    }

    /**
     * Uses the activity passed in, not the stored one; exceptions are logged and reported through
     * onFail.
     */
    public void saveToSystemGallery(Activity mActivity, Bitmap bitmap) {
        Log.d(TAG, "Build.BRAND============" + Build.BRAND);
        // Same time-based name and brand-based folder choice as the one-argument overload.
        String fileNmae = System.currentTimeMillis() + ".jpg";
        String newFilePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            newFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileNmae;
        } else if (Build.BRAND.equals("HUAWEI")) { // 华为手机
            newFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileNmae;
        } else {
            newFilePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileNmae;
        }

        File appFile = new File(newFilePath);
        if (appFile.exists()) {
            appFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appFile);
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            if (b) {
                fos.flush();
                fos.close();
                registerInGallery(mActivity, appFile, fileNmae);
            } else {
                if (saveCallBack != null) {
                    saveCallBack.onFail();
                }
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (saveCallBack != null) {
                saveCallBack.onFail();
            }
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (saveCallBack != null) {
                saveCallBack.onFail();
            }
            return;
        } finally {
            closeQuietly(fos);
        }
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFilePath)));
        if (saveCallBack != null) {
            saveCallBack.onCallBack(appFile.getAbsolutePath(), bitmap);
        }
    }

    /**
     * Enters the written file itself into MediaStore, so the scan that follows finds that entry and
     * adds no second copy.
     */
    private static void registerInGallery(Activity activity, File file, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // DATA points the entry at the written path and DISPLAY_NAME gives the file name; the
        // returned URI is not used.
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Swallows close errors: by this point the write has either succeeded or its failure has
     * already been reported.
     */
    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
    }
}
