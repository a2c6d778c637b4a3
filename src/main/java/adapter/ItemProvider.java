package adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Supplies the layout, binding and click handling for one item type. The context and data fields
 * are public and stay null until something assigns them.
 */
public abstract class ItemProvider<T, V extends BaseViewHolder> {
    public Context context;

    public List<T> data;

    /**
     * layout resource id
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * @param helper   BaseViewHolder
     * @param data     data
     * @param position position
     */
    public abstract void convert(V helper, T data, int position);

    /**
     * Click callback; does nothing by default.
     *
     * @param helper   BaseViewHolder
     * @param data     data
     * @param position position
     */
    public void onItemClick(V helper, T data, int position) {

    }

    /**
     * Long click callback; not consumed by default.
     *
     * @param helper   BaseViewHolder
     * @param data     data
     * @param position position
     */
    public boolean onItemLongClick(V helper, T data, int position) {
        // Returning false leaves the long click unconsumed, so it is not treated as handled.
        return false;
    }

}
