package com.teldanix.server;

import android.text.TextUtils;

import com.jk.libbase.utils.AppConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.teldanix.lib.HealthApplication;

/**
 * 医生端 Application：在任何页面之前初始化神策统计和云信 SDK。
 */
public class ServerHealthApplication extends HealthApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 不设上报地址：只在本地记录，不发送
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(""));
        // 已登录过的云信账号在启动时自动登录
        NIMClient.init(this, loginInfo(), new SDKOptions());
    }

    private LoginInfo loginInfo() {
        String account = AppConfig.getInstance().getImAccount();
        String token = AppConfig.getInstance().getImToken();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }
}
