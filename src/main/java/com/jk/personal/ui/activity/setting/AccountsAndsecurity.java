/*
 * Account-and-security screen. It shows the phone number passed in by the caller with its middle
 * digits masked. Taps on the phone and cancellation rows are reported to analytics, and neither
 * branch does anything else.
 */
package com.jk.personal.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.personal.R;
import com.jk.personal.R2;
import com.jk.personal.common.constants.Constants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
* <p>
* 账号安全
* </p>
*
*/
public class AccountsAndsecurity extends HealthBaseActivity {


    @BindView(R2.id.phone)
    TextView phone;

    @BindView(R2.id.cancellation)
    TextView cancellation;

    @Override
    public void setDataToView() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.accounts_and_security;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.acount_ser;
    }

    @Override
    public void initView() {
        //隐藏手机号中间四位
        String PhoneData=getIntent().getStringExtra(Constants.PHONE);
        // The PHONE extra must be present, since replaceAll is called on it directly.
        // SettingActivity already sends masked text like 138****5678, which has no run of eleven
        // digits, so the pattern does not match and the text is shown unchanged.
        String regex = "(\\d{3})\\d{4}(\\d{4})";
        PhoneData = PhoneData.replaceAll(regex, "$1****$2");
        phone.setText(PhoneData);
    }


    @OnClick({R2.id.phone, R2.id.cancellation})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.phone) {//修改手机号

        } else if(view.getId() == R.id.cancellation){//注销账号

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
