/*
 * Shows up to three images from a list of URLs in the slots of an inflated layout, with a "+N"
 * label counting the images left out. Unlike the first variant, it sets no click handling. Its
 * constructors also read two size attributes. setData ignores a null or empty list and otherwise
 * loads each shown image through GlideUtil with an article placeholder.
 */
package com.jk.libbase.weiget.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jk.libbase.R;
import com.jk.libbase.utils.GlideUtil;
import com.jk.libbase.weiget.RoundImageView;

import java.util.ArrayList;

public class ThreeLineImageView2 extends ConstraintLayout {

    private ArrayList<ImageView> imageViews;

    private View view;

    private RoundImageView imageView1;
    private RoundImageView imageView2;
    private RoundImageView imageView3;

    private TextView tv_displayMoreImage;
    /**
     * Read from positions 0 and 1 of the ThreeLineImageView styleable as pixel dimensions, each
     * defaulting to 1 when the attribute is absent.
     */
    float imageWidth, imageHeight;



    /**
     * Every constructor chains to the three-argument form, so the attributes are read and the
     * layout is inflated exactly once.
     */
    public ThreeLineImageView2(Context context) {
        this(context, null);
    }

    @SuppressLint("ResourceType")
    public ThreeLineImageView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public ThreeLineImageView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThreeLineImageView);
        imageWidth = typedArray.getDimension(0, 1);
        imageHeight = typedArray.getDimension(1, 1);
        initView(context);
    }

    private void initView(Context context) {
        imageViews = new ArrayList<>();
        imageViews.clear();
        view = View.inflate(context, R.layout.view_three_line_image2, this);
        imageView1 = view.findViewById(R.id.iv_1);
        imageView2 = view.findViewById(R.id.iv_2);
        imageView3 = view.findViewById(R.id.iv_3);
        tv_displayMoreImage = view.findViewById(R.id.tv_displayMoreImage);
        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);
    }

    public void setData(Context context, ArrayList<String> images) {
        // Both early returns leave the label visibility and the slot contents exactly as an
        // earlier call left them.
        if (images == null) {
            return;
        }
        if (images.size() <= 0) {
            return;
        }
        // At most three images are shown; the rest are counted in the "+N" label
        int length = 3;
        // For 4 images the label reads "+1" and the three slots load. For 1 image the label is
        // gone and only slot 0 loads.
        if (images.size() > 3) {
            tv_displayMoreImage.setVisibility(View.VISIBLE);
            tv_displayMoreImage.setText("+" + (images.size() - 3));
        } else {
            length = images.size();
            tv_displayMoreImage.setVisibility(View.GONE);
        }
        for (int i = 0; i < length; i++) {
            GlideUtil.loadImage(context, images.get(i), imageViews.get(i), R.drawable.icon_default_article, R.drawable.icon_default_article);
        }
    }

}
