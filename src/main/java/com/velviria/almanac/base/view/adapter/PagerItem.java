package com.velviria.almanac.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The page of a {@link CommonPagerAdapter}: createItem makes a page's view, updateItem fills it (when it is made and,
 * with forced updates, on each notifyDataSetChanged). The adapter holds no items of its own: data is null.
 */
public abstract class PagerItem<T> {

    public abstract View createItem(LayoutInflater inflater, int position, T data);

    public void updateItem(Object object, int position, T data) {
    }
}
