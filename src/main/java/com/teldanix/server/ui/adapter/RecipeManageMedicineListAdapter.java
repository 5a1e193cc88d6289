/*
 * Shows the drugs of one prescription as rows of name, "×" count and description, nested inside
 * the prescription management list.
 */
package com.teldanix.server.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.DrugInfosEntity;

import org.jetbrains.annotations.NotNull;

public class RecipeManageMedicineListAdapter extends BaseQuickAdapter<DrugInfosEntity, BaseViewHolder> {
    public RecipeManageMedicineListAdapter() {
        super(R.layout.item_medicine_count);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DrugInfosEntity item) {
        helper.setText(R.id.tv_medicine_name, item.getName());
        helper.setText(R.id.tv_count, "×" + item.drugNum);
        helper.setText(R.id.tv_describe, item.getDescribe());

        // Hides the dashed divider on the last row only; with three drugs, position 2 loses it.
        helper.setGone(R.id.line_dash, helper.getLayoutPosition() == getItemCount() - 1);

    }
}
