/*
 * Shows a swipeable full-screen gallery of image addresses passed in by intent, with a one-based
 * "current/total" counter and an optional button that saves the picture on screen. launch() packs
 * the list, the start index and a save-hiding flag into the intent. The base activity then calls
 * initView() to bind the views and click handlers, and setDataToView() to read the intent, fill
 * the pager and register for page changes. mPosition is shared by the page listener and the save
 * action, so a save uses the page last selected or the start index.
 */
package com.jk.libbase.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jk.libbase.R;
import com.jk.libbase.adapter.PicturesAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.utils.ImageSaveUtil;
import com.jk.libbase.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewActivity extends HealthBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Picture addresses read from the "pic_list" extra; its size feeds the counter and mPosition
     * indexes into it when saving.
     */
    private List<String> pics;
    private RxPermissions rxPermissions;
    ViewPager picPreview;
    TextView tvSavePhoto;
    TextView tvNum;
    /**
     * Index of the page on screen, set from the start index in initData and updated in
     * onPageSelected; saveImageToLocal reads it.
     */
    private int mPosition;

    public static void launch(Context context, ArrayList<String> picList, int position) {
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putStringArrayListExtra("pic_list", picList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * The fourth argument is stored under the "isNotShowSave" key, so passing true hides the save
     * button in initData; the three-argument overload leaves the key unset and the button shows.
     */
    public static void launch(Context context, ArrayList<String> picList, int position, boolean isShowSave) {
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putStringArrayListExtra("pic_list", picList);
        intent.putExtra("position", position);
        intent.putExtra("isNotShowSave", isShowSave);
        context.startActivity(intent);
    }

    private void initData() {
        Intent data = getIntent();
        if (null == data) {
            return;
        }
        pics = data.getStringArrayListExtra("pic_list");
        // A missing "position" extra opens the first picture.
        int position = data.getIntExtra("position", 0);
        boolean isNotShowSave = data.getBooleanExtra("isNotShowSave", false);
        tvSavePhoto.setVisibility(isNotShowSave ? View.GONE : View.VISIBLE);
        PicturesAdapter picturesAdapter = new PicturesAdapter(this, pics, false);
        // The counter is one-based: start index 2 of a five-picture list shows "3/5".
        tvNum.setText(String.format("%d/%d", position + 1, pics.size()));
        picPreview.setAdapter(picturesAdapter);
        // The adapter must be attached first, because the pager has no pages to select before
        // that.
        picPreview.setCurrentItem(position);
        // mPosition and the counter are set by hand here, so the first page does not depend on the
        // listener registered below firing.
        mPosition = position;
        picPreview.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        picPreview.addOnPageChangeListener(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    public void setNotShowSave() {
        tvSavePhoto.setVisibility(View.GONE);
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

    @Override
    public void initView() {
        picPreview = findViewById(R.id.vp_image);
        tvSavePhoto = findViewById(R.id.tv_save_photo);
        tvNum = findViewById(R.id.tv_num);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Created once during view setup and reused for every save request.
        rxPermissions = new RxPermissions(this);
        tvSavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                saveImageToLocal();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setDataToView() {
        initData();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Asks for storage read and write permissions. When they are granted, it shows a loading
     * dialog and hands the current picture to the shared ImageSaveUtil. The callback dismisses the
     * dialog and shows a toast on success, or only dismisses it on failure. When they are refused,
     * a toast asks the user to grant them.
     */
    private void saveImageToLocal() {
        HealthBaseActivity activity = this;
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                showLoadingDialog(activity);
                ImageSaveUtil imageSaveUtil = ImageSaveUtil.getInstance();
                // Picks the picture by mPosition, so it follows swipes made before the tap.
                imageSaveUtil.saveImage(activity, pics.get(mPosition), true);
                imageSaveUtil.setOnImageSaveCallBack(new ImageSaveUtil.OnImageSaveCallBack() {
                    @Override
                    public void onCallBack(String pathName, Bitmap bitmap) {
                        activity.dismissDialog();
                        ToastUtil.showToast(activity, "图片存储成功");
                    }

                    @Override
                    public void onFail() {
                        activity.dismissDialog();
                    }
                });
            } else {
                ToastUtil.showToast(activity, "同意该权限后使用该功能");
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the save target and the counter in step with swipes; selecting index 0 of four
        // pictures shows "1/4".
        mPosition = position;
        tvNum.setText(String.format("%d/%d", position + 1, pics.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
