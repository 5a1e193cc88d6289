/*
 * Adapts the panel's message list to RecyclerView rows. MsgViewHolderFactory maps each message to
 * a view type and creates a MsgViewHolderBase for it. Its createView builds the row once, and its
 * bind fills the row for each position. The Container is kept so item classes can reach the
 * session through getMsgAdapter.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 会话消息列表的适配器：按消息的附件类型选出注册的条目类。
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {

    private final Container container;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        // data is the list that MessageListPanelEx changes directly, so it is not copied here.
        super(recyclerView, data);
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    @Override
    protected int getViewType(IMMessage item) {
        return MsgViewHolderFactory.getViewType(item);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own item object, stored in the Holder so that rebinding reuses its
        // views.
        MsgViewHolderBase base = MsgViewHolderFactory.create(viewType, this);
        return new Holder(base.createView(parent), base);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // data is the base class's list, and position indexes it directly.
        holder.base.bind(data.get(position), position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final MsgViewHolderBase base;

        Holder(android.view.View itemView, MsgViewHolderBase base) {
            super(itemView);
            this.base = base;
        }
    }
}
