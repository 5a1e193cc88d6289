/*
 * A static about-us screen that gives only its layout and title to the base activity and loads no
 * data.
 */
package com.jk.personal.ui.activity.setting;

import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.personal.R;

/**
 * @Describe: 关于我们
 */
public class AboutUsActivity  extends HealthBaseActivity {

    @Override
    public void setDataToView() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.about_us;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.about_us_text;
    }

    @Override
    public void initView() {

    }


}
