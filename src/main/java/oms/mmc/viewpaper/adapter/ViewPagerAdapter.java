/*
 * Serves a ViewPager from a list of ready-made views, each view being its own page key. addView
 * inserts a view and refreshes the pager, instantiateItem attaches a view and tells the listener,
 * and destroyItem detaches it.
 */
package oms.mmc.viewpaper.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.ViewCreateListener;

/** The guide's pages, each a view; a page put in the pager is told to the listener with its index. */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<View> mViews = new ArrayList<>();
    private final ViewCreateListener mListener;

    public ViewPagerAdapter(ViewCreateListener listener) {
        mListener = listener;
    }

    public void addView(View view) {
        mViews.add(view);
        notifyDataSetChanged();
    }

    public void addView(View view, int index) {
        mViews.add(index, view);
        notifyDataSetChanged();
    }

    /** The page at the index. */
    public View getList(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so destroyItem must detach it before it is attached
        // again.
        container.addView(view);
        // This runs on every attach, not once per view, so the listener's setup must allow being
        // repeated.
        mListener.onCreateItemView(view, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a view inserted at an
        // index shows in its place.
        return POSITION_NONE;
    }
}
