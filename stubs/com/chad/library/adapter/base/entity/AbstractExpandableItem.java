/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: a row (of a multi-type list) with sub rows that the adapter shows below it while it is expanded. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements MultiItemEntity {
    private boolean expanded;
    private List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) subItems = new ArrayList<>();
        subItems.add(subItem);
    }

    /** Depth of the row: 0 for the top level. */
    public abstract int getLevel();
}
