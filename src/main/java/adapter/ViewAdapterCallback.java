package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Makes and fills the row views of a BaseViewAdapter (the list fragment base AlcBaseListFragment is one). */
public interface ViewAdapterCallback<T> {
    /** A new row view for the item at [position]. */
    View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int position, T item);

    /** Shows the item at [position] in its row view. */
    void onBindItemView(View view, int position, T item);
}
