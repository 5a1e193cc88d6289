/*
 * Drives the certificate-upload step. It loads the certificate entries for a profession code into
 * a two-column grid, lets the user fill each slot from the camera or the gallery, uploads the
 * chosen files, and then posts the returned addresses to one of two endpoints. setDataToView
 * builds the adapter and its listeners, and setInfo then triggers the fetch, so setInfo needs the
 * adapter to exist first. Submission runs from onClick through the upload manager to
 * PostQualification, which ends in either onSuccessListener or the next information step. A
 * loading dialog spans the whole chain.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.StringUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.http.response.BaseResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.common.imageupload.PhotoUploadManage;
import com.teldanix.server.entity.CertificateLocalEntity;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.PostProfessionEntity;
import com.teldanix.server.entity.PostQualificationEntity;
import com.teldanix.server.entity.UploadCertificateDelegate;
import com.teldanix.server.entity.event.ServerSettingChangeEvent;
import com.teldanix.server.ui.activity.information.CompleteInformationActivity;
import com.teldanix.server.ui.activity.information.ExampleActivity;
import com.teldanix.server.ui.activity.work.OpenHospitalActivity;
import com.teldanix.server.ui.adapter.CertificateAdapter;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.jk.libbase.activity.PicPreviewActivity;
import com.jk.libbase.dialog.ActionSheetDialog;
import com.jk.libbase.idcardcamera.camera.IDCardCamera;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.model.CertifyInfoModel;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.utils.custom.CustomImgPickerPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 上传证件 VM
 */
public class UploadCertificateViewModel extends BaseVM implements UploadCertificateDelegate {

    @BindView(com.teldanix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv_message)
    HealthRecyclerView message;
    @BindView(R.id.tv_basic_information_submit)
    TextView tvBasicInformationSubmit;
    @BindView(R.id.tv_waring)
    TextView tvWaring;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    public CertificateAdapter certificateAdapter;
    boolean isFristUpload;
    private LoadingDailog dialog;
    String professionalCode;
    /**
     * Filtered list from CertificateLocalEntity.getCertificateImages, refreshed on delete and on
     * submit. PostQualification pairs it by index with the uploaded addresses, so it must not
     * change between submit and the upload result.
     */
    private List<CertificateLocalEntity> certificateImages;
    /**
     * Stays 0 until getProfessionCert answers. A value of 1 enables the example screen and the
     * two-type hint, 2 relaxes the first-upload check to one image, and any other value, 0
     * included, takes the stricter check.
     */
    public int professionType;

    /**
     * Adapter index of the last tapped item, set in the item click listener and read by photoAlbum
     * to place the picked gallery image.
     */
    public int position;
    private boolean isOpenHospital;

    /**
     * When null, PostQualification sends a PostQualificationEntity; otherwise it fills this
     * object's certInfo and sends it to postCertificate.
     */
    private PostProfessionEntity postProfessionEntity;

