/*
 * Maps message attachment classes to the view holder classes that draw them, and turns that
 * mapping into RecyclerView view types. register fills two shared static collections: holders for
 * lookup, and types, whose list index is the view type number. getViewType finds a message's
 * holder class and returns its index, and create later uses that same index to build the holder by
 * reflection. Every method is synchronized on the class, so registration and lookup always see the
 * two collections in step.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件类与条目类的登记表；图片用 MsgViewHolderPicture，文本、提示和没有登记的附件用 MsgViewHolderText。
 */
public final class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new HashMap<>();
    /**
     * A view type number is an index here; entries are only appended, never removed, so a number
     * keeps meaning the same holder.
     */
    private static final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    static {
        // Added before any registration so the fallback holder gets view type 0; register's
        // contains check stops it from being added twice.
        types.add(MsgViewHolderText.class);
        register(ImageAttachment.class, MsgViewHolderPicture.class);
    }

    private MsgViewHolderFactory() {
    }

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        holders.put(attach, holder);
        if (!types.contains(holder)) {
            types.add(holder);
        }
    }

    static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            // Walks up the superclass chain, so a subclass of ImageAttachment still maps to
            // MsgViewHolderPicture; interfaces are not checked.
            for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> holder = holders.get(c);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return MsgViewHolderText.class;
    }

    public static synchronized int getViewType(IMMessage message) {
        return types.indexOf(getViewHolderByType(message));
    }

    public static synchronized MsgViewHolderBase create(int viewType, BaseMultiItemFetchLoadAdapter adapter) {
        try {
            // Each holder needs a public constructor taking exactly BaseMultiItemFetchLoadAdapter,
            // or the reflective error is wrapped below; an out-of-range viewType throws
            // IndexOutOfBoundsException unwrapped.
            return types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create view holder " + types.get(viewType), e);
        }
    }
}
