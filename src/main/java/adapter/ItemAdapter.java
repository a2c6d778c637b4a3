package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list or grid adapter over a list of items: a new item view comes from the store's onCreateView, and every
 * shown view, new or reused, is filled by its onUpdateView.
 */
public class ItemAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final CacheStore<T> store;
    private final List<T> data = new ArrayList<>();

    public ItemAdapter(LayoutInflater inflater, CacheStore<T> store) {
        this.inflater = inflater;
        this.store = store;
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) data.addAll(items);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        View view = convertView != null ? convertView : store.onCreateView(inflater, position, item);
        store.onUpdateView(view, position, item);
        return view;
    }
}