    public UploadCertificateViewModel(Context mContext, Object view) {
        super(mContext, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_upload_certificate;
    }

    @Override
    protected void setDataToView() {
        // Order matters: initRecycleView creates certificateAdapter, which initListener then
        // attaches listeners to.
        initRecycleView();
        initListener();
    }

    private void initListener() {
        certificateAdapter.setItemClickListener((position, t, view) -> {
            this.position = position;
            // Items with status -2 open the source picker for that item's id. Every other item
            // opens a preview of all item paths, starting at the tapped index.
            if (t.status == -2) {
                selectPhotos(t.id);
            } else {
                List<CertificateLocalEntity> datas = certificateAdapter.getDatas();
                ArrayList<String> photoList = new ArrayList<>();
                for (CertificateLocalEntity image : datas) {
                    photoList.add(image.imgPath);
                }
                PicPreviewActivity.launch(context, photoList, position, true);
            }
        });
        certificateAdapter.setOnDeletePic(new MsgListener.NullMsgListener() {
            @Override
            public void onMsg() {
                // After a deletion the filtered list is recomputed, and the submit button shows
                // the inactive background when nothing remains.
                List<CertificateLocalEntity> datas = certificateAdapter.getDatas();
                certificateImages = CertificateLocalEntity.getCertificateImages(datas);
                if (certificateImages.size() == 0) {
                    tvBasicInformationSubmit.setBackgroundResource(R.drawable.bg_green_commit_no);
                } else {
                    tvBasicInformationSubmit.setBackgroundResource(R.drawable.bg_green_commit);
                }
            }
        });
    }

    private void initRecycleView() {
        // The user cannot dismiss the dialog, so each upload and post outcome path dismisses it
        // explicitly.
        dialog = new LoadingDailog.Builder(context)
                .setMessage("上传中...")
                .setCancelable(false)
                .setCancelOutside(false).create();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        message.getRecyclerView().setLayoutManager(layoutManager);
        // The adapter starts with null data; setCertData supplies entries once the fetch succeeds.
        certificateAdapter = new CertificateAdapter(context, null);
        message.setAdapter(certificateAdapter);
    }


    private void getData() {
        // The first upload hides the title and warning and shows the hint. A later edit shows the
        // title and warning and uses the save-and-post label.
        if (isFristUpload) {
            tvTitle.setVisibility(View.GONE);
            tvHint.setVisibility(View.VISIBLE);
            tvWaring.setVisibility(View.GONE);
            tvBasicInformationSubmit.setText("提交");
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
            tvWaring.setVisibility(View.VISIBLE);
            tvBasicInformationSubmit.setText(context.getString(R.string.saveAndPost));
        }

        // onError only defers to the base handler, so a failed fetch leaves the grid empty and
        // professionType at its previous value.
        ApiFactory.CERT_API_SERVICE.getProfessionCert(professionalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<CertifyInfoModel>() {
                    @Override
                    public void onSuccess(CertifyInfoModel t) {
                        super.onSuccess(t);
                        if (t != null) {
                            setCertData(t);
                            professionType = t.getProfessionType();
                            if (professionType == 1) {
                                // The hint is styled as grey text followed by a green span.
                                // Tapping tvHint routes to onClick, which opens ExampleActivity
                                // for type 1.
                                tvHint.setText(Html.fromHtml("<font color=\"#707070\">执业证、资格证、专业技术资格证认证（其中任意两项）</font>  <font color=\"#44CC77\">查看示例</font>"));
                                // For type 1 the separate example link is shown only outside the
                                // first upload, and the introduction text is hidden.
                                if (isFristUpload) {
                                    tvExample.setVisibility(View.GONE);
                                } else {
                                    tvExample.setVisibility(View.VISIBLE);
                                }
                                tvIntroduce.setVisibility(View.GONE);
                            } else {
                                tvHint.setText("请根据实际情况上传资格证书、工作证明或者工牌");
                                tvIntroduce.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                    }
                });
    }

    private void setCertData(CertifyInfoModel t) {
        List<CertificateLocalEntity> certificateImage = new CertificateLocalEntity().getCertificateEntity(t);
        certificateAdapter.add(certificateImage);
    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return InformationStepEnum.UPLOADFACE;
    }

    @OnClick({R.id.tv_basic_information_submit, R.id.tv_hint, R.id.tv_example})
    public void onClick(View view) {

        if (view.getId() == R.id.tv_basic_information_submit) {
            // Recomputed from the adapter at click time so the list matches what PostQualification
            // will later pair with the upload results.
            certificateImages = CertificateLocalEntity.getCertificateImages(certificateAdapter.getDatas());
            // First-upload rule, for example: type 2 with no images toasts and stops; type 1 with
            // two images toasts and stops because the check needs at least three; type 1 with
            // three continues. A tap before the fetch returns has type 0 and takes the three-image
            // check.
            if (isFristUpload) {
                if (professionType == 2) {
                    if (certificateImages.size() == 0) {
                        ToastUtil.showCenterToast("请上传至少一种证件");
                        return;
                    }
                } else {
                    if (certificateImages.size() < 3) {
                        ToastUtil.showCenterToast("请上传其中任意两种资格证书");
                        return;
                    }
                }
            }
            // Outside the first upload an empty list returns silently, with no dialog or request.
            if (certificateImages.size() == 0) {
                return;
            }
            dialog.show();
            List<String> photos = new ArrayList<>();
            for (CertificateLocalEntity certificateImage : certificateImages) {
                photos.add(certificateImage.imgPath);
            }
            // Uploads the local paths. On success the returned addresses go to PostQualification,
            // which also dismisses the dialog. On failure the dialog closes here and the message
            // is appended to the error text.
            PhotoUploadManage.getInstance(context).uploadImageTask(photos, 2, new PhotoUploadManage.OnUploadImageCallBack() {
                @Override
                public void onUploadSuccess(List<String> images) {
                    PostQualification(images);
                }

                @Override
                public void onUploadFail(String msg) {
                    dialog.dismiss();
                    ToastUtil.showToast(context, context.getString(R.string.photo_upload_error) + msg);
                }
            });


        } else if (view.getId() == R.id.tv_example || view.getId() == R.id.tv_hint) {
            // Both the hint and the example link lead to ExampleActivity, and only for
            // professionType 1; other types ignore the tap.
            if (professionType == 1) {
                Intent intent = new Intent((Activity) context, ExampleActivity.class);
                ((Activity) context).startActivity(intent);
            }
        }
    }

    private void PostQualification(List<String> images) {
        // Uploaded addresses are matched to certificates by position. A count mismatch, for
        // example three local images but two addresses, aborts with an error instead of posting
        // partial data.
        if (images.size() != certificateImages.size()) {
            ToastUtil.showToast(context, context.getString(R.string.photo_upload_error));
            dialog.dismiss();
            return;
        }
        if (postProfessionEntity == null) {
            PostQualificationEntity postEntity =
                    PostQualificationEntity.getPostQualificationEntity(certificateImages, images);
            postEntity.professionCode = professionalCode;
            ApiFactory.BASIC_API_SERVICE.postQualification(postEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResponse<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            super.onSuccess(result);
                            ToastUtil.showToast(context, "图片上传成功");
                            dialog.dismiss();

                            // The open-hospital flow reports through onSuccessListener. Otherwise
                            // the step advances past UPLOADFACE and a settings-change event is
                            // posted, both only when onStepClick is set.
                            if (isOpenHospital) {
                                // 开启门诊需要
                                if (onSuccessListener != null) onSuccessListener.onMsg();
                            } else {
                                if (onStepClick != null) {
                                    onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.UPLOADFACE));
                                    EventBus.getDefault().post(new ServerSettingChangeEvent());
                                }
                            }
                        }

                        @Override
                        public void onError(BaseResponse<Boolean> response) {
                            super.onError(response.message);
                            dialog.dismiss();
                            ToastUtil.showToast(context, response.errorMsg);
                        }
                    });
        } else {
            // A fresh CertInfoDTO is assigned each time, so any image fields set on an earlier
            // certInfo are dropped and only the current list is sent.
            postProfessionEntity.certInfo = new PostProfessionEntity.CertInfoDTO();
            for (int i = 0; i < certificateImages.size(); i++) {
                // Each certificate's postName picks the field that receives the address at the
                // same index; a postName matching no case is skipped.
                switch (certificateImages.get(i).postName) {
                    case "practiceBackImg"://执业证反面
                        postProfessionEntity.certInfo.practiceBackImg = images.get(i);
                        break;
                    case "practiceFrontImg": //执业证正面
                        postProfessionEntity.certInfo.practiceFrontImg = images.get(i);
                        break;
                    case "qualificationBackImg"://资格证反面
                        postProfessionEntity.certInfo.qualificationBackImg = images.get(i);
                        break;
                    case "qualificationFrontImg": //资格证正面
                        postProfessionEntity.certInfo.qualificationFrontImg = images.get(i);
                        break;
                    case "titleFrontImg": //职称证正面
                        postProfessionEntity.certInfo.titleFrontImg = images.get(i);
                        break;
                    case "workCardFrontImg": //工作证正面
                        postProfessionEntity.certInfo.workCardFrontImg = images.get(i);
                        break;

                }
            }
            ApiFactory.BASIC_API_SERVICE.postCertificate(postProfessionEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResponse<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            super.onSuccess(result);
                            ToastUtil.showToast(context, "图片上传成功");
                            dialog.dismiss();
                            if (isOpenHospital) {
                                // 开启门诊需要
                                if (onSuccessListener != null) onSuccessListener.onMsg();
                            } else {
                                if (onStepClick != null) {
                                    onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.UPLOADFACE));
                                    EventBus.getDefault().post(new ServerSettingChangeEvent());
                                }
                            }
                        }

                        @Override
                        public void onError(BaseResponse<Object> response) {
                            super.onError(response.message);
                            dialog.dismiss();
                            ToastUtil.showToast(context, response.errorMsg);
                        }
                    });
        }

    }

    /**
     * Called after a successful post when isOpenHospital is true; with no listener set, that
     * branch does nothing further.
     */
    public MsgListener.NullMsgListener onSuccessListener;

    public void setOnSuccessListener(MsgListener.NullMsgListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    @SuppressLint("CheckResult")
    private void selectPhotos(int Id) {
        // The action sheet is built first but shown only after camera and storage permissions are
        // all granted; a refusal only shows a toast.
        String[] stringArray = context.getResources().getStringArray(R.array.photoSelect);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context, stringArray);
        actionSheetDialog.setOnActionSheetClick(which -> {
            // Choice 0 opens the camera with the item id, but only when the context is one of the
            // two activities checked. Any other choice goes to the gallery.
            if (which == 0) {
                if (context instanceof CompleteInformationActivity) {
                    IDCardCamera.create((CompleteInformationActivity) context).openCamera(Id);
                } else if (context instanceof OpenHospitalActivity) {
                    IDCardCamera.create((OpenHospitalActivity) context).openCamera(Id);
                }
            } else {
                //相册
                photoAlbum();
            }
        });
        RxPermissions rxPermissions = new RxPermissions(((Activity) context));
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        actionSheetDialog.show();
                    } else {
                        ToastUtil.showToast(context, StringUtils.getString(R.string.pleaseAllowPhotoUser));
                    }
                });
    }

    private void photoAlbum() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        // Single-select picker for JPEG and PNG that completes on the first pick, so the callback
        // reads items.get(0). Pick failures are ignored.
        ImagePicker.withMulti(new CustomImgPickerPresenter())
                .setColumnCount(4)
                .setOriginal(false)
                .mimeTypes(mimeTypes)
                .setSelectMode(0)
                .setDefaultOriginal(false)
                .setPreview(true)
                .setSinglePickWithAutoComplete(true)
                .pick(((Activity) context), new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Uses the position field from the last item click, while the camera path
                        // places its result through UploadCertificate by id.
                        certificateAdapter.setPositionBg(position, items.get(0).getPath());
                        tvBasicInformationSubmit.setBackgroundResource(R.drawable.bg_green_commit);
                    }

                    @Override
                    public void onPickFailed(PickerError error) {

                    }
                });

    }

    @Override
    public void UploadCertificate(int Id, String path) {
        certificateAdapter.setPositionBg(Id, path);
        tvBasicInformationSubmit.setBackgroundResource(R.drawable.bg_green_commit);

    }

    /**
     * Touches the bound submit view, so it must run after binding. A later setInfo call overwrites
     * this label, because getData sets the text in both branches.
     */
    public void setOpenHospital(boolean openHospital) {
        isOpenHospital = openHospital;
        if (isOpenHospital) {
            tvBasicInformationSubmit.setText("提交");
        }
    }

    /**
     * Stores the inputs before getData reads them, because the fetch and the visibility choices
     * depend on professionalCode and isFristUpload. Calling it again triggers another fetch.
     */
    public void setInfo(String professionalCode, boolean isFristUpload, PostProfessionEntity postProfessionEntity) {
        this.professionalCode = professionalCode;
        this.postProfessionEntity = postProfessionEntity;
        this.isFristUpload = isFristUpload;
        getData();
    }
}
