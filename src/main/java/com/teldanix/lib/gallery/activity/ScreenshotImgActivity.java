/*
 * Shows an image, taken from the "ImgPath" extra, in a crop view. The user can cancel, reset the
 * crop or confirm it. On confirm, the clipped bitmap is saved through PhotoManager and its path
 * goes back to the caller under "iconPath" with result code 7. Every click is then passed to the
 * analytics auto-track helper.
 */
package com.teldanix.lib.gallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldanix.lib.R;
import com.teldanix.lib.comm.cropbitmap.LikeQQCropView;
import com.teldanix.lib.gallery.utils.PhotoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScreenshotImgActivity extends AppCompatActivity implements View.OnClickListener {

    private LikeQQCropView likeView;
    private TextView cancel;
    private TextView sure;
    private ImageView restart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_screenshot);
        // Views must be bound before initData, because initData uses likeView.
        initView();
        initData();
    }

    private void initData() {
        String ImgPath = getIntent().getStringExtra("ImgPath");
        // A missing or empty path leaves the view with no bitmap, but the buttons still respond.
        if (TextUtils.isEmpty(ImgPath)) {
            return;
        }
        // The path and the value 1080 are handed to the crop view, which loads the image itself.
        likeView.setBitmapForWidth(ImgPath, 1080);

    }

    private void initView() {
        likeView = findViewById(R.id.likeView);
        cancel = findViewById(R.id.tv_cancel);
        sure = findViewById(R.id.tv_sure);
        restart = findViewById(R.id.iv_restart);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        restart.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_sure) {
            Bitmap bitmap = likeView.clip();
            // If clip() returns null, nothing is saved and the activity stays open.
            if (null != bitmap) {
                String iconPath = PhotoManager.saveBitmapLocal(bitmap);
                Intent intent = new Intent();
                intent.putExtra("iconPath", iconPath);
                // The caller must check for result code 7 and read "iconPath", which holds
                // whatever saveBitmapLocal returned.
                setResult(7, intent);
                finish();
            }

        } else if (id == R.id.iv_restart) {
            likeView.reset();

        }
        // This still runs after finish(), since finish() does not return early from onClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
