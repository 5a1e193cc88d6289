/*
 * Uploads a list of local file paths to OSS one at a time and reports either the collected object
 * keys or the first failure through OnUploadImageCallBack. uploadImageTask first fetches fresh STS
 * credentials, then queues the paths and calls upload. upload pops one path and hands it to a new
 * AliUploadUtil. Each success appends its key to pictures and calls upload again, so files go
 * strictly in sequence and the keys keep the input order. The final callback is posted to the main
 * thread.
 */
package com.teldanix.server.common.imageupload;

import android.content.Context;
import android.util.Log;

import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.common.http.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoUploadManage {

    /**
     * The credentials from the token response, reused for every file in the batch.
     */
    private ImageTokenEntity imageTokenEntitys;
    private final Context context;
    private OnUploadImageCallBack uploadCallBack;
    /**
     * Object keys in upload order; created only once a token arrives, so it is null before then.
     */
    private ArrayList<String> pictures;
    /**
     * Stored so each step of the upload chain reuses the same bucket choice: 1 for public,
     * anything else for private.
     */
    private int type;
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
     * Paths still waiting; add appends and pop takes from the front, so files leave in list order.
     */
    private LinkedList<String> uploadTask = new LinkedList<>();

    /**
     * 图片上传
     *
     * @param type     1表示上传公共资源 0表示上传私有资源
     * @param callBack 上传结果回调
     */
    public void uploadImageTask(final List<String> imageList, final int type, OnUploadImageCallBack callBack) {

        this.uploadCallBack = callBack;
        this.type = type;

        ApiFactory.BASIC_API_SERVICE
                .getImageToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<ImageTokenEntity>() {
                    @Override
                    public void onSuccess(ImageTokenEntity response) {

                        super.onSuccess(response);
                        if (response != null) {
                            imageTokenEntitys = response;
                            // An empty imageList leaves the queue empty, so upload reports success
                            // at once with an empty list.
                            for (String path : imageList) {
                                uploadTask.add(path);
                            }
                            pictures = new ArrayList<>();
                            upload();

                        } else if (null != uploadCallBack) {
                            // A null token body is reported as a failure with an empty message.
                            uploadCallBack.onUploadFail("");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        if (null != uploadCallBack) {
                            uploadCallBack.onUploadFail(message);
                        }
                    }
                });
    }


    /**
     * 上传视频或者图片到 阿里OSS
     *
     * @param filePath 文件路径
     * @param type     1表示上传公共资源 0表示上传私有资源
     * @param token    上传token
     */
    private void uploadPhoto(String filePath, int type, ImageTokenEntity token) {
        AliUploadUtil aliUpLoadUtil = new AliUploadUtil();
        aliUpLoadUtil.init(token, filePath, type, new AliUploadUtil.OnAsyncUpLoadListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Runs on the OSS callback thread, and the next file starts from here
                        // without returning to the main thread.
                        pictures.add(result);
                        upload();
                        Log.i("TAG", "result>>>" + result.toString());
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.i("TAG", "request>>>" + result);
                        // A failed file ends the chain and reports the failure, on the main thread.
                        if (null != uploadCallBack) {
                            // Keys already collected are not passed on, and the remaining paths
                            // stay queued.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> uploadCallBack.onUploadFail(result));
                        }
                    }
                }
        );

    }

    private void upload() {
        // With two paths, the first call pops A, A's success pops B, and B's success finds the
        // queue empty and delivers both keys.
        if (uploadTask.size() == 0) {
            // The last upload ends on an OSS thread; the callback is handed to the main thread.
            if (null != uploadCallBack) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> uploadCallBack.onUploadSuccess(pictures));
            }
        } else {
            uploadPhoto(uploadTask.pop(), type, imageTokenEntitys);
        }
    }


    /**
     * onUploadSuccess receives the pictures list itself, not a copy made here.
     */
    public interface OnUploadImageCallBack {
        //上传成功
        void onUploadSuccess(List<String> array);

        //上传失败
        void onUploadFail(String errorMessage);
    }

}
