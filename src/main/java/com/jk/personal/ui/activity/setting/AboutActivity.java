/*
 * Shows the about screen and opens the legal and about-us pages in an in-app browser. Each of the
 * four tappable text rows reaches onClick, which formats the URL template for that row and hands
 * it to jumpH5. jumpH5 finds the browser activity by class name at run time. Every click is then
 * reported to the Sensors analytics helper.
 */
package com.jk.personal.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.libbase.constants.AgreementConstants;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.personal.R;
import com.jk.personal.R2;
import com.jk.personal.common.constants.Constants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
* <p>
* 关于页面
* </p>
*
*/
public class AboutActivity extends HealthBaseActivity {

    @BindView(R2.id.agreement)
    TextView agreement;
    @BindView(R2.id.privacy)
    TextView privacy;
    @BindView(R2.id.copyright)
    TextView copyright;
    @BindView(R2.id.tv_about_us)
    TextView tvAboutUs;
    private Boolean isClient = false;

    @Override
    public void setDataToView() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.about;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.about_more_health;
    }

    @Override
    public void initView() {
        // An absent extra counts as false.
        isClient = getIntent().getBooleanExtra("isClient", false);

    }


    /**
     * The browser class is referenced only by name, so this module needs no compile-time link to
     * it; if the class is absent, the ClassNotFoundException is printed and the screen stays put.
     */
    private void jumpH5(String url) {
        try {
            Intent intent = new Intent(this, Class.forName("com.teldanix.server.ui.activity.BrowserActivity"));
            intent.putExtra(Constants.URL, url);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 协议与关于我们的点击跳转
     */
    @OnClick({R2.id.agreement, R2.id.privacy, R2.id.copyright, R2.id.tv_about_us})
    @SensorsDataInstrumented
    public void onClick(View view) {

        if (view.getId() == R.id.agreement) {//服务协议
            // All four templates are formatted with the same two arguments.
            jumpH5(String.format(AgreementConstants.SERVER_AGREEMENT, 2, 2));
        } else if (view.getId() == R.id.privacy) {//隐私政策
            jumpH5(String.format(AgreementConstants.PRIVATE_AGREEMENT, 2, 2));
        } else if (view.getId() == R.id.copyright) {//版权声明
            jumpH5(String.format(AgreementConstants.VERSION_AGREEMENT, 2, 2));
        } else if (view.getId() == R.id.tv_about_us) {//关于我们
            jumpH5(String.format(AgreementConstants.ABOUT_US_AGREEMENT, 2, 2));
        }
        // Runs after whichever branch matched, and also when the id matched none of them.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
