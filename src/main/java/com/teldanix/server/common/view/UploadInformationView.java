/*
 * Compound view for one upload slot. It inflates a fixed layout, keeps its parts in final fields
 * and offers setters for a picked image, background, hint and status line. Setting a bitmap shows
 * the image and its delete icon, while setting a URL shows only the image. Tapping the delete icon
 * notifies the registered OnUploadInformation listener, then hides the image and icon and clears
 * the picture. Most setters ignore -1 or empty input, so callers can pass those to leave a part
 * unchanged.
 */
package com.teldanix.server.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.teldanix.lib.utils.PXUtil;
import com.teldanix.server.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 上传资料控件封装
 */
public class UploadInformationView extends ConstraintLayout implements View.OnClickListener{
    private final Context mContext;
    private final ConstraintLayout upload;
    private final ImageView information;
    private final ImageView delete;
    private final TextView hint;
    private final TextView state;
    private OnUploadInformation onUploadInformation;
    private int bgSrc;
    public void setOnUploadInformation(OnUploadInformation onUploadInformation) {
        this.onUploadInformation = onUploadInformation;
    }

    public UploadInformationView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        // Inflating into this view with attachToRoot true makes the layout's views its children,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_upload_information, this, true);
        upload = findViewById(R.id.cl_upload);
        information = findViewById(R.id.iv_source);
        delete = findViewById(R.id.iv_delete);
        hint = findViewById(R.id.tv_information_hint);
        state = findViewById(R.id.tv_information_state);
        TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.UploadInformationView);
        if (typedArray != null) {
            // 提示文字颜色属性
            int color = typedArray.getColor(1, Color.WHITE);
            // White is the fallback value, so the hint keeps its layout color unless a non-white
            // color is read.
            if (color != Color.WHITE) {
                hint.setTextColor(color);
            }
            // TypedArray instances are pooled and must be recycled after use.
            typedArray.recycle();
        }
        // 注册点击删除事件
        delete.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            if (onUploadInformation != null) {
                onUploadInformation.uploadImage();
            }
            // The listener is called before the image is hidden and cleared.
            setImageVisible(GONE);
            information.setImageDrawable(null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBackground(Bitmap bitmap) {
        // A null bitmap is ignored and leaves the current image and visibility as they were.
        if (bitmap == null) return;
        setImageVisible(VISIBLE);
        information.setImageBitmap(bitmap);
    }

    public void setImageVisible(int visibility){
        information.setVisibility(visibility);
        delete.setVisibility(visibility);
    }

    public void setDeleteVisible(int visibility){
        delete.setVisibility(visibility);
    }

    public void setBgSrc(int bgSrc) {
        // -1 leaves the current background in place.
        if (bgSrc != -1) {
            upload.setBackgroundResource(bgSrc);
        }
    }

    public void setBgSrcForUrl(String bgSrcForUrl) {
        if (!TextUtils.isEmpty(bgSrcForUrl)) {
            information.setVisibility(VISIBLE);
            // Glide loads the image asynchronously, cropped to fill the ImageView. The delete icon
            // keeps its current visibility here, unlike in setBackground.
            Glide.with(mContext).load(bgSrcForUrl).centerCrop().into(information);
        }
    }

    public void setBottomText(int hintTxt) {
        if (hintTxt != -1) {
            hint.setText(hintTxt);
        }
    }

    public void setStateText(String stateText, int color) {
        if (!TextUtils.isEmpty(stateText)) {
            state.setVisibility(VISIBLE);
            state.setText(stateText);
            // color is a color resource id resolved through the context, not a packed color int.
            state.setTextColor(mContext.getResources().getColor(color));
        }
    }

    public void setStateDrawable(int stateSrc) {
        if (stateSrc != -1) {
            state.setVisibility(VISIBLE);
            Drawable drawable = getResources().getDrawable(stateSrc);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to 9 dp square and
            // placed left of the status text.
            drawable.setBounds(0,0, PXUtil.dpToPx(9, mContext), PXUtil.dpToPx(9, mContext));
            state.setCompoundDrawables(drawable, null, null, null);
        }
    }



    /**
     * Callback invoked from onClick when the delete icon is tapped.
     */
    public interface OnUploadInformation {
        void uploadImage();
    }
}
