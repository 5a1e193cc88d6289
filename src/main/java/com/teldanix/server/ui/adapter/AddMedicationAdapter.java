/*
 * Binds drug entries to item_add_medication rows, showing name, specification, manufacturer and
 * unit price behind fixed label prefixes. It hides the divider under the final row so the list
 * ends without a trailing line.
 */
package com.teldanix.server.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.ZhiYaoYunDrugListEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddMedicationAdapter extends BaseQuickAdapter<ZhiYaoYunDrugListEntity, BaseViewHolder> {

    public AddMedicationAdapter(@Nullable List<ZhiYaoYunDrugListEntity> data) {
        super(R.layout.item_add_medication, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ZhiYaoYunDrugListEntity item) {
        helper.setText(R.id.name, item.getDrugName());
        helper.setText(R.id.Specification, "规格：" + item.getSpecification());
        helper.setText(R.id.CompanyName, "厂商：" + item.getCompanyName());
        helper.setText(R.id.price, "¥：" + item.getDrugUnitPrice());
        // Visibility is set on every bind because recycled rows keep the divider state of the item
        // they showed before.
        lastLineShow(helper, helper.getView(R.id.line));
    }

    /**
     * 隐藏最后一项下面的分割线
     *
     * @param helper
     * @param view
     */
    private void lastLineShow(@NotNull BaseViewHolder helper, View view) {
        // On an empty list nothing is changed. With 3 items, position 2 hides its line and
        // positions 0 and 1 show theirs.
        if (getData() != null && getData().size() > 0) {
            if (helper.getAdapterPosition() == getData().size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
