/*
 * Binds medicine beans into selectable rows that show a check icon, the brand and generic name, an
 * image, a specification line and a usage line. Tapping a row flips the bean's own check flag,
 * changes checkNum by one, reports the new count through CheckCallBack and rebinds that row. The
 * selection therefore lives in the beans, and getAllCheck reads it back by scanning the data list.
 * checkNum starts at 0 and changes only on taps, so beans supplied with the flag already set are
 * not counted in it.
 */
package com.teldanix.server.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.PartnerQueryPatientRes;
import com.jk.libbase.utils.GlideUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TreatmentAssessmentAdapter extends BaseQuickAdapter<PartnerQueryPatientRes.MedicinesBean, BaseViewHolder> {
    public CheckCallBack checkCallBack;
    /**
     * Running total of rows tapped on minus rows tapped off. It is passed to the callback after
     * every tap.
     */
    public Integer checkNum = 0; //选中的数量
    public TreatmentAssessmentAdapter(@Nullable List<PartnerQueryPatientRes.MedicinesBean> data, CheckCallBack checkCallBack) {
        super(R.layout.item_treatment_assessment, data);
        this.checkCallBack = checkCallBack;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, PartnerQueryPatientRes.MedicinesBean item) {
        // The check state is applied first. It also re-attaches the row click listener on every
        // bind, so the listener closes over the item now bound to this holder.
        initCheck(holder,item);
        // Brand and generic names are joined with no separator. A null part adds an empty string,
        // so if both are null the name is empty.
        holder.setText(R.id.name, (item.getBrandName() == null ? "" : item.getBrandName())
                + (item.getGenericName() == null ? "" : item.getGenericName()));
        // The front picture is loaded only while the ImageView has no tag. icon_load_error is
        // passed for both drawable arguments.
        if (holder.getView(R.id.img).getTag() == null) {
            GlideUtil.loadRoundImage8(getContext(), item.getFrontPic(), (ImageView) holder.getView(R.id.img), R.drawable.icon_load_error, R.drawable.icon_load_error);
        }

        TextView specification = holder.getView(R.id.specification);
        String specificationStr = "";
        String packaging = "";
        // Null and "" are treated alike, so either field falls back to an empty string.
        if (item.getSpecification() != null && !item.getSpecification().equals("")) {
            specificationStr = item.getSpecification();
        }
        if (item.getPackaging() != null && !item.getPackaging().equals("")) {
            packaging = item.getPackaging();
        }
        // When both parts are present they are joined by a full-width comma: "10mg" and "30片" give
        // "规格：10mg，30片". When only one is present, it follows the prefix directly.
        if (!specificationStr.equals("") && !packaging.equals("")) {
            specification.setText("规格：" + specificationStr + "，" + packaging);
        } else
            specification.setText("规格：" + specificationStr + packaging);
        // When both parts are empty the whole line is hidden, so the bare prefix is never shown.
        if (specificationStr.equals("") && packaging.equals("")) {
            specification.setVisibility(View.GONE);
        } else
            specification.setVisibility(View.VISIBLE);

        //用法用量
        String usageDose = item.getUsageDose() == null ? "" : item.getUsageDose();
        String usageDoseUnit = item.getUsageDoseUnit() == null ? "" : item.getUsageDoseUnit();
        String usageTimes = item.getUsageFrequency() + item.getUsageTimes();
        usageDose = usageDose + usageDoseUnit + "/次";
        // usageDose always ends with "/次" and so is never empty. The separator therefore depends
        // only on usageTimes: dose "1" and unit "片" give "1片/次".
        if (!usageDose.isEmpty() && !usageTimes.isEmpty()) {
            holder.setText(R.id.use, "用法用量: " + usageDose + "，" + usageTimes);
        } else {
            holder.setText(R.id.use, "用法用量: " + usageDose + usageTimes);
        }

    }


    /**
     * 加载选中和未选中的状态
     */
    private void initCheck(@NotNull BaseViewHolder baseViewHolder,PartnerQueryPatientRes.MedicinesBean item) {
        // Shows the check icon from the bean's flag and makes the whole root layout the tap target
        // for toggling it.
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.check);

        ((LinearLayout) baseViewHolder.getView(com.jk.personal.R.id.root)).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Flipping the flag on the bean, rather than on the view, keeps the choice across
                // view recycling, because convert reads it back.
                if (item.isCheck()) {
                    item.setCheck(false);
                    checkNum = checkNum - 1;
                } else {
                    item.setCheck(true);
                    checkNum = checkNum + 1;
                }
                // The counter is updated before the callback, so the receiver sees the new total.
                // checkCallBack comes from the constructor and must be non-null by the time a row
                // is tapped.
                checkCallBack.getCheckNum(checkNum);
                // Rebinding the tapped row makes convert redraw its icon from the new flag.
                notifyItemChanged(baseViewHolder.getAbsoluteAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        if (item.isCheck()) {
            imageView.setImageResource(R.mipmap.icon_checked);
        } else {
            imageView.setImageResource(R.mipmap.icon_unchecked);
        }

    }

    /**
     * 获取所有选中的数据
     */
    public List<PartnerQueryPatientRes.MedicinesBean> getAllCheck() {
        // Builds a new list of the checked beans in data order. If nothing is checked, the list is
        // empty.
        List<PartnerQueryPatientRes.MedicinesBean> rel = new ArrayList<>();

        for (PartnerQueryPatientRes.MedicinesBean bean : getData()) {
            if (bean.isCheck())
                rel.add(bean);
        }
        return rel;
    }

    /**
     * Receives the running checkNum after each toggle.
     */
    public interface CheckCallBack {
        void getCheckNum(Integer checkNum);
    }
}
