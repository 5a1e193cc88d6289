/*
 * A step of the information-completion flow with two upload views and back and next controls. The
 * layout, binding and step value come from the overridden methods. Clicks on tv_last and tv_next
 * move the flow one step back or forward from ENTITYAUTHENTICATION through onStepClick.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.teldanix.server.common.view.UploadInformationView;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RealNameAuthenticationViewModel extends BaseVM {
    @BindView(R.id.up_front)
    UploadInformationView upFront;
    @BindView(R.id.up_back)
    UploadInformationView upBack;

    public RealNameAuthenticationViewModel(Context context, Object data) {
        super(context, data);
    }

    @Override
    protected void setDataToView() {

    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return InformationStepEnum.ENTITYAUTHENTICATION;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_real_authentication;
    }

    @OnClick({R.id.tv_last, R.id.tv_next, R.id.up_front, R.id.up_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both moves need onStepClick to be set; without it the click only reaches the tracking
        // call.
        switch (view.getId()) {
            case R.id.tv_last:
                if (onStepClick != null) {
                    onStepClick.onNextStep(InformationStepEnum.getLastStep(InformationStepEnum.ENTITYAUTHENTICATION));
                }
                break;
            case R.id.tv_next:
                if (onStepClick != null) {
                    onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.ENTITYAUTHENTICATION));
                }
                break;
            case R.id.up_front:
                break;
            case R.id.up_back:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
