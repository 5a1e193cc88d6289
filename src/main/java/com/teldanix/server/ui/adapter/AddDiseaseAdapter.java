/*
 * Binds a list of diagnosis entities to rows of the item_add_disease layout, showing only each
 * entry's diagnosis name in the name text view. The list given to the constructor, which may be
 * null, becomes the adapter's backing data.
 */
package com.teldanix.server.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.teldanix.server.entity.ZhiYaoYunDiagnosisEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddDiseaseAdapter extends BaseQuickAdapter<ZhiYaoYunDiagnosisEntity, BaseViewHolder> {
    public AddDiseaseAdapter(@Nullable List<ZhiYaoYunDiagnosisEntity> data) {
        super(R.layout.item_add_disease, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ZhiYaoYunDiagnosisEntity item) {
        helper.setText(R.id.name, item.getDiagnoseName());
    }
}
