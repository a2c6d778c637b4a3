/*
 * Main screen of a sliding-menu activity, holding a two-page pager: YueLiFragment at index 0 and
 * FlipMainFragment at index 1. Both open on today's date, and the pager starts on page 1. On
 * creation the activity triggers a widget refresh, the remind receiver and an asynchronous
 * certificate check. On the second launch it shows GuideDialog, and finishing that dialog opens
 * the menu. showYueLi and showHuangLi let other code jump to a date on either page.
 */
package oms.mmc.app.almanac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.almanac.slidingmenu.SlidingMenu;
import oms.mmc.app.almanac.ui.BaseAlmanacFragment;
import oms.mmc.app.almanac.ui.FlipMainFragment;
import oms.mmc.app.almanac.ui.YueLiFragment;
import oms.mmc.encryption.CertificateVerify;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.push.RemindReceiver;
import oms.mmc.tools.BaseLingJiReturn;
import oms.mmc.tools.GMLingJiReturn;
import oms.mmc.util.AppConfig;

public class MainActivity extends BaseSlidingActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Launch counter for the guide dialog: 0 before the first launch, 1 after it, and 2 once the
	 * dialog has been shown.
	 */
	final static String KEY_SHOWTIMES_GUIDE = "key_show_times_guide";
	
	private BaseLingJiReturn mReturn;
	
	private ViewPager mViewPager;
	private AlmanacFragmentPagerAdapter mAdapter;
	
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.almanac_activity_main);
		mReturn = new GMLingJiReturn(this);
		mHandler = new Handler();
		
		// 开始所有服务
		BaseWidget.sendUpdate(this);
		RemindReceiver.remind(this, new Intent());
		// 验证是否允许使用此程序
		CertificateVerify.asyncVerify(this);
		
		mAdapter = new AlmanacFragmentPagerAdapter(getSupportFragmentManager());
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(1);
		
		// 第二次启动时显示引导对话框
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int showTimes = preferences.getInt(KEY_SHOWTIMES_GUIDE, 0);
		// The first launch only records the count and the second shows the dialog; after that
		// nothing happens.
		if (showTimes == 0) {
			preferences.edit().putInt(KEY_SHOWTIMES_GUIDE, 1).commit();
		} else if (showTimes == 1) {
			preferences.edit().putInt(KEY_SHOWTIMES_GUIDE, 2).commit();
			
			GuideDialog guideDialog = new GuideDialog(this);
			guideDialog.setOnGuideClickListener(new GuideDialog.OnGuideClickListener() {
				public void onClickFinal() {
					showMenu();
				}
			});
			guideDialog.show();
		}
		
		if (AppConfig.Debug) {
			AppConfig.d("dip--->" + getResources().getInteger(R.integer.dpi));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void showYueLi(boolean anim, int year, int monthOfYear, int day) {
		// Here the date is set before the page changes. showHuangLi does the opposite: it changes
		// page first and sets the date 150 ms later.
		BaseAlmanacFragment fragment = mAdapter.getItem(0);
		fragment.showDate(year, monthOfYear, day);
		mViewPager.setCurrentItem(0, true);
	}

	public void showHuangLi(boolean anim, final int year, final int monthOfYear, final int day) {
		final BaseAlmanacFragment fragment = mAdapter.getItem(1);
        mViewPager.setCurrentItem(1, true);
        mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				fragment.showDate(year, monthOfYear, day);
			}
		}, 150);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt = true;
		
		// While the menu is showing, every key is reported as handled without reaching super.
		// Otherwise the back key goes to mReturn.onBackWork and is consumed.
		if (!getSlidingMenu().isMenuShowing()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mReturn.onBackWork(R.drawable.almanac_ic_launcher);
			} else {
				rt = super.onKeyDown(keyCode, event);
			}
		}
		
		return rt;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		SlidingMenu sm = getSlidingMenu(); 
        // On page 0 the menu cannot be dragged open from the content; the other page allows
        // opening from the margin.
        if (pos == 0) {
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);                
        } else {
            sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        }
	}
	
	private class AlmanacFragmentPagerAdapter extends FragmentPagerAdapter {

		List<BaseAlmanacFragment> mFragments = new ArrayList<BaseAlmanacFragment>();

		public AlmanacFragmentPagerAdapter(FragmentManager fm) {
			super(fm);

			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added; January is passed as 1.
			int monthOfYear = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			
			mFragments.add(YueLiFragment.newInstance(year, monthOfYear, day));
			mFragments.add(FlipMainFragment.newInstance(year, monthOfYear, day));
		}

		@Override
		public BaseAlmanacFragment getItem(int pos) {
			return mFragments.get(pos);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			BaseAlmanacFragment fragment = (BaseAlmanacFragment) super.instantiateItem(container, position);
			// The FragmentManager may return an existing fragment, such as one restored after the
			// activity is recreated. Storing it here makes getItem return the fragment actually
			// shown.
			mFragments.set(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

}
