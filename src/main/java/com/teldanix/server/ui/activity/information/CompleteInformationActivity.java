/*
 * Runs a multi-step profile completion flow inside one FrameLayout, showing a different view model
 * for each step. The starting step, professional code, profession model and a type (1 for
 * certificate upload, 2 for signature entry) come from the intent extras. showStep builds the view
 * model for a step, and controlViewModel places its view and registers this activity as its step
 * listener. The step view models move the flow by calling onNextStep or onLastStep. SUBMITSUCCESS
 * posts a WorkStationEvent and returns to MainActivity. Back actions pass through saveData, and
 * gallery and camera results are handed to the certificate upload view model.
 */
package com.teldanix.server.ui.activity.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.CertificateLocalEntity;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.PostProfessionEntity;
import com.teldanix.server.entity.event.WorkStationEvent;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.teldanix.server.ui.viewmodel.completeInformation.BasicInformationViewModel;
import com.teldanix.server.ui.viewmodel.completeInformation.FaceRecognitionViewModel;
import com.teldanix.server.ui.viewmodel.completeInformation.RealNameAuthenticationViewModel;
import com.teldanix.server.ui.viewmodel.completeInformation.SubmitCompleteViewModel;
import com.teldanix.server.ui.viewmodel.completeInformation.UploadCertificateViewModel;
import com.jk.libbase.idcardcamera.camera.IDCardCamera;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.ToastUtil;
import com.jk.libbase.weiget.SelectTypeDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善资料
 * 1.通过controlViewModel控制在FrameLayout中添加不同的view
 * 2.toolbar根据需要自己控制，与viewmodel分离
 */
public class CompleteInformationActivity extends HealthBaseActivity implements BaseVM.OnStepClick {
    @BindView(R.id.fl_content)
    FrameLayout content;
    @BindView(R.id.line)
    View line;
    @BindView(com.teldanix.lib.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private RealNameAuthenticationViewModel realNameAuthenticationViewModel;
    private UploadCertificateViewModel uploadCertificateViewModel;

    /**
     * The step used when there are no extras or the "step" extra is missing.
     */
    private InformationStepEnum stepType = InformationStepEnum.BASICINFORMATION;
    /**
     * Passed into BasicInformationViewModel. It stays null until onNextStep first runs.
     */
    InformationStepEnum nextStepEnum;
    private boolean isFromCertActivity = false;
    /**
     * Built in setDataToView and shown by saveData.
     */
    SelectTypeDialog selectTypeDialog;
    String professionalCode;
    int type;
    PostProfessionEntity postProfessionEntity;

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_complete_information;
    }

