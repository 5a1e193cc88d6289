package com.jk.libbase.ui.adapter.expandablerecycleradapter.model;

import java.util.List;

/**
 * An item of a BaseExpandableAdapter that can show its children below itself.
 */
public interface ExpandableListItem {

    /**
     * The children shown when expanded; null or empty when there are none.
     */
    List<?> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
