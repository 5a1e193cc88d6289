package com.jk.libbase.imageupload;

import android.content.Context;
import android.util.Log;

import com.teldanix.lib.http.HttpResponse;
import com.jk.libbase.http.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上传图片管理类，按顺序逐张上传
 */
public class PhotoUploadManage {
    int mType;
    private OnUploadImageCallBack uploadCallBack;
    private LinkedList<String> uploadTask = new LinkedList<>();
    private final Context context;
    private ImageTokenEntity mImageTokenEntity;
    private ArrayList<String> pictures;

    private PhotoUploadManage(Context context) {
        this.context = context;
    }

    /**
     * Each call gets its own manager, so one upload's queue, results and callback are never
     * shared with another.
     */
    public static PhotoUploadManage getInstance(Context context) {
        return new PhotoUploadManage(context);
    }

    /**
     * 上传图片
     *
     * @param uploadList     需要上传的图片地址
     * @param type           上传类型，决定使用的bucket
     * @param uploadCallBack 上传成功回调
     */
    public void uploadImageTask(final List<String> uploadList, final int type, final
    OnUploadImageCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
        ApiFactory.BASIC_API_SERVICE.getImageToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<ImageTokenEntity>() {

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        if (PhotoUploadManage.this.uploadCallBack != null) {
                            PhotoUploadManage.this.uploadCallBack.onUploadFail(message);
                        }
                    }

                    @Override
                    public void onSuccess(ImageTokenEntity data) {
                        super.onSuccess(data);
                        // A null token body ends the run and reports a failure.
                        if (data != null) {
                            mImageTokenEntity = data;
                            mType = type;
                            // Paths are queued and uploaded one at a time. Each completion starts
                            // the next upload.
                            for (String item : uploadList) {
                                uploadTask.add(item);
                            }
                            // Results start empty for every token response.
                            pictures = new ArrayList<>();
                            upload();
                        } else {
                            if (PhotoUploadManage.this.uploadCallBack != null) {
                                PhotoUploadManage.this.uploadCallBack.onUploadFail("image token is empty");
                            }
                        }
                    }
                });
    }

    /**
     * 根据上传的类型选择对应的bucket进行上传
     *
     * @param path 上传图片的地此
     * @param type 类型
     */
    private void uploadPhoto(String path, int type) {
        // Types 1 and 4 use the public bucket, 2 and 6 the community bucket, and 3 and 5
        // bucketName. Any other type leaves bucketName null.
        String bucketName = null;
        if (type == 1) {
            bucketName = mImageTokenEntity.publicBucketName;
        } else if (type == 2) {
            bucketName = mImageTokenEntity.communityBucketName;
        } else if (type == 3) {
            bucketName = mImageTokenEntity.bucketName;
        } else if (type == 4) {
            bucketName = mImageTokenEntity.publicBucketName;
        } else if (type == 5) {
            bucketName = mImageTokenEntity.bucketName;
        } else if (type == 6) {
            bucketName = mImageTokenEntity.communityBucketName;
        }
        AliUploadUtil aliUploadUtil = new AliUploadUtil();
        aliUploadUtil.init(mImageTokenEntity, path, type, bucketName, new AliUploadUtil
                .OnAsyncUpLoadListener() {

            @Override
            public void onSuccess(String result) {
                pictures.add(result);
                upload();
                Log.i("TAG", "result>>>" + result.toString());
            }

            // A failed image is not retried: it ends the run and reports the failure, on the main
            // thread.
            @Override
            public void onFailure(String msg) {
                Log.i("TAG", "request>>>" + msg);
                if (uploadCallBack != null) {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> uploadCallBack.onUploadFail(msg));
                }
            }
        });
    }

    /**
     * Runs after the token arrives and after each image that succeeded.
     */
    private void upload() {
        // Success is reported once the queue is empty, so every image has been uploaded.
        if (uploadTask.size() == 0) {
            //如果全部上传完才回调
            // The last upload ends on an OSS thread; the callback is handed to the main thread.
            if (uploadCallBack != null) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> uploadCallBack.onUploadSuccess(pictures));
            }

        } else {
            uploadPhoto(uploadTask.pop(), mType);
        }
    }

    public interface OnUploadImageCallBack {
        void onUploadSuccess(List<String> pictures);

        void onUploadFail(String message);

    }
}
