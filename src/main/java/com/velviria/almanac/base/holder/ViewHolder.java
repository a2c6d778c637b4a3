package com.velviria.almanac.base.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row holder of the list-view adapters: get inflates the row once and keeps the holder on it as its tag, and the
 * views of the row are found by id once, then cached.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;
    private int position;

    private ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    /** The holder of a reused row, or of a row inflated from layoutRes when there is none to reuse. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false))
                : (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public ViewHolder setProgress(int id, int progress) {
        ((ProgressBar) getView(id)).setProgress(progress);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /** Shows the view, or takes it out of the layout (GONE). */
    public ViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** The same as setVisible, under the name other adapters call. */
    public ViewHolder setShown(int id, boolean shown) {
        return setVisible(id, shown);
    }
}
