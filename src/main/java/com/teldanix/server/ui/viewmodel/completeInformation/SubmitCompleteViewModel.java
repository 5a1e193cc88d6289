/*
 * Final step of the information-completion flow: a confirmation text and a single button. The
 * button's click either opens MainActivity or asks onStepClick for the step after SUBMITAUDIT, and
 * setOpenHospital chooses between those two outcomes. setSign chooses the text in tvCommit; it
 * writes to a bound view, so it needs binding done first, while setOpenHospital only stores a
 * flag.
 */
package com.teldanix.server.ui.viewmodel.completeInformation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.server.R;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.ui.activity.MainActivity;
import com.teldanix.server.ui.viewmodel.BaseVM;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubmitCompleteViewModel extends BaseVM {
    @BindView(R.id.tv_basic_information_submit)
    TextView tvBasicInformationSubmit;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * 是否已经开通执业点
     */
    private boolean isOpenHospital;
    private boolean isSign;


    /**
     * Unlike the other steps, it passes no data to BaseVM.
     */
    public SubmitCompleteViewModel(Context context) {
        super(context);
    }

    @Override
    protected void setDataToView() {
        tvBasicInformationSubmit.setText(R.string.goIndex);
    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return InformationStepEnum.SUBMITAUDIT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_submit_complete;
    }

    @OnClick(R.id.tv_basic_information_submit)
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_basic_information_submit:
                // With a practice point open, MainActivity starts directly and onStepClick is not
                // called.
                if (isOpenHospital) {
                    context.startActivity(new Intent(context, MainActivity.class));
                } else if (onStepClick != null) {
                    onStepClick.onNextStep(InformationStepEnum.getNextStep(InformationStepEnum.SUBMITAUDIT));
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOpenHospital(boolean openHospital) {
        isOpenHospital = openHospital;
    }

    public void setSign(boolean sign) {
        // true picks a fixed review-time message; false uses the submitSuccessNotice string
        // resource.
        if(sign){
            tvCommit.setText("我们将在1-3个工作日完成审核，请耐心等待");
        }else {
            tvCommit.setText(context.getString(R.string.submitSuccessNotice));
        }
    }
}
