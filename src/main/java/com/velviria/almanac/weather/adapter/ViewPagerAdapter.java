package com.velviria.almanac.weather.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;

import java.util.List;

/**
 * The weather page's pager: one page per saved city, titled with the city's name. The lists are
 * the page's own, changed in place; each change is followed by notifyDataSetChanged, after which
 * every page is placed anew.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<CityInfo> cities;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CityInfo> cities) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.cities = cities;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cities == null || position >= cities.size() ? null : cities.get(position).getCity();
    }
}
