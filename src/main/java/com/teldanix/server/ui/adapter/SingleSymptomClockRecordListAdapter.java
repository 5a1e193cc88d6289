/*
 * Lists symptom check-in records grouped under month headers. Header items are read as month
 * entities and other items as record entries. A shared isCanChecked flag decides whether each
 * record shows its check box, and each record's own isChecked picks the check image. Callers
 * switch check mode with setIsCanCheckedAndNotifyDataSetChange to redraw at once, or with
 * setCanChecked when they refresh the list themselves.
 */
package com.teldanix.server.ui.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.MonthTypeEntity;
import com.teldanix.server.entity.SymptomClockAllDataEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SingleSymptomClockRecordListAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {


    public boolean isCanChecked;


    public SingleSymptomClockRecordListAdapter(int layoutResId, int sectionHeadResId, @Nullable List<SectionEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull SectionEntity item) {
        // Header items must be MonthTypeEntity instances; any other header class makes this cast
        // throw.
        MonthTypeEntity monthTypeEntity = (MonthTypeEntity) item;
        helper.setText(R.id.tv_month, monthTypeEntity.monthText);


    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SectionEntity item) {
        // Non-header items must be record entries, or this cast throws.
        SymptomClockAllDataEntity.RespListDTO respListDTO = (SymptomClockAllDataEntity.RespListDTO) item;
        ImageView imageView = helper.getView(com.jk.personal.R.id.iv_check);
        imageView.setVisibility(isCanChecked ? View.VISIBLE : View.GONE);
        imageView.setImageResource(respListDTO.isChecked ? R.drawable.bg_cb_alnormal : R.drawable.bg_cb_normal);

        helper.setText(R.id.tv_status_name, respListDTO.symptomLevelName);
        // updateTime is shown as month, day, hour and minute with no year, e.g. 03月07日 09:05.
        helper.setText(R.id.tv_date_time, DateFormat.format("MM月dd日 HH:mm", respListDTO.updateTime));

    }


    public void setIsCanCheckedAndNotifyDataSetChange(boolean canChecked) {
        isCanChecked = canChecked;
        notifyDataSetChanged();
    }

    /**
     * Changes the flag without notifying, so rows already on screen keep their old check-box
     * visibility until the next refresh.
     */
    public void setCanChecked(boolean checked) {
        isCanChecked = checked;
    }

}
