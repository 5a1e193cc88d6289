package com.jk.libbase.ui.adapter.expandablerecycleradapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.libbase.ui.adapter.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.jk.libbase.ui.adapter.expandablerecycleradapter.model.ExpandableListItem;

/**
 * An item view whose model may be an ExpandableListItem: it opens and closes the model's children
 * in the adapter and tells the subclass through onExpansionToggled.
 */
public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem<Object> {

    private ExpandableListItem expandableListItem;
    private BaseExpandableAdapter adapter;
    private RecyclerView.ViewHolder holder;

    /**
     * Called after the model was expanded (true) or collapsed (false).
     */
    public abstract void onExpansionToggled(boolean expanded);

    /**
     * Set by the adapter when it creates the row.
     */
    public void setAdapter(BaseExpandableAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        expandableListItem = model instanceof ExpandableListItem ? (ExpandableListItem) model : null;
    }

    public ExpandableListItem getExpandableListItem() {
        return expandableListItem;
    }

    public void doExpandOrUnexpand() {
        if (expandableListItem == null) {
            return;
        }
        if (expandableListItem.isExpanded()) {
            collapseView();
        } else {
            expandView();
        }
    }

    public void expandView() {
        if (expandableListItem == null || adapter == null) {
            return;
        }
        adapter.expand(holder.getAdapterPosition());
        onExpansionToggled(true);
    }

    public void collapseView() {
        if (expandableListItem == null || adapter == null) {
            return;
        }
        adapter.collapse(holder.getAdapterPosition());
        onExpansionToggled(false);
    }
}
