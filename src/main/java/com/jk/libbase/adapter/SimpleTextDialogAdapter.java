/*
 * Shows each option of a bottom dialog in the platform's simple_list_item_1 row, writing the
 * string into android.R.id.text1, the text view that layout provides.
 */
package com.jk.libbase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 底部选项弹框的文字列表，每行一项。
 */
public class SimpleTextDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SimpleTextDialogAdapter(List<String> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(android.R.id.text1, item);
    }
}
