/*
 * Adapts a list of items to an Android BaseAdapter. The adapter keeps its own copy of the items.
 * For each row it inflates or reuses the view through ViewHolder.get with one layout resource,
 * then hands filling the row to the subclass's bindView. setItems replaces the whole contents and
 * redraws the list.
 */
package com.velviria.almanac.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velviria.almanac.base.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Copies into the adapter's own list instead of adopting the argument, so later changes to the
     * caller's list are not seen. A null argument throws at addAll.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when setItems reorders the data.
        return position;
    }

    protected int layoutRes;

    public BaseHolderAdapter(Context context, int layoutRes) {
        this(context, null, layoutRes);
    }

    public BaseHolderAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = new ArrayList<>(items);
        }
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutRes, position);
        bindView(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    public abstract void bindView(ViewHolder holder, T obj);
}
