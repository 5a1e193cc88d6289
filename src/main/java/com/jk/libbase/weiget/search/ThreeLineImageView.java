/*
 * Shows up to three images from a list of URLs in the slots of an inflated layout, with a "+N"
 * label counting the images that are not shown. The constructors build the slot list once. Each
 * setData call then loads the images through GlideUtil and sets click handlers that open
 * PicPreviewActivity at the tapped image's index. Each tap is also reported to
 * SensorsDataAutoTrackHelper.
 */
package com.jk.libbase.weiget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jk.libbase.R;
import com.jk.libbase.activity.PicPreviewActivity;
import com.jk.libbase.utils.GlideUtil;
import com.jk.libbase.weiget.RoundImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ThreeLineImageView extends ConstraintLayout {

    /**
     * Slots in display order: index i here shows the URL at index i of the list passed to setData.
     */
    private ArrayList<ImageView> imageViews;

    private View view;

    private RoundImageView imageView1;
    private RoundImageView imageView2;
    private RoundImageView imageView3;

    private TextView tv_displayMoreImage;

    public ThreeLineImageView(Context context) {
        super(context);
        initView(context);
    }

    public ThreeLineImageView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public ThreeLineImageView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        imageViews = new ArrayList<>();
        imageViews.clear();
        // Passing this as the root attaches the layout's children to this view, so the lookups
        // below find them.
        view = View.inflate(context, R.layout.view_three_line_image,this);
        imageView1 = view.findViewById(R.id.iv_1);
        imageView2 = view.findViewById(R.id.iv_2);
        imageView3 = view.findViewById(R.id.iv_3);
        tv_displayMoreImage = view.findViewById(R.id.tv_displayMoreImage);
        // The order of these adds ties iv_1, iv_2 and iv_3 to list positions 0, 1 and 2.
        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);

    }
    public void setData(Context context,ArrayList<String> images){
        // At most three images are shown; the rest are counted in the "+N" label
        int length = 3;
        // With 5 images the label reads "+2" and length stays 3. With 2 images the label is hidden
        // and length becomes 2, so only slots 0 and 1 load.
        if(images.size() > 3){
            tv_displayMoreImage.setVisibility(View.VISIBLE);
            tv_displayMoreImage.setText("+"+(images.size() - 3));
        }else {
            length = images.size();
            tv_displayMoreImage.setVisibility(View.GONE);
        }
        for (int i = 0;i<length;i++){

            GlideUtil.loadImage(context,images.get(i),imageViews.get(i),R.drawable.ic_social_image_default,R.drawable.ic_social_image_default);
        }


        // The listeners are replaced on every call and capture the current list, so the preview
        // opens the full list at the tapped position.
        imageView1.setOnClickListener(v -> {
            PicPreviewActivity.launch(context,images,0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imageView2.setOnClickListener(v -> {
            // The size check keeps index 1 within the list when fewer images were given. The tap
            // is still tracked either way.
            if(images.size()>=2)
                PicPreviewActivity.launch(context,images,1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        imageView3.setOnClickListener(v -> {
            if(images.size()>=3)
                PicPreviewActivity.launch(context,images,2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
