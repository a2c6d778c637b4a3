/*
 * Adapts a list of items for an AdapterView, leaving each row's layout to an ItemCreator.
 * onCreateView makes a row only when no recycled view is offered, while onUpdateView fills every
 * row, new or reused, with its item.
 */
package oms.mmc.fu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import fk.ItemCreator;

/** A list whose rows its {@link ItemCreator} makes and fills. */
public class LingFuListAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ItemCreator<T> creator;
    private List<T> data = new ArrayList<>();

    public LingFuListAdapter(LayoutInflater inflater, ItemCreator<T> creator) {
        this.inflater = inflater;
        this.creator = creator;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount returns 0 rather than failing. A non-null list
        // is kept as the same reference.
        this.data = data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : creator.onCreateView(inflater, position, getItem(position));
        // A reused row still shows the item it was last filled with, so this runs on every call to
        // overwrite it.
        creator.onUpdateView(view, position, getItem(position));
        return view;
    }
}
