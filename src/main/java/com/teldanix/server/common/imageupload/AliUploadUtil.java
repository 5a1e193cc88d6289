/*
 * Uploads one local file to Alibaba Cloud OSS with temporary STS credentials from an
 * ImageTokenEntity, then reports the resulting object key or a failure message through
 * OnAsyncUpLoadListener. init returns at once and does the work on a new thread. There
 * CreateOssClient sets timeouts and retries, picks the bucket from type, names the object after
 * the current time and starts an asynchronous put. The listener is called from the SDK's
 * completion callback, not on the caller's thread. The client is kept in a field so the success
 * callback can presign a URL with it.
 */
package com.teldanix.server.common.imageupload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.teldanix.lib.HealthApplication;
import com.jk.libbase.utils.EnvironmentChangeUtils;

public class AliUploadUtil{

    private OSSClient oss;
    private OnAsyncUpLoadListener onAsyncUpLoadListener;

    /**
     * A null or empty path returns without starting a thread, and the listener is then never
     * called, so a caller waiting on it gets no answer.
     */
    public void init(ImageTokenEntity imageTokenEntity, String  uploadFilePath,int type, OnAsyncUpLoadListener listener){
        if (TextUtils.isEmpty(uploadFilePath))
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CreateOssClient(imageTokenEntity,uploadFilePath, type,listener);
            }
        }).start();
    }

    /**
     * 创建OSS客户端并开始异步上传
     */
    private void CreateOssClient(ImageTokenEntity imageTokenEntity, String uploadFilePath, int type, OnAsyncUpLoadListener listener) {
        // The key id, secret and security token are used as given; the expiration field is not
        // read here.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(imageTokenEntity.accessKeyId, imageTokenEntity.accessKeySecret, imageTokenEntity.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSSLog.enableLog();
        // The endpoint is looked up on each upload rather than cached in this class.
        String endpoint = EnvironmentChangeUtils.Companion.getOssEndpoint();
        oss = new OSSClient(HealthApplication.getInstance(), endpoint, credentialProvider, conf);
        //objectKey ，设置上传之后，就可以使用这个key来访问这张图片。
        String objectKey = "android_server_" + System.currentTimeMillis() +".jpg";

        // objectKey and oss are both set just above, so in effect this only repeats init's path
        // check.
        if (TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(uploadFilePath) || oss == null)
            return;
        String bucketName;
        // Only 1 selects the public bucket; 0 and every other value use the private bucketName.
        if (type == 1){
            bucketName = imageTokenEntity.publicBucketName;
        } else {
            bucketName = imageTokenEntity.bucketName;
        }

        // The key is "android_server_" plus the millisecond time plus ".jpg", e.g. 123456 gives
        // android_server_123456.jpg whatever the file type, and two uploads in the same
        // millisecond would share a key.
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // Returns immediately; the outcome arrives in exactly one of the two callbacks below.
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                if (listener != null){
                    try {
                        // The presigned URL, valid for 30 * 60 = 1800 seconds, is only logged; the
                        // listener gets the object key, also when presigning throws.
                        Log.i("AliUpload","url>>>"+oss.presignConstrainedObjectURL("ddjk-resource-protected", objectKey, 30 * 60));
                    } catch (ClientException e) {
                        e.printStackTrace();
                    }
                    listener.onSuccess(objectKey);
                }

                // These logs run whether or not a listener was supplied.
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (listener != null){
                    // Either exception may be null and is then joined in as the text "null", so a
                    // client-only failure yields e.g. "timeout...null".
                    String clientMessage = clientExcepion != null ? clientExcepion.getMessage() : null;
                    String serviceMessage = serviceException != null ? serviceException.getRawMessage() : null;
                    listener.onFailure(clientMessage+"..."+serviceMessage);
                }

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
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

    /**
     * Despite the parameter name, success receives the object key and failure receives the joined
     * client and service messages.
     */
    public interface OnAsyncUpLoadListener{
        void onSuccess(String requestId);
        void onFailure(String requestId);
    }
}
