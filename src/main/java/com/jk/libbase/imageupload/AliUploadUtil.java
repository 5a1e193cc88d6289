/*
 * Uploads one local image file to Alibaba Cloud OSS and reports where it went. init drops an empty
 * path, then CreateOssClient builds a client from the STS credentials in an ImageTokenEntity and
 * names the object from the current time. It then hands off to getBucketName, which starts an
 * asynchronous put. On completion, the success handler turns the key into a URL chosen by type, or
 * passes the bare key. The failure handler joins the client and service messages.
 */
package com.jk.libbase.imageupload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.teldanix.lib.HealthApplication;
import com.jk.libbase.utils.EnvironmentChangeUtils;

/**
 * 上传图片工具类
 */
public class AliUploadUtil {
    public final static String DEFAULT_OSS_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com/";
    /**
     * Replaced on every CreateOssClient call. The success handler reads this field when it runs,
     * not the client that started that upload.
     */
    private OSSClient oss;

    /**
     * Once an upload completes, exactly one of these two methods is called, provided the listener
     * is non-null.
     */
    public interface OnAsyncUpLoadListener {
        void onSuccess(String resultPath);

        void onFailure(String msg);
    }

    public void init(ImageTokenEntity imageTokenEntity, String filePath,
                     int type, String bucketName, OnAsyncUpLoadListener
                             uploadListener) {
        // An empty path returns silently, and the listener gets neither callback.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        CreateOssClient(imageTokenEntity, filePath, type, bucketName,
                uploadListener);
    }

    private void CreateOssClient(ImageTokenEntity imageTokenEntity, String filePath,
                                 final int type, final String bucketName,
                                 final OnAsyncUpLoadListener onAsyncUpLoadListener) {
        final String endpoint = EnvironmentChangeUtils.Companion.getOssEndpoint();
        String accessKeyId = imageTokenEntity.accessKeyId;
        String securet = imageTokenEntity.accessKeySecret;
        final String securityToken = imageTokenEntity.securityToken;
        // All three credential values come from the same token object, and the client signs every
        // request with them.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                accessKeyId, securet, securityToken);
        final ClientConfiguration conf = new ClientConfiguration();
        // Timeouts of 15 s for both connect and socket, at most 5 requests at once, and up to 2
        // retries of a failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // Static switch, so logging is on for every OSS client in the process, not just this one.
        OSSLog.enableLog(); // 开启OSS日志
        oss = new OSSClient(HealthApplication.getInstance(), endpoint,
                credentialProvider, conf);
        // Object name inside the bucket, of the form android_client_<millis>.jpg. For types other
        // than 3, 4, 6 and 7, this is the string the listener finally receives.
        String key = "android_client_" + System.currentTimeMillis() + ".jpg";
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(filePath)) {
            return;
        }
        getBucketName(bucketName, filePath, key, type,
                onAsyncUpLoadListener, imageTokenEntity);
    }

    /**
     * 获取上传对象
     *
     * @param bucketName            传阿里返回的桶名称
     * @param filePath              上传的图片路径
     * @param key                   阿里上传后额返回的地址
     * @param type                  不同类型的图url是区分的
     * @param onAsyncUpLoadListener 回调监听
     * @param imageTokenEntity      阿里token类
     */
    private void getBucketName(final String bucketName, final String filePath,
                               final String key, final int type,
                               final OnAsyncUpLoadListener
                                       onAsyncUpLoadListener,
                               final ImageTokenEntity imageTokenEntity) {
        /*
         * 普通上传
         */
        if (oss == null) {
            return;
        }
        // Uploads the file at filePath under key into the bucketName the caller passed in.
        PutObjectRequest request = new PutObjectRequest(bucketName, key,
                filePath);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The content type is image/jpg whatever the file holds, matching the .jpg key.
        objectMetadata.setContentType("image/jpg");
        request.setMetadata(objectMetadata);

        // Progress is ignored, so callers only hear about completion.
        request.setProgressCallback((request1, currentSize, totalSize) -> {
        });
        // The method returns at once, and the outcome arrives later in one of the two handlers
        // below.
        oss.asyncPutObject(request, new OSSCompletedCallback
                <PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult
                    result) {
                if (onAsyncUpLoadListener != null) {
                    try {
                        // Type selects what the listener receives. Types 3, 4 and 7 get a signed
                        // URL valid for 30*60 = 1800 seconds, on bucketName, publicBucketName or
                        // communityBucketName respectively. Type 6 gets an unsigned URL on
                        // communityBucketName. The signing bucket always comes from the token
                        // entity, not from the bucketName parameter used for the upload.
                        if (type == 3) {
                            String url = oss
                                    .presignConstrainedObjectURL(imageTokenEntity
                                            .bucketName, key, 30 * 60L);
                            Log.i("hjc", "url>>>" + url);

                            onAsyncUpLoadListener.onSuccess(url);
                        } else if (type == 4) {
                            String url = oss
                                    .presignConstrainedObjectURL(imageTokenEntity
                                            .publicBucketName, key, 30 * 60L);
                            Log.i("hjc", "url>>>" + url);
                            onAsyncUpLoadListener.onSuccess(url);
                        } else if (type == 6) {
                            String url = oss.presignPublicObjectURL
                                    (imageTokenEntity.communityBucketName, key);
                            Log.i("hjc", "url>>>" + url);
                            onAsyncUpLoadListener.onSuccess(url);
                        } else if (type == 7) {
                            String url = oss.
                                    presignConstrainedObjectURL(imageTokenEntity
                                            .communityBucketName, key, 30 * 60L);
                            Log.i("hjc", "url>>>" + url);
                            onAsyncUpLoadListener.onSuccess(url);
                        } else {
                            onAsyncUpLoadListener.onSuccess(key);
                        }
                    } catch (ClientException e) {
                        // If signing throws, the listener receives onFailure with the
                        // exception message.
                        e.printStackTrace();
                        onAsyncUpLoadListener.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException
                    clientExcepion, ServiceException serviceException) {
                if (onAsyncUpLoadListener != null) {
                    // Both halves always appear in the message. For example, a network error with
                    // no service error gives "<client message>...null".
                    onAsyncUpLoadListener.onFailure((clientExcepion != null ? clientExcepion.getMessage() : null)
                            + "..." + (serviceException != null ? serviceException.getRawMessage() : null));
                }
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Error code, request id and host id identify the failed request on the service
                // side.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
