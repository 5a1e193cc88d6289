/*
 * Static screen showing the data_delete_layout with no base header; its only behaviour is a return
 * button that closes the screen and reports the click to SensorsData.
 */
package com.teldanix.server.ui.activity;

import android.view.View;

import com.teldanix.server.R;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DataDeleteLayoutActivity extends HealthBaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.data_delete_layout;
    }

    @Override
    public void initView() {
        findViewById(R.id.imageButtonReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The screen closes first, then the click is reported for tracking.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    /**
     * Nothing to load; the layout is entirely static.
     */
    @Override
    public void setDataToView() {

    }
}
