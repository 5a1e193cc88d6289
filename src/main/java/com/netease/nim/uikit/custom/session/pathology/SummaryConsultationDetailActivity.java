/*
 * Shows the summary detail opened from a pathology card. It reads five String extras (name, age,
 * gender, diseaseName, content) from the launching Intent and writes them into its own views. The
 * base header is turned off, and a custom back view finishes the activity.
 */
package com.netease.nim.uikit.custom.session.pathology;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.netease.nim.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SummaryConsultationDetailActivity extends HealthBaseActivity {
    private RelativeLayout back;
    private TextView tittle;
    private TextView name;
    private TextView diseaseName;
    private TextView content;
    private String nameIntent;
    private String ageIntent;
    private String genderIntent;
    private String diseaseNameIntent;
    private String contentIntent;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_detail_summary_consultation;
    }

    @Override
    public void initView() {
        // Order matters: the views must be found and the extras read before initSetData writes one
        // into the other, or it would work on null fields.
        initId();
        initGetIntent();
        initSetData();
        initClick();
    }

    @Override
    public void setDataToView() {

    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    private void initId() {
        // The status bar is painted white and the root view is pushed down by the status bar's
        // height, since the base header is disabled.
        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.ll_root_view));
        back = findViewById(R.id.back);
        tittle = findViewById(R.id.tittle);
        name = findViewById(R.id.name);
        diseaseName = findViewById(R.id.diseaseName);
        content = findViewById(R.id.content);
    }


    private void initSetData() {
        tittle.setText(nameIntent);
        // Joins name, age and the mapped gender with single spaces. For example, age "30" and
        // gender "1" give the name followed by " 30 男".
        name.setText(nameIntent + " " + ageIntent + " " + getGender(genderIntent));
        diseaseName.setText(diseaseNameIntent);
        content.setText(contentIntent);
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        nameIntent = intent.getStringExtra("name");
        ageIntent = intent.getStringExtra("age");
        genderIntent = intent.getStringExtra("gender");
        diseaseNameIntent = intent.getStringExtra("diseaseName");
        contentIntent = intent.getStringExtra("content");
    }

    private String getGender(String gender) {
        // Maps code "1" to 男 and "2" to 女. Null or any other code yields an empty string, which
        // leaves only the spaces around it in the name line.
        if (gender == null || gender == "") {
            return "";
        }
        if (gender.equals("1")) {
            return "男";
        } else if (gender.equals("2")) {
            return "女";
        }
        return "";
    }
}
