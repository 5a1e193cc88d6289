/*
 * One step of the information-completion flow that runs a face verification through RPVerify and
 * reports the result to the server before moving on. setDataToView prepares the upload dialog and
 * asks for a verify token, but the token answer starts verification only under the conditions
 * checked in onSuccess. The usual path is therefore the tv_next click, which sets
 * HealthApplication.isFromNext and requests a token again. A passed or failed verification sends
 * the bizId to postFaceResult, and a success answer from the server moves the flow on through
 * onStepClick.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.android.tu.loadingdialog.LoadingDailog;
import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.server.R;
import com.teldanix.server.common.http.ApiFactory;
import com.teldanix.server.entity.FaceResultEntity;
import com.teldanix.server.entity.FaceTokeEntity;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.PostFaceResultEntity;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.ToastUtil;
import com.ruffian.library.widget.RRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FaceRecognitionViewModel extends BaseVM {
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.rl_last)
    RRelativeLayout rlLast;
    /**
     * Created in setDataToView and used by postFaceResult, so setDataToView has to run before any
     * verification finishes.
     */
    private LoadingDailog dialog;
    /**
     * 是否已经开通执业点
     */
    private boolean isOpenHospital;

    public FaceRecognitionViewModel(Context context, Object data) {
        super(context, data);
    }


    @Override
    protected void setDataToView() {
        // Not cancelable by back press or outside touch, so it stays until postFaceResult
        // dismisses it, which happens on every answer path there.
        dialog = new LoadingDailog.Builder(context).setMessage("上传中...").setCancelable(false).setCancelOutside(false).create();
        getFaceToken();
    }

    private void getFaceToken() {
        ApiFactory.BASIC_API_SERVICE.getFaceToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<FaceTokeEntity>() {
                    @Override
                    public void onSuccess(FaceTokeEntity entity) {
                        super.onSuccess(entity);
                        // Verification only starts after isFromNext has been set, which the
                        // tv_next click does, and only on the step still shown: the one the click
                        // replaced may answer after it. A missing token does nothing and shows no message.
                        if (HealthApplication.isFromNext && view.getParent() != null && entity != null && !TextUtils.isEmpty(entity.verifyToken)) {
                            startFaceAuto(entity.verifyToken, entity.bizId);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // A failed token request only shows a toast with the server message and is
                        // not retried.
                        ToastUtil.showToast(context, "认证失败>>>>" + msg);
                    }
                });

    }

    private void startFaceAuto(String verifyToken, String bizId) {
        // Only AUDIT_PASS and AUDIT_FAIL report to the server; any other result ends with no
        // request, no toast and no step change. A failed audit is posted as well, so the server's
        // answer, not the local result, decides whether the flow advances.
        RPVerify.start(context, verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult result, String code, String msg) {
                if (result == RPResult.AUDIT_PASS) {
                    postFaceResult(bizId);
                } else if (result == RPResult.AUDIT_FAIL) {
                    postFaceResult(bizId);
                }
            }
        });
    }

    private void postFaceResult(String bizId) {
        // Shown before the request and dismissed on a success body, on a non-success body and on
        // error.
        dialog.show();
        ApiFactory.BASIC_API_SERVICE.postFacetResult(new PostFaceResultEntity(bizId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<FaceResultEntity>() {
                    @Override
                    public void onSuccess(FaceResultEntity entity) {
                        super.onSuccess(entity);
                        // A null body counts as failure.
                        if (entity != null && entity.isSuccess()) {
                            ToastUtil.showToast(context, "认证成功");
                            LogUtil.d("hy", "onSuccess  1");
                            dialog.dismiss();
                            if (onStepClick != null) {
                                LogUtil.d("hy", "onSuccess  2");

                                onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.ENTITYAUTHENTICATION));
                            }
                            LogUtil.d("hy", " callback 1");
                        } else {
                            dialog.dismiss();
                            ToastUtil.showToast(context, "认证失败");
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        dialog.dismiss();
                        ToastUtil.showToast(context, "认证失败>>>>" + msg);
                    }
                });
    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return InformationStepEnum.FACEAUTHENTICATION;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_face_recognition;
    }

    /**
     * Reached through the listeners set in FaceRecognitionViewModel_ViewBinding; the tracking call
     * at the end runs for every id.
     */
    @OnClick({R.id.tv_jump, R.id.tv_last, R.id.tv_next})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                // Leaves the flow for MainActivity without a step change.
                context.startActivity(new Intent(context, MainActivity.class));
                ToastUtil.showToast(context, "进入首页");
                break;
            case R.id.tv_last:
                if (onStepClick != null) {
                    onStepClick.onNextStep(InformationStepEnum.getLastStep(InformationStepEnum.FACEAUTHENTICATION));
                }
                break;
            case R.id.tv_next:
                if (onStepClick != null) {
                    // With a practice point open, the click requests a new token and verification
                    // starts from its answer; otherwise the flow moves to the step after
                    // BASICINFORMATION. Both branches set isFromNext, which the token answer
                    // checks.
                    if (isOpenHospital) {
                        HealthApplication.isFromNext = true;
                        getFaceToken();
                    } else {
                        HealthApplication.isFromNext = true;
                        onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.BASICINFORMATION));
                    }

                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the bound views, so it must be called after binding. Passing false leaves visibility
     * as it was and does not undo an earlier true.
     */
    public void setOpenHospital(boolean isOpenHospital) {
        this.isOpenHospital = isOpenHospital;
        if (this.isOpenHospital) {
            rlLast.setVisibility(View.GONE);
            tvJump.setVisibility(View.GONE);
            tvLast.setVisibility(View.GONE);
        }
    }

}
