/*
 * Contract for a list-like view that holds a ScrollListAdapter, reports attach-state changes and
 * returns the view at a given position.
 */
package scroll;

import android.view.View;

import listadapter.ScrollListAdapter;

/**
 * ListView 接口
 *
 */
public interface ListViewInterface extends ContextHolder {
    void setListAdapter(ScrollListAdapter adapter);

    ScrollListAdapter getListAdapter();

    void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener);

    View getViewByPosition(int position);
}
