/*
 * Custom grid cell for the image picker: it supplies its own layout, camera tile and selection
 * visuals. initView binds child views and gives mRectView a white outline. initItem loads the
 * image, stores the select config and sizes that outline by the image's aspect. enableItem and
 * disableItem then set the video duration, the selection index badge, the check box and the mask.
 * enableItem reads selectConfig, which only initItem sets, so initItem must run on this view
 * first.
 */
package com.jk.libbase.utils.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jk.libbase.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PCornerUtils;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.base.PickerItemView;

public class CustomPickerItem extends PickerItemView {

    private ImageView mIvImage;
    private View mRectView;
    private TextView mTvDuration;
    private View mVMask;
    private View mVSelect;
    private TextView mTvIndex;
    /**
     * Null until initItem stores it.
     */
    private BaseSelectConfig selectConfig;

    public CustomPickerItem(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_item;
    }

    @Override
    protected void initView(View itemView) {
        mIvImage = itemView.findViewById(R.id.iv_image);
        mRectView = itemView.findViewById(R.id.mRectView);
        mTvDuration = itemView.findViewById(R.id.mTvDuration);
        mVMask = itemView.findViewById(R.id.v_mask);
        mVSelect = itemView.findViewById(R.id.v_select);
        mTvIndex = itemView.findViewById(R.id.mTvIndex);
        // Both colour and corner arguments are zero, leaving only a 1.5 dp white stroke as an
        // outline.
        Drawable bg = PCornerUtils.cornerDrawableAndStroke(0, 0, dp(1.5f), 0xFFFFFFFF);
        mRectView.setBackground(bg);
    }

    @Override
    public View getCameraView(BaseSelectConfig selectConfig, IPickerPresenter iPickerPresenter) {
        // The camera tile is centred text in the theme colour on a white background.
        TextView mTvCameraTouch = new TextView(getContext());
        mTvCameraTouch.setText("拍照");
        mTvCameraTouch.setBackgroundColor(0xffffffff);
        mTvCameraTouch.setGravity(Gravity.CENTER);
        mTvCameraTouch.setTextColor(getThemeColor());
        return mTvCameraTouch;
    }

    @Override
    public View getCheckBoxView() {
        // The picker is given mVSelect as this cell's check box view.
        return mVSelect;
    }

    @Override
    public void initItem(ImageItem imageItem, IPickerPresenter iPickerPresenter, BaseSelectConfig baseSelectConfig) {
        this.selectConfig = baseSelectConfig;
        iPickerPresenter.displayImage(mIvImage, imageItem, mIvImage.getWidth(), true);
        // 1: wider than high, -1: higher than wide
        if (imageItem.getWidthHeightType() == 1) {
            PViewSizeUtils.setViewSize(mRectView, dp(12), dp(8));
        } else if (imageItem.getWidthHeightType() == -1) {
            PViewSizeUtils.setViewSize(mRectView, dp(8), dp(12));
        } else {
            PViewSizeUtils.setViewSize(mRectView, dp(10), dp(10));
        }
    }

    @Override
    public void disableItem(ImageItem imageItem, int position) {
        // Position 2 returns early, leaving the mask, index and check box unchanged; every other
        // position shows the half-transparent white mask and hides the index and check box.
        if (position == 2) {
            return;
        } else {
            mVMask.setVisibility(VISIBLE);
        }
        mVMask.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        mTvIndex.setVisibility(GONE);
        mVSelect.setVisibility(GONE);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void enableItem(ImageItem imageItem, boolean offen, int position) {
        if (imageItem.isVideo()) {
            mTvDuration.setVisibility(View.VISIBLE);
            mTvDuration.setText(imageItem.getDurationFormat());
        } else {
            mTvDuration.setVisibility(View.GONE);
        }
        boolean isVideoSinglePick = imageItem.isVideo() && selectConfig.isVideoSinglePickAndAutoComplete();
        // The index and check box are hidden for an auto-completing single video pick, or for
        // single-pick auto-complete with maxCount of 1 or less. maxCount 9 shows them.
        if (isVideoSinglePick || (selectConfig.isSinglePickAutoComplete() && selectConfig.getMaxCount() <= 1)) {
            mTvIndex.setVisibility(View.GONE);
            mVSelect.setVisibility(View.GONE);

        } else {
            mTvIndex.setVisibility(View.VISIBLE);
            mVSelect.setVisibility(View.VISIBLE);
            // A non-negative position is shown one-based, so position 0 shows "1" on a
            // theme-coloured badge with 12 dp corners and a 1 dp white edge. A negative position
            // shows the unselected icon with empty text.
            if (position >= 0) {
                mTvIndex.setText(String.format("%d", position + 1));
                Drawable selectShapDrawable = PCornerUtils.cornerDrawableAndStroke(getThemeColor(), dp(12), dp(1), 0xFFFFFFFF);
                mTvIndex.setBackground(selectShapDrawable);
            } else {
                mTvIndex.setBackground(getResources().getDrawable(com.ypx.imagepicker.R.mipmap.picker_icon_unselect));
                mTvIndex.setText("");
            }
        }

        if (imageItem.isPress()) {
            mVMask.setVisibility(View.VISIBLE);
            int themeColor = getThemeColor();
            // The fill is the theme colour at alpha 100 of 255 with a 2 dp theme-coloured stroke.
            // For example, theme 0xFF2196F3 gives fill argb(100, 0x21, 0x96, 0xF3).
            Drawable maskDrawable = PCornerUtils.cornerDrawableAndStroke(Color.argb(100, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)), 0, dp(2), themeColor);
            mVMask.setBackground(maskDrawable);
        } else {
            // Hiding the mask here also clears any mask disableItem had shown on this view.
            mVMask.setVisibility(View.GONE);
        }
    }
}
