/*
 * Feeds a ViewPager from an ordered list of tabs, each holding a title, a fragment class and an
 * argument Bundle; addTab and clearTab change the list and notify the pager. getItem builds a
 * fresh fragment for a position, while getBaseFragment and onPageSelected look up an existing
 * fragment using the tab title as its FragmentManager tag. On selection, a found fragment that
 * implements PageLoadable is told to load its page.
 */
package com.velviria.almanac.qifu.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.dialog.PageLoadable;

import com.velviria.almanac.base.fragment.BaseLingjiFragment;

import java.util.ArrayList;

/**
 * 祈福加载不同界面的adapter
 *
 */
public class QiFuProgressAdapter extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener {
	private Context mContext;

	private FragmentManager mFragmentManager;
	/**
	 * List order is page order; positions index straight into it, so a position outside 0 to size
	 * minus one throws from ArrayList.get.
	 */
	private final ArrayList<TabInfo> mTabs;

	public QiFuProgressAdapter(FragmentManager fragmenManager, Context context) {
		super(fragmenManager);
		this.mContext = context;
		mFragmentManager = fragmenManager;
		mTabs = new ArrayList<TabInfo>();
	}

	public void addTab(String title, Class<?> clazz, Bundle args) {
		TabInfo info = new TabInfo(title, clazz, args);
		mTabs.add(info);
		notifyDataSetChanged();
	}

	public void clearTab() {
		mTabs.clear();
		notifyDataSetChanged();
	}

	public BaseLingjiFragment getBaseFragment(int position) {

		String tag = getTab(position);
		BaseLingjiFragment fragment = (BaseLingjiFragment) mFragmentManager
				.findFragmentByTag(tag);
		if (fragment == null) {
			// With no fragment registered under the title, a new instance from getItem is returned
			// without being added to the manager.
			return (BaseLingjiFragment) getItem(position);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = mTabs.get(position);
		// Fragment.instantiate creates a new instance by class name on every call and hands it the
		// tab's Bundle as arguments.
		return Fragment.instantiate(mContext, TabInfo.getClazz(info).getName(),
				TabInfo.getArgs(info));
	}

	public String getTab(int position) {
		TabInfo info = mTabs.get(position);
		return TabInfo.getTitle(info);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		Fragment fragment = mFragmentManager.findFragmentByTag(getTab(position));
		if (fragment != null) {
			if (fragment instanceof PageLoadable) {
				((PageLoadable) fragment).onLoadPage();
			}
		}
	}

	static final class TabInfo {
		private final String title;
		private final Class<?> clazz;
		private final Bundle args;

		TabInfo(String title, Class<?> clazz, Bundle args) {
			this.title = title;
			this.clazz = clazz;
			this.args = args;
		}

		static String getTitle(TabInfo tabInfo) {
			return tabInfo.title;
		}

		static Class getClazz(TabInfo tabInfo) {
			return tabInfo.clazz;
		}

		static Bundle getArgs(TabInfo tabInfo) {
			return tabInfo.args;
		}
	}

}
