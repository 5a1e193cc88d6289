/*
 * Settings screen that shows the installed app version with a "v" prefix and asks
 * VersionUpdateUtil to check for an update when the version row is tapped. The base activity takes
 * the layout and header title from the two getters and calls initView once the views are bound.
 */
package com.jk.personal.ui.activity.setting;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.SystemUtils;
import com.jk.modulelogin.versionupdate.VersionUpdateUtil;
import com.jk.personal.R;
import com.jk.personal.R2;

public class UpVersionActivity extends HealthBaseActivity {

    @BindView(R2.id.ver_tv)
    TextView verTv;
    @BindView(R2.id.version_layout)
    LinearLayout versionLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.up_version;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.version_name;
    }

    @Override
    public void initView() {
        String version = SystemUtils.getAppVersionName(this);
        // A version name of "2.1.0" is shown as "v2.1.0".
        verTv.setText("v"+version);
    }

    @Override
    public void setDataToView() {

    }

    @OnClick(R2.id.version_layout)
    public void onClick() {

        VersionUpdateUtil.getInstance().checkUpdate(this,1);

    }
}
