/*
 * Binds medical images for a carousel, each with an optional caption and a tap that opens a full
 * preview. The adapter-wide type passed to the constructor, together with each entity's
 * medicalType, decides whether the caption appears. The image is loaded on every bind either way.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldanix.lib.utils.ImageLoader;
import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.MedicalImageEntity;
import com.jk.libbase.activity.PicPreviewActivity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 完整资料轮播
 */
public class MedicalImageAdapter extends HealthBaseAdapter<MedicalImageEntity> {

    /**
     * Adapter-wide mode. Value 2 forces the caption to appear and uses a fallback name when
     * medicalType is empty.
     */
    private final int mType;

    public MedicalImageAdapter(Context ctx, List<MedicalImageEntity> datas, int type) {
        super(ctx, datas);
        mType = type;
    }


    @Override
    public HealthBaseVH<MedicalImageEntity> getVH(ViewGroup parent) {
        View item = inflater.inflate(R.layout.item_medical_data_img, parent, false);
        return new VH(item, ctx);
    }

    public class VH extends HealthBaseVH<MedicalImageEntity> {

        ImageView image;
        TextView nameTv;
        ColorStateList nameColors;

        public VH(View itemView, Context ctx) {
            super(itemView, ctx);
            nameTv = itemView.findViewById(com.jk.personal.R.id.tv_name);
            // Saved once from the inflated layout, so a recycled holder can restore its original
            // colours after the main colour was applied.
            nameColors = nameTv.getTextColors();
            image = itemView.findViewById(R.id.iv_image);
        }

        @Override
        protected void setDataToView() {
            if (NotNull.isNotNull(data.medicalType) || (mType == 2)) {
                nameTv.setVisibility(View.VISIBLE);
                // Only type 2 rows with an empty medicalType get the fallback name in the main
                // colour; the others get the layout's colour back.
                if (mType == 2 && TextUtils.isEmpty(data.medicalType)) {
                    nameTv.setTextColor(ctx.getResources().getColor(R.color.mainColor));
                    nameTv.setText(ctx.getString(R.string.FullDataName));
                } else {
                    nameTv.setTextColor(nameColors);
                    nameTv.setText(data.medicalType);
                }
                // The preview opens with the image list that getImgSrc builds from all adapter
                // items, starting at this row's position.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        PicPreviewActivity.launch(ctx, data.getImgSrc(getDatas()), getPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                nameTv.setVisibility(View.GONE);
                image.setOnClickListener(null);
            }
            ImageLoader.create(ctx, ImageLoader.getSocialConfig()).load(data.imgSrc).into(image);
        }
    }

}