    @Override
    public void initView() {
        HealthApplication.isFromNext = false;//刚进入完善资料不是点击过下一步
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stepType = (InformationStepEnum) bundle.getSerializable("step");
            isFromCertActivity = bundle.getBoolean("isFromCertActivity");
            // A missing "step" extra reads as null, so the flow falls back to basic information.
            if (stepType == null) {
                stepType = InformationStepEnum.BASICINFORMATION;
            }
            professionalCode = bundle.getString("professional_code");
            postProfessionEntity = (PostProfessionEntity) bundle.getSerializable("model");
            // type also feeds later steps: setInfo receives type == 1 and setSign receives type ==
            // 2.
            type = bundle.getInt("type", 0);//1 上传资格证件 2 签名录入
            if (type == 1) {
                tvTitle.setText("上传资格证件");
            }else if(type==2) {
                tvTitle.setText("签名录入");
            }else {
                tvTitle.setText("");
            }

        }
    }

    @Override
    public void setDataToView() {
        // Shows the step chosen from the extras in initView.
        showStep(stepType);
        selectTypeDialog = new SelectTypeDialog(this, Gravity.BOTTOM);
        selectTypeDialog.setTvNoSave(R.string.back_out);
        selectTypeDialog.setTvNotice(R.string.no_save_back_ask);
        selectTypeDialog.setTvSure(R.string.go_on_edit);
        selectTypeDialog.setTvRightSizeBold(18, true);
        selectTypeDialog.setTvSureColor(R.color.mainColor);
        // A true result only closes the dialog and keeps the user on the page. A false result
        // finishes the activity.
        selectTypeDialog.setOnSelectCallBack(res -> {
            if (res) {
                selectTypeDialog.dismiss();
            } else {
                finish();
            }
        });
        // The header's back action goes through the same saveData check as the left icon.
        setBackListener(new OnBackListener() {
            @Override
            public void OnBackClick() {
                saveData();
            }
        });
    }

    private void showStep(InformationStepEnum stepType) {
        switch (stepType) {
            //基础资料
            case BASICINFORMATION:
                BasicInformationViewModel basicInformationViewModel = new BasicInformationViewModel(this, nextStepEnum);
                controlViewModel(basicInformationViewModel);
                break;
            //人脸识别
            case FACEAUTHENTICATION:
            // Both authentication steps share one face recognition view model.
            case ENTITYAUTHENTICATION:
                FaceRecognitionViewModel faceRecognitionViewModel = new FaceRecognitionViewModel(this, "");
                controlViewModel(faceRecognitionViewModel);
                break;
            case UPLOADFACE:
                // Stored in a field because saveData and onActivityResult both need the current
                // upload view model.
                uploadCertificateViewModel = new UploadCertificateViewModel(this, "");
                uploadCertificateViewModel.setInfo(professionalCode, type == 1, postProfessionEntity);
                controlViewModel(uploadCertificateViewModel);
                break;
            case SUBMITAUDIT:
                //提交成功
                SubmitCompleteViewModel submitCompleteViewModel = new SubmitCompleteViewModel(this);
                submitCompleteViewModel.setSign(type == 2);
                controlViewModel(submitCompleteViewModel);
                break;
            default:
                break;
        }
    }

    /**
     * Each call replaces the frame's single child. The step listener is set before the view is
     * added, so the new step can report back to this activity.
     */
    public void controlViewModel(BaseVM view) {
        content.removeAllViews();
        view.setOnStepClick(this);
        content.addView(view.getView());
    }

    @Override
    public void onNextStep(InformationStepEnum stepEnum) {
        // This branch returns early, so nextStepEnum is not updated and no step view is built.
        if (stepEnum == InformationStepEnum.SUBMITSUCCESS) {
            EventBus.getDefault().post(new WorkStationEvent());
            ActivityUtils.finishToActivity(MainActivity.class, false);
            ToastUtil.showToast(this, "进入首页");
            return;
        } else if (stepEnum == InformationStepEnum.SUBMITAUDIT) {
            // Nothing in this activity makes the title bar or line visible again, so they stay
            // hidden for any later step.
            rlTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        this.nextStepEnum = stepEnum;
        LogUtil.d("hy: onNextStep isFromCertActivity :" + isFromCertActivity + ", nextStepEnum:" + nextStepEnum);
        showStep(stepEnum);
    }

    @OnClick(R.id.iv_left)
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            saveData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Without an upload view model the activity simply finishes. With one, a confirmation dialog
     * appears only if some certificate in its adapter has status 6.
     */
    public void saveData() {
        if (NotNull.isNotNull(uploadCertificateViewModel)) {
            if (NotNull.isNotNull(uploadCertificateViewModel.certificateAdapter) && NotNull.isNotNull(uploadCertificateViewModel.certificateAdapter.getDatas())) {
                boolean flag = false;
                for (CertificateLocalEntity certificateLocalEntity : uploadCertificateViewModel.certificateAdapter.getDatas()) {
                    // For example, statuses [2, 6] set flag and show the dialog, while statuses
                    // [2, 3] finish at once.
                    if (certificateLocalEntity.status == 6) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    selectTypeDialog.show();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onLastStep(InformationStepEnum stepEnum) {
        LogUtil.d("hy: onLastStep isFromCertActivity" + isFromCertActivity);
        showStep(stepEnum);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The switch is on resultCode alone, and requestCode is not consulted.
        switch (resultCode) {
            //相册选图返回
            case 16:
                ArrayList<String> selectPhotos = data.getStringArrayListExtra("selectPhotos");
                // Only the first selected photo is uploaded, into the slot given by the view
                // model's current position.
                if (selectPhotos != null && selectPhotos.size() > 0 && uploadCertificateViewModel != null) {
                    String path = selectPhotos.get(0);//相册上传获取path
                    uploadCertificateViewModel.UploadCertificate(uploadCertificateViewModel.position, path);
                }
                break;
            //证件拍照返回
            case 17:
                // The camera result carries a single image path, which is uploaded into the same
                // current slot.
                String photoPath2 = IDCardCamera.getImagePath(data);
                if (uploadCertificateViewModel != null) {
                    uploadCertificateViewModel.UploadCertificate(uploadCertificateViewModel.position, photoPath2);
                }
                break;
            default:
                break;
        }
    }
}
