package com.jk.libbase.ui.adapter.expandablerecycleradapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree: the rows are the top-level items plus the children of every
 * expanded ExpandableListItem, right below it. Subclasses map each item to a type key
 * (getItemViewType) and each key to the item view that draws it (getItemView).
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<BaseExpandableAdapter.ItemHolder> {

    private final List<Object> rows = new ArrayList<>();
    private final List<Object> typeKeys = new ArrayList<>();

    public BaseExpandableAdapter(List data) {
        if (data != null) {
            for (Object item : data) {
                rows.add(item);
                addExpandedChildren(item, rows.size());
            }
        }
    }

    /**
     * The item view for a type key returned by getItemViewType.
     */
    @NonNull
    public abstract AbstractAdapterItem getItemView(Object type);

    /**
     * The type key of an item; items with equal keys share their item view kind.
     */
    public abstract Object getItemViewType(Object t);

    @Override
    public int getItemViewType(int position) {
        Object key = getItemViewType(rows.get(position));
        int index = typeKeys.indexOf(key);
        if (index < 0) {
            typeKeys.add(key);
            index = typeKeys.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractAdapterItem item = getItemView(typeKeys.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        ItemHolder holder = new ItemHolder(root, item);
        if (item instanceof AbstractExpandableAdapterItem) {
            ((AbstractExpandableAdapterItem) item).setAdapter(this, holder);
        }
        item.onBindViews(root);
        item.onSetViews();
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.item.onUpdateViews(rows.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Shows the children of the ExpandableListItem at position below it.
     */
    public void expand(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof ExpandableListItem)) {
            return;
        }
        ExpandableListItem item = (ExpandableListItem) rows.get(position);
        if (item.isExpanded()) {
            return;
        }
        item.setExpanded(true);
        int added = addExpandedChildren(item, position + 1);
        notifyItemChanged(position);
        if (added > 0) {
            notifyItemRangeInserted(position + 1, added);
        }
    }

    /**
     * Hides the rows below the ExpandableListItem at position that its expansion shows.
     */
    public void collapse(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof ExpandableListItem)) {
            return;
        }
        ExpandableListItem item = (ExpandableListItem) rows.get(position);
        if (!item.isExpanded()) {
            return;
        }
        int removed = visibleChildCount(item);
        item.setExpanded(false);
        for (int i = 0; i < removed; i++) {
            rows.remove(position + 1);
        }
        notifyItemChanged(position);
        if (removed > 0) {
            notifyItemRangeRemoved(position + 1, removed);
        }
    }

    /**
     * Inserts the visible descendants of an expanded item at index; returns how many.
     */
    private int addExpandedChildren(Object item, int index) {
        if (!(item instanceof ExpandableListItem) || !((ExpandableListItem) item).isExpanded()) {
            return 0;
        }
        List<?> children = ((ExpandableListItem) item).getChildItemList();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (Object child : children) {
            rows.add(index + count, child);
            count++;
            count += addExpandedChildren(child, index + count);
        }
        return count;
    }

    private int visibleChildCount(ExpandableListItem item) {
        List<?> children = item.getChildItemList();
        if (!item.isExpanded() || children == null) {
            return 0;
        }
        int count = children.size();
        for (Object child : children) {
            if (child instanceof ExpandableListItem) {
                count += visibleChildCount((ExpandableListItem) child);
            }
        }
        return count;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final AbstractAdapterItem item;

        ItemHolder(View itemView, AbstractAdapterItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
