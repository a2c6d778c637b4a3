/*
 * A PagerAdapter whose pages are plain Views. instantiateItem asks the PagerItem to create a page,
 * adds it to the container and then fills it. destroyItem removes it. Because the page view is
 * itself the key object, isViewFromObject is an identity check. getItemPosition decides whether
 * notifyDataSetChanged keeps or rebuilds the pages.
 */
package com.velviria.almanac.base.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager whose pages one {@link PagerItem} makes and fills. Subclasses give the page count; with forced updates each
 * notifyDataSetChanged makes every page again.
 */
public abstract class CommonPagerAdapter<T> extends PagerAdapter {

    private final LayoutInflater inflater;
    private final PagerItem<T> item;
    private boolean forceUpdate;

    public CommonPagerAdapter(LayoutInflater inflater, PagerItem<T> item) {
        this.inflater = inflater;
        this.item = item;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = item.createItem(inflater, position, null);
        // The view is added to the container before updateItem runs, so the filler sees an
        // attached view.
        container.addView(view);
        item.updateItem(view, position, null);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page.
        // POSITION_UNCHANGED keeps the existing views, so updateItem then runs only when a page is
        // created.
        return forceUpdate ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
