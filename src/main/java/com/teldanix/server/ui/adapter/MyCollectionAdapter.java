/*
 * Lists collected drugs with a checkbox on each row and reports which rows are ticked. Tick state
 * lives in checkList, keyed by adapter position rather than by item. It starts as false for each
 * position of the list passed to the constructor. Each bind writes the row text, hides the divider
 * on the last row, restores the checkbox from checkList and then attaches a listener that writes
 * changes back. getCheckData maps the true entries back to items by position.
 */
package com.teldanix.server.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.DrugListEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyCollectionAdapter extends BaseQuickAdapter<DrugListEntity, BaseViewHolder> {

    /**
     * Insertion-ordered, so getCheckData returns ticked items in the order their positions were
     * first added, which for the initial entries is list order.
     */
    Map<Integer, Boolean> checkList = new LinkedHashMap<Integer, Boolean>();

    public MyCollectionAdapter(@Nullable List<DrugListEntity> data) {
        super(R.layout.item_my_collection, data);
        // Null or empty input leaves the map empty; rows bound later then default to unchecked.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                checkList.put(i, false);
            }
        }
        // Registers the checkbox for the base adapter's child click handling.
        addChildClickViewIds(R.id.check);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, DrugListEntity data) {
        // Name and specification are joined with no separator.
        baseViewHolder.setText(R.id.name, data.getDrugName() + data.getDrugSpecification());
        baseViewHolder.setText(R.id.drugFactory, new StringBuilder().append("厂商：").append(data.getDrugFactory()).toString());
        StringBuilder usage = new StringBuilder();
        usage.append("用法用量：")
                .append(data.getDrugRouteName())
                .append(",")
                .append(data.getMedicationFrequencyName())
                .append(",每次")
                .append(data.getOnceDose())
                .append(data.getOnceUnit());
        baseViewHolder.setText(R.id.method, usage.toString());
        View line = baseViewHolder.getView(R.id.line);
        CheckBox check = baseViewHolder.getView(R.id.check);
        // The state is restored before the new listener is attached, so on a recycled checkbox the
        // listener from the earlier bind fires and writes the same restored value back under this
        // row's position.
        lastLineShow(baseViewHolder, line);
        initCheckBoxStatus(baseViewHolder, check);
        initCheck(check, baseViewHolder);
    }

    private void initCheck(CheckBox check, BaseViewHolder baseViewHolder) {
        check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each change records the new value under the holder's current position,
                    // adding an entry if that position had none.
                    checkList.put(baseViewHolder.getPosition(), true);
                } else {
                    checkList.put(baseViewHolder.getPosition(), false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }

        });
    }

    private void initCheckBoxStatus(BaseViewHolder baseViewHolder, CheckBox check) {
        // Rows without an entry show unchecked.
        boolean checked = false;
        // Scans every entry for the key equal to the row's adapter position; with no match the box
        // stays unchecked.
        for (Map.Entry<Integer, Boolean> entry : checkList.entrySet()) {
            if (entry.getKey().equals(baseViewHolder.getAdapterPosition())) {
                checked = entry.getValue();
            }
        }
        check.setChecked(checked);
    }

    private void lastLineShow(@NotNull BaseViewHolder baseViewHolder, View line) {
        if (getData() != null && getData().size() > 0) {
            // Only the last row hides its divider; with no data the divider's visibility is left
            // unchanged.
            if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new list on each call, using each true entry's key as an index into getData();
     * entries {0:false, 1:true, 2:true} return items 1 and 2.
     */
    public List<DrugListEntity> getCheckData() {
        List<DrugListEntity> resultList = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkList.entrySet()) {
            if (entry.getValue()) {
                resultList.add(getData().get(entry.getKey()));
            }
        }
        return resultList;
    }
}
