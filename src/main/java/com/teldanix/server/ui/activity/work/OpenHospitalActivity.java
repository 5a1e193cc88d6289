/*
 * Shows one step panel at a time inside flAll, each taken from a view model. The int "type" extra
 * picks the first panel (face recognition or certificate upload); any other value leaves the frame
 * empty. A successful certificate upload either opens AddPrescriptionActivity, when the "boolean"
 * extra is true, or shows the qualification code dialog. Confirming the dialog registers a success
 * listener with SynchronizedPartner, and that success shows the submit-audit panel. Camera results
 * from IDCardCamera are fed back into the certificate view model.
 */
package com.teldanix.server.ui.activity.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.teldanix.server.R;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.ui.activity.prescription.AddPrescriptionActivity;
import com.teldanix.server.ui.dialog.QualificationCodeDialog;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.teldanix.server.ui.viewmodel.completeInformation.FaceRecognitionViewModel;
import com.teldanix.server.ui.viewmodel.completeInformation.SubmitCompleteViewModel;
import com.teldanix.server.ui.viewmodel.completeInformation.UploadCertificateViewModel;
import com.jk.libbase.idcardcamera.camera.IDCardCamera;
import com.jk.libbase.listener.MsgListener;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.SynchronizedPartner;

public class OpenHospitalActivity extends HealthBaseActivity implements BaseVM.OnStepClick {

    UploadCertificateViewModel uploadCertificateViewModel;
    SubmitCompleteViewModel submitCompleteViewModel;
    QualificationCodeDialog qualificationCodeDialog;
    /**
     * Read from the "boolean" extra after the success listener is set. The listener reads this
     * field when it runs, not when it is created.
     */
    boolean isFromInspection;

    @BindView(R.id.fl_all)
    FrameLayout flAll;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_empty_fl;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.open_hospital;
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("type", -1);
        // Created whatever the type is, because showStep(UPLOADFACE) and onActivityResult both use
        // it.
        uploadCertificateViewModel = new UploadCertificateViewModel(this, "");
        // the certificate slots of the doctor's first qualification
        uploadCertificateViewModel.setInfo(null, false, null);
        uploadCertificateViewModel.setOpenHospital(true);
        uploadCertificateViewModel.setOnSuccessListener(new MsgListener.NullMsgListener() {
            @Override
            public void onMsg() {
                if (isFromInspection) {
                    Intent intent = new Intent(OpenHospitalActivity.this, AddPrescriptionActivity.class);
                    startActivity(intent);
                } else {
                    // qualificationCodeDialog is assigned further down in initView; this callback
                    // reads the field when it runs.
                    qualificationCodeDialog.show();
                }
            }
        });
        isFromInspection = getIntent().getBooleanExtra("boolean", false);
        // The type extra is compared with step numbers; only these two steps choose a starting
        // panel.
        if (type == InformationStepEnum.FACEAUTHENTICATION.getStepNum()) {
            FaceRecognitionViewModel faceRecognitionViewModel = new FaceRecognitionViewModel(this, "");
            faceRecognitionViewModel.setOpenHospital(true);
            controlViewModel(faceRecognitionViewModel);
        } else if (type == InformationStepEnum.UPLOADFACE.getStepNum()) {
            controlViewModel(uploadCertificateViewModel);
        }
        submitCompleteViewModel = new SubmitCompleteViewModel(this);
        submitCompleteViewModel.setOpenHospital(true);
        qualificationCodeDialog = new QualificationCodeDialog(this, Gravity.BOTTOM);
        qualificationCodeDialog.setOnSureClick(new MsgListener.NullMsgListener() {
            @Override
            public void onMsg() {
                // Hands this activity and a success listener to the shared SynchronizedPartner
                // instance. Only its success callback moves the screen on to the submit-audit
                // panel.
                SynchronizedPartner.getInstance().setActivity(OpenHospitalActivity.this).setOnSuccessListener(new MsgListener.NullMsgListener() {
                    @Override
                    public void onMsg() {
                        showStep(InformationStepEnum.SUBMITAUDIT);
                    }
                });
            }
        });
    }

    @Override
    public void setDataToView() {

    }

    /**
     * Only UPLOADFACE and SUBMITAUDIT swap panels; every other step leaves the current panel in
     * place.
     */
    private void showStep(InformationStepEnum stepEnum) {
        switch (stepEnum) {
            case UPLOADFACE:
                //头像上传
                controlViewModel(uploadCertificateViewModel);
                break;
            case SUBMITAUDIT:
                //完善里面，包含提交审核
                controlViewModel(submitCompleteViewModel);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the frame first so only one panel is ever shown. It registers this activity as the
     * step listener, so the panel's step requests come back to onNextStep.
     */
    public void controlViewModel(BaseVM baseVM) {
        flAll.removeAllViews();
        baseVM.setOnStepClick(this);
        flAll.addView(baseVM.getView());
    }


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only IDCardCamera.RESULT_CODE is handled. Any other result, including a cancel, is ignored and not
        // passed to super.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            // The image path from the camera result is uploaded into the slot held in
            // uploadCertificateViewModel.position.
            String path = IDCardCamera.getImagePath(data);
            uploadCertificateViewModel.UploadCertificate(uploadCertificateViewModel.position, path);
        }
    }

    @Override
    public void onNextStep(InformationStepEnum stepEnum) {
        // Forward step requests from a panel go through showStep.
        showStep(stepEnum);
    }

    @Override
    public void onLastStep(InformationStepEnum stepEnum) {

    }
}
