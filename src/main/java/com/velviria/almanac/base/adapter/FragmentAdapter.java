package com.velviria.almanac.base.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter whose pages are added as tabs: a name (the pager's fragment tag), the
 * fragment class and its arguments. Each page's fragment is made when the pager first needs it.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Tab> tabs = new ArrayList<>();

    private static final class Tab {
        final String name;
        final Class<?> fragmentClass;
        final Bundle args;

        Tab(String name, Class<?> fragmentClass, Bundle args) {
            this.name = name;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public FragmentAdapter(FragmentManager manager, Context context) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public void addTab(String name, Class<?> fragmentClass, Bundle args) {
        tabs.add(new Tab(name, fragmentClass, args));
        notifyDataSetChanged();
    }

    public void clearTab() {
        tabs.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Tab tab = tabs.get(position);
        return Fragment.instantiate(context, tab.fragmentClass.getName(), tab.args);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
