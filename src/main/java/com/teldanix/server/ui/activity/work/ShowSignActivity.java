/*
 * Shows the user's electronic signature stamp and offers two actions on the signing certificate,
 * both handled by the BJCA SDK. setDataToView reads the stamp from the SDK as a Base64 string,
 * decodes it to bytes and has Glide draw them into ivSign. The enable button either reports that
 * PIN-free signing is already on or asks the SDK to keep the PIN, and the change-password button
 * asks the SDK to reset it. Both parse the SDK's JSON callback into YWXAuthEntity and treat status
 * "0" as success, otherwise showing the returned message.
 */
package com.teldanix.server.ui.activity.work;

import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jk.libbase.model.YWXAuthEntity;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.SynchronizedPartner;
import com.jk.libbase.utils.ToastUtil;
import com.jk.personal.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShowSignActivity extends HealthBaseActivity {


    @BindView(R.id.iv_sign)
    ImageView ivSign;

    @Override
    public int getContentLayoutId() {
        return com.teldanix.server.R.layout.activity_show_sign;
    }

    @Override
    public int getHeaderTitle() {
        return com.teldanix.server.R.string.electronic_sign;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setDataToView() {
        String stampPic = BJCASDK.getInstance().getStampPic(this);
        // Android's Base64 throws IllegalArgumentException if the stamp string is not valid
        // Base64.
        byte[] decode = Base64.decode(stampPic, Base64.DEFAULT);
        // Glide accepts the raw byte array and decodes the image itself.
        Glide.with(this).load(decode).into(ivSign);
    }

    @OnClick({com.teldanix.server.R.id.tv_set_sign, com.teldanix.server.R.id.tv_changePwd})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.teldanix.server.R.id.tv_set_sign://开启免密签名
                // Checked first, so a certificate that is already exempt doesn't start another SDK
                // flow.
                boolean exemptFlag = BJCASDK.getInstance().isPinExempt(this);
                if (exemptFlag) {
                    //已开启免密签名
                    ToastUtil.showToast(this, "免密签名已开启");
                } else {
                    // The result arrives later in callback; clientId comes from
                    // SynchronizedPartner.
                    BJCASDK.getInstance().keepPin(this, SynchronizedPartner.clientId, 60, new YWXListener() {
                        @Override
                        public void callback(String s) {
                            YWXAuthEntity ywxAuthEntity = new Gson().fromJson(s, YWXAuthEntity.class);
                            // Success is only the status string "0"; any other status shows the
                            // SDK's message instead.
                            if (ywxAuthEntity.status.equals("0")) {
                                ToastUtil.showToast(ShowSignActivity.this, "免密签名已开启");
                            } else {
                                ToastUtil.showToast(ShowSignActivity.this, ywxAuthEntity.message);
                            }
                        }
                    });
                }
                break;
            case com.teldanix.server.R.id.tv_changePwd://修改密码
                // Handled like keepPin's reply; a successful reset shows a toast confirming the
                // password change.
                BJCASDK.getInstance().certResetPin(this, SynchronizedPartner.clientId, new YWXListener() {
                    @Override
                    public void callback(String s) {
                        YWXAuthEntity ywxAuthEntity = new Gson().fromJson(s, YWXAuthEntity.class);
                        if (ywxAuthEntity.status.equals("0")) {
                            ToastUtil.showToast(ShowSignActivity.this, "修改密码成功");
                        } else {
                            ToastUtil.showToast(ShowSignActivity.this, ywxAuthEntity.message);
                        }
                    }
                });
                break;
        }
        // Tracking runs after the switch for every click that reaches this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
