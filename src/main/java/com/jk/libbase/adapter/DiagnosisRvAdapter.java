/*
 * Binds a possibly null list of diagnosis strings to tag rows: each item gets an item_tag_text
 * row, and its text is written into that row's view with id tv.
 */
package com.jk.libbase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jk.libbase.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 处方详情中的诊断标签。
 */
public class DiagnosisRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DiagnosisRvAdapter(@Nullable List<String> data) {
        super(R.layout.item_tag_text, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
