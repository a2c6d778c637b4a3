package fk;

import android.view.LayoutInflater;
import android.view.View;

/** Makes and fills one row of a list adapter ({@code adapter.LingFuListAdapter}). */
public abstract class ItemCreator<T> {
    public abstract View onCreateView(LayoutInflater inflater, int position, T data);

    public void onUpdateView(View view, int position, T data) {
    }
}
