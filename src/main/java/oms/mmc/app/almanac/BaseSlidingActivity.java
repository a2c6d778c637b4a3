/*
 * The sliding menu wraps the whole screen. Any content the screen sets goes into the menu as its
 * content, and the menu itself becomes the activity's view. SlideMenuView goes behind it, and its
 * item clicks come back here.
 */
package oms.mmc.app.almanac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.app.almanac.slidingmenu.SlidingActivityBase;
import oms.mmc.app.almanac.slidingmenu.SlidingMenu;
import oms.mmc.app.almanac.util.AlmanacConstant;
import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.app.view.SlideMenuView;
import oms.mmc.util.ActivityUtil;

/**
 * The older almanac's screen with the sliding menu (SlideMenuView) behind its content. A menu item closes the menu and
 * does its job: the date picking, back to today and the system calendar (told to the day pages by the broadcasts of
 * AlmanacConstant), the settings, rating the app.
 */
public class BaseSlidingActivity extends BaseFragmentActivity implements SlidingActivityBase, SlideMenuView.OnMenuItemClickListener {
	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Made before super.onCreate because setContentView(View) dereferences it, and any content
		// set from that point on must find it.
		mSlidingMenu = new SlidingMenu(this);
		super.onCreate(savedInstanceState);
		SlideMenuView menu = new SlideMenuView(this);
		menu.setOnMenuItemClick(this);
		setBehindContentView(menu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout root's own layout params are dropped; going
		// through the View overload also skips the base class's title-bar button setup.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
		// The activity's view is the menu, with the given view inside it as the content.
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setBehindContentView(View view) {
		mSlidingMenu.setMenu(view);
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// The given layout params are not used.
		mSlidingMenu.setMenu(view);
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}

	@Override
	public void onClickMenuItem(String key) {
		// The menu closes for every key, and an unknown key does nothing more.
		showContent();
		if (SlideMenuView.KEY_YIJIZERI.equals(key)) {
			startActivity(new Intent(this, ZeRiActivity.class));
		} else if (SlideMenuView.KEY_TODAY.equals(key)) {
			// setPackage limits the broadcast to this app's own receivers, the day pages that
			// listen for it.
			sendBroadcast(new Intent(AlmanacConstant.ACTION_BACK_TODAY).setPackage(getPackageName()));
		} else if (SlideMenuView.KEY_RICHENG.equals(key)) {
			sendBroadcast(new Intent(AlmanacConstant.ACTION_RICHENG).setPackage(getPackageName()));
		} else if (SlideMenuView.KEY_SETTINGS.equals(key)) {
			startActivity(new Intent(this, SettingActivity.class));
		} else if (SlideMenuView.KEY_MARK.equals(key)) {
			ActivityUtil.openAppMarket(this);
		}
	}
}
