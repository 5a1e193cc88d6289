/*
 * Renders one legend row per disease entry of the follow-up statistics pie chart: a rounded color
 * swatch, the entry's name and its share as a whole percent.
 */
package com.teldanix.server.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.FollowUpPlanStatisticsEntity;

import org.jetbrains.annotations.NotNull;

public class PieChartLabelListAdapter extends BaseQuickAdapter<FollowUpPlanStatisticsEntity.DiseaseListEntity, BaseViewHolder> {

    /**
     * Swatch colors repeat in order by row position, for example row 7 takes 7 % 6 = 1, the second
     * color.
     */
    private int[] colors = new int[]{
            Color.parseColor("#FFDC55"),
            Color.parseColor("#4D76FF"),
            Color.parseColor("#36CBCC"),
            Color.parseColor("#BD6DF5"),
            Color.parseColor("#FF668C"),
            Color.parseColor("#44CC77")
    };

    public PieChartLabelListAdapter(int layoutResId) {

        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FollowUpPlanStatisticsEntity.DiseaseListEntity item) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20);
        gradientDrawable.setColor(colors[helper.getLayoutPosition()%colors.length]);
        helper.getView(R.id.label_color).setBackground(gradientDrawable);
        helper.setText(com.jk.personal.R.id.tv_name, item.configName);
        // Truncates rather than rounds: a proportion of 0.256 becomes 25.6, cast to 25, shown as
        // "25%".
        helper.setText(R.id.tv_percent, ((int) (item.proportion * 100)) + "%");
    }


}
