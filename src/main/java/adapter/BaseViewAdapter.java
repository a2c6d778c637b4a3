/*
 * Keeps items in its own list and shows them through a ViewAdapterCallback. getView asks the
 * callback for a new row only when no recycled view is offered, then always binds the item, so
 * reused rows are refilled. setList clears, then re-adds, and neither it nor addAll calls
 * notifyDataSetChanged, so callers must.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list's adapter over its items, whose row views a ViewAdapterCallback makes and fills. */
public class BaseViewAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ViewAdapterCallback<T> callback;
    private final List<T> list = new ArrayList<>();

    public BaseViewAdapter(LayoutInflater inflater, ViewAdapterCallback<T> callback) {
        this.inflater = inflater;
        this.callback = callback;
    }

    public void addAll(List<T> items) {
        if (items != null) list.addAll(items);
    }

    /**
     * Hands out the live list, not a copy, so edits through it change what the adapter shows.
     */
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> items) {
        list.clear();
        addAll(items);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        View view = convertView != null ? convertView : callback.onCreateItemView(inflater, parent, position, item);
        callback.onBindItemView(view, position, item);
        return view;
    }
}
