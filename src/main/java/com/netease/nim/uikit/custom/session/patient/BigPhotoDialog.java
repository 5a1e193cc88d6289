/*
 * Dialog that shows one image, taken either from a drawable resource or from a network URL, and
 * closes when the image is tapped.
 */
package com.netease.nim.uikit.custom.session.patient;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.ImageView;

import com.teldanix.lib.utils.ImageLoader;
import com.jk.libbase.dialog.BaseDialog;
import com.netease.nim.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 功能描述:    大图弹窗
 */
public class BigPhotoDialog extends BaseDialog {
    private ImageView bigImage;

    public BigPhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.dialog_big_image;
    }

    @Override
    public void initDialogView() {
        bigImage = findViewById(R.id.iv_big_image);
        bigImage.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void setDataToView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizes the window attributes relative to the default display at 90% of its width and 40%
        // of its height. For example, a 1080×2340 display gives 972×936.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        lp.height = (int) (display.getHeight() * 0.4);
    }

    /**
     * bigImage is assigned only in initDialogView, so both setters need that method to have run
     * before they are called.
     */
    public void setBigImage(int res) {
        bigImage.setImageResource(res);
    }

    public void setNetImage(String netImage) {
        // Loads the URL through ImageLoader with its social config into the same view that
        // setBigImage uses.
        ImageLoader.create(mContext, ImageLoader.getSocialConfig())
                .load(netImage)
                .into(bigImage);
    }
}
