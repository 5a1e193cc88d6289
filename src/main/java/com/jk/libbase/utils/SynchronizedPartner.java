/*
 * Runs a chained certificate and seal setup for the signed-in user through one shared instance,
 * whose activity, loading dialog and success listener are used by every step. Calling setActivity
 * or synchronizedPartner shows the dialog and calls the synchronizedPartner service. Its success
 * starts downCert, which asks for phone-state and storage permissions, sets the BJCASDK server,
 * downloads the certificate for clientId and the user's phone, and draws the stamp. The stamp is
 * then saved as an image, uploaded through IconViewModel, and the uploaded path is sent to
 * updateSign. Each failure branch handled here shows a toast and dismisses the dialog, and only
 * the final updateSign success notifies the listener.
 */
package com.jk.libbase.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.StringUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.lib.utils.PictureUtil;
import com.google.gson.Gson;
import com.jk.libbase.R;
import com.jk.libbase.http.ApiFactory;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.model.YWXAuthEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步证书
 */
public class SynchronizedPartner {
    /**
     * Set on every run and read by all later steps, so downCert and the SDK callbacks act on the
     * activity of the latest run.
     */
    Activity activity;
    /**
     * Read once when the class is loaded and passed to both certDown and drawStamp.
     */
    public static String clientId = EnvironmentChangeUtils.Companion.getElectronicSignatureId();
    /**
     * Replaced on every run; each later step dismisses whatever dialog this field holds at that
     * moment.
     */
    LoadingDailog dialog;
    /**
     * Stays set on the shared instance across runs, so a listener set once is also notified after
     * later successful runs.
     */
    MsgListener.NullMsgListener onSuccessListener;

    private SynchronizedPartner() {

    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class Inner {
        private static final SynchronizedPartner instance = new SynchronizedPartner();
    }

    public static SynchronizedPartner getInstance() {
        return Inner.instance;
    }

    /**
     * Starts the whole sync chain at once rather than only storing the activity, then returns this
     * for chaining.
     */
    public SynchronizedPartner setActivity(Activity activity) {
        synchronizedPartner(activity);
        return this;
    }

    public void setOnSuccessListener(MsgListener.NullMsgListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    /**
     * 同步信息
     */
    public void synchronizedPartner(Activity activity) {
        this.activity = activity;
        // Cancelable and closed by outside touches, so the user can close it while the chain keeps
        // running.
        dialog = new LoadingDailog.Builder(activity)
                .setMessage(StringUtils.getString(R.string.loading))
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
        ApiFactory.BASIC_API_SERVICE.synchronizedPartner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        super.onSuccess(aBoolean);
                        /**同步成功后 调用证书下载操作*/
                        downCert();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ToastUtil.showToast(activity, msg);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 证书下载
     */
    public void downCert() {
        // Uses the activity and dialog fields set by synchronizedPartner, so that method has to
        // run first. The subscriber gets true only when both permissions are granted.
        new RxPermissions(activity).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // The server URL is set before certDown so the download goes to the
                        // environment chosen by EnvironmentChangeUtils.
                        BJCASDK.getInstance().setServerUrl(EnvironmentChangeUtils.Companion.getServerUrlEnvType());
                        BJCASDK.getInstance().certDown(activity, clientId, AppConfig.getInstance().getUserPhone(), new YWXListener() {
                            @Override
                            public void callback(String jsonString) {
                                YWXAuthEntity ywxAuthEntity = new Gson().fromJson(jsonString, YWXAuthEntity.class);
                                // A status of "0" means success here; any other value shows the
                                // SDK's message and ends the chain.
                                if (ywxAuthEntity.status.equals("0")) {
                                    // 获取印章
                                    BJCASDK.getInstance().drawStamp(activity, clientId, new YWXListener() {
                                        @Override
                                        public void callback(String jsonString) {
                                            YWXAuthEntity result = new Gson().fromJson(jsonString, YWXAuthEntity.class);
                                            // A failed draw or a missing stamp image ends the
                                            // chain before any base64 decoding is tried.
                                            if (!"0".equals(result.status) || StringUtils.isEmpty(result.stampPic)) {
                                                ToastUtil.showToast(activity, result.message);
                                                dialog.dismiss();
                                                return;
                                            }
                                            // stampPic holds the seal as base64. It is decoded to
                                            // a bitmap and saved to a file, whose path feeds the
                                            // image upload.
                                            Bitmap bitmap = PictureUtil.base64ToBitmap(result.stampPic);
                                            PictureUtil.saveImage(activity, bitmap, new PictureUtil.OnSuccessSave() {
                                                @Override
                                                public void OnSuccess(String imagePath) {
                                                    List<String> urlList = new ArrayList<>();
                                                    urlList.add(imagePath);
                                                    // 请求获取印章后 调用图片上传操作 获取图片路径
                                                    IconViewModel.getInstance().uploadImage(urlList, 5);
                                                    // callBackList receives the uploaded addresses;
                                                    // goCamera does nothing here.
                                                    IconViewModel.getInstance().setOnIconUploadCallBack(new IconViewModel.OnIconUploadCallBack() {
                                                        @Override
                                                        public void goCamera() {

                                                        }

                                                        @Override
                                                        public void callBackList(List<String> list) {
                                                            // Only the first uploaded address is sent, matching
                                                            // the single path put in urlList.
                                                            ApiFactory.BASIC_API_SERVICE.updateSign(list.get(0))
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribe(new HttpResponse<Boolean>() {
                                                                        @Override
                                                                        public void onSuccess(Boolean aBoolean) {
                                                                            super.onSuccess(aBoolean);
                                                                            // The dialog closes before the listener runs, so the
                                                                            // listener fires after the chain has finished.
                                                                            dialog.dismiss();
                                                                            if (NotNull.isNotNull(onSuccessListener)) {
                                                                                onSuccessListener.onMsg();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onError(String msg) {
                                                                            super.onError(msg);
                                                                            ToastUtil.showToast(activity, msg);
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    ToastUtil.showToast(activity, ywxAuthEntity.message);
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(activity, "请开启权限");
                        dialog.dismiss();
                    }
                });

    }

}
