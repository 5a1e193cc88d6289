/*
 * Binds consultation summary entries to rows showing avatar, name, creation time and content. Null
 * names and contents show as empty text, and the avatar uses a default doctor image both while it
 * loads and when loading fails.
 */
package com.teldanix.server.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldanix.server.R;
import com.jk.libbase.utils.DateUtil;
import com.jk.libbase.utils.GlideUtil;
import com.netease.nim.uikit.api.model.chatroom.PatientConditionQueryRes;

import java.text.SimpleDateFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description: 问诊总结适配器
 */
public class SummaryOfConsultationAdapter extends BaseQuickAdapter<PatientConditionQueryRes, BaseViewHolder> {

    public SummaryOfConsultationAdapter(@Nullable List<PatientConditionQueryRes> data) {
        super(R.layout.item_summary_consultation, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PatientConditionQueryRes item) {
        // The same default doctor image is passed as both the placeholder and the error image.
        GlideUtil.loadCircleImage(getContext(),item.getAvatar(), (ImageView) helper.getView(R.id.img),R.mipmap.error_doctor,R.mipmap.error_doctor);
        helper.setText(R.id.name,item.getName()==null?"":item.getName());
        // A new formatter is built per row and renders the creation time as a four-digit year,
        // then month, day, hour and minute.
        helper.setText(R.id.time, DateUtil.getTimeFormat(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        helper.setText(R.id.content,item.getContent()==null?"":item.getContent());
    }
}
