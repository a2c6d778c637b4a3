/*
 * Routes launch to GuideActivity the first time and to MainActivity afterwards, using a flag in
 * the default SharedPreferences, then finishes so the splash is not kept in the back stack.
 */
package oms.mmc.app.almanac;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import oms.mmc.util.Util;

/**
 * 开场页处理
 */
public class SplashActivity extends Activity {

	final static String KEY_SHOW_GUIDE = "key_show_guide_v300";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Util.hasEclair_MR1()){
			overridePendingTransition (0,0);
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean show = sp.getBoolean(KEY_SHOW_GUIDE, false);
		// The flag is committed before the guide starts, so the guide is shown only on the first
		// launch.
		if (!show) {
			sp.edit().putBoolean(KEY_SHOW_GUIDE, true).commit();
			Intent intent = new Intent(this,GuideActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		if(Util.hasEclair_MR1()){
			overridePendingTransition (0,0);
		}
		finish();
	}
}
