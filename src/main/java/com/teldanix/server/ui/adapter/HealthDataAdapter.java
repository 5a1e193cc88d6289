/*
 * Shows health measurements grouped under date header rows, with an edit mode in which measurement
 * rows can be ticked. Rows come from the list given to setData, not the constructor list, so
 * getItemCount returns zero until setData is called. An entity whose type is 1 becomes a header,
 * and any other type becomes a measurement row. setCbSelect switches edit mode and ticks or clears
 * all rows, getSelectData collects the ticked rows, and ticking a row calls back through
 * OnCheckDataNumChange.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.TrackCheckValuesEntity;
import com.jk.libbase.ui.adapter.HealthBaseAdapter;
import com.jk.libbase.ui.adapter.HealthBaseVH;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HealthDataAdapter extends HealthBaseAdapter<TrackCheckValuesEntity> {

    /**
     * Both constants serve as view types and also as values of the entity's type field.
     */
    private final int DATE_TYPE = 1;
    private final int NORMAL_TYPE = 2;
    private List<TrackCheckValuesEntity> entityList;
    private boolean isEdit;
    private boolean isStepData;

    public HealthDataAdapter(Context ctx, List<TrackCheckValuesEntity> datas) {
        super(ctx, datas);
    }

    /**
     * Called on every checkbox change. The listener is used without a null check, so it must be
     * set before any row is bound or tapped.
     */
    public interface OnCheckDataNumChange {
        void onSelectNum();
    }

    private OnCheckDataNumChange onCheckDataNumChange;

    public void setOnCheckDataNumChange(OnCheckDataNumChange onCheckDataNumChange) {
        this.onCheckDataNumChange = onCheckDataNumChange;
    }

    @Override
    public HealthBaseVH<TrackCheckValuesEntity> getVH(ViewGroup parent) {
        return null;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type from getItemViewType picks the layout and is passed to VH, which looks up
        // only the views that layout holds.
        if (DATE_TYPE == i)
            return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_health_data_title, viewGroup, false), ctx, i);

        return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_data_edit, viewGroup, false), ctx, i);
    }

    public void setData(List<TrackCheckValuesEntity> entityList) {
        this.entityList = entityList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (DATE_TYPE == entityList.get(position).type) {
            return DATE_TYPE;
        }
        return NORMAL_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull HealthBaseVH<TrackCheckValuesEntity> holder, int position) {
        holder.setData(entityList.get(position));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return NotNull.isNotNull(entityList) ? entityList.size() : 0;
    }

    /**
     * isEdit is read during binding and in click handlers, so this full refresh both shows or
     * hides every checkbox and applies the new selection.
     */
    public void setCbSelect(boolean select, boolean isEdit) {
        this.isEdit = isEdit;
        for (TrackCheckValuesEntity item : entityList) {
            if (item.type == NORMAL_TYPE) {
                item.isSelect = select;
            }
        }
        notifyDataSetChanged();
    }

    public List<TrackCheckValuesEntity> getSelectData() {
        List<TrackCheckValuesEntity> ls = new ArrayList<>();
        for (TrackCheckValuesEntity item : entityList) {
            // Only type 2 rows are collected. A row whose type is neither 1 nor 2 is drawn as a
            // measurement, but setCbSelect never ticks it and this method never returns it.
            if (item.isSelect && item.type == NORMAL_TYPE) {
                ls.add(item);
            }
        }
        return ls;
    }

    public List<TrackCheckValuesEntity> getAllData() {
        return entityList;
    }

    /**
     * Takes effect when rows are next bound, because this method does not refresh the list.
     */
    public void setStepData(boolean isStepData) {
        this.isStepData = isStepData;
    }

    public class VH extends HealthBaseVH<TrackCheckValuesEntity> {

        TextView tvTemperature;
        TextView tvTime;
        TextView tvSate;
        CheckBox cbSelect;
        RelativeLayout content;
        TextView headerDate;
        private int viewType;

        public VH(View itemView, Context ctx, int viewType) {
            super(itemView, ctx);
            this.viewType = viewType;
            if (viewType == NORMAL_TYPE) {
                tvTemperature = itemView.findViewById(R.id.tv_temperature);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvSate = itemView.findViewById(R.id.tv_sate);
                cbSelect = itemView.findViewById(R.id.cb_select);
                content = itemView.findViewById(R.id.rl_content);
                // Outside edit mode, a tap on the row only tracks the click. In edit mode it flips
                // the checkbox, which then runs the listener below.
                content.setOnClickListener(view -> {
                    if (isEdit) {
                        boolean isChecked = cbSelect.isChecked();
                        cbSelect.setChecked(!isChecked);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Writes the tick into the entity currently bound to this holder, so the state
                // survives recycling and is what getSelectData reads.
                cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    data.isSelect = isChecked;
                    onCheckDataNumChange.onSelectNum();
                    cbSelect.setChecked(isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                });
            } else {
                headerDate = itemView.findViewById(R.id.tv_date_title);
            }

        }

        @Override
        protected void setDataToView() {
            if (viewType == NORMAL_TYPE) {
                cbSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                cbSelect.setChecked(data.isSelect);
                tvTemperature.setText(String.format("%s %s %s", data.getShowName(), data.unit, data.getShowEx()));
                // Step data shows only month and day, while other data also shows hour and minute.
                tvTime.setText(DateFormat.format(isStepData ? "MM月dd日" : "MM月dd日 HH:mm", data.getCheckTime()));
                tvSate.setText(data.getCheckResultName());
            } else {
                headerDate.setText(data.getShowName());
            }
        }
    }
}
