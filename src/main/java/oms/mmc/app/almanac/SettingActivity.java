/*
 * Shows the almanac settings screen, whose seven checkboxes and language radio group write to the
 * default SharedPreferences as soon as they change. initView copies each stored value into a
 * field. onBack re-reads the preferences and compares them with those copies. A changed push
 * toggle schedules or cancels the alarm. Any other change sends a widget-update broadcast and
 * restarts MainActivity in a fresh task. The top-left button and the back key both end in onBack,
 * so either exit runs this check.
 */
package oms.mmc.app.almanac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.almanac.util.AlmanacConstant;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

public class SettingActivity extends BaseMMCActivity implements CompoundButton.OnCheckedChangeListener, AlmanacConstant {

	public static final String ENABLE_LOCAL_PUSH = "enable_show_local_push";
	public static final String LANGUAGE_ITEM = "language";
	
	private SharedPreferences mSp;
	/**
	 * Snapshots taken once in initView, before the user touches anything; onBack compares fresh
	 * preference reads against them, so they must not be updated while the screen is open.
	 */
	private boolean enableInternationalDay;
	private boolean enableTraditionalDay;
	private boolean enableJieQi;
	private boolean enableLocalPush;
	private boolean enableNativeDay;
	private boolean enableDaoDay;
	private boolean enableFoDay;
	private int languageItem;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.almanac_activity_settting);
		mSp = PreferenceManager.getDefaultSharedPreferences(this);
		initView();
	}
	
	@Override
	protected void setupTopLeftBottom(Button button) {
		// Routing this button through onBack gives it the same change check as the hardware back
		// key.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}
	
	private void initView() {
		// Each default here must match the one used in onBack, or an unset key would read
		// differently in the two places and count as a change.
		enableInternationalDay = mSp.getBoolean("huangli_setting_internation", true);
		enableTraditionalDay   = mSp.getBoolean("huangli_setting_traditional", true);
		enableNativeDay = mSp.getBoolean("huangli_setting_native",true);
		enableJieQi = mSp.getBoolean("huangli_setting_jieqi", true);
		enableLocalPush = mSp.getBoolean(ENABLE_LOCAL_PUSH, true);
		enableDaoDay = mSp.getBoolean("huangli_setting_dao", true);
		enableFoDay = mSp.getBoolean("huangli_setting_fo", true);
		languageItem = mSp.getInt(LANGUAGE_ITEM, 0);
		
		// The tag carries the preference key, so the shared onCheckedChanged can save any box
		// without knowing which one it is.
		setupCheckBox(R.id.setting_international_checkbox, enableInternationalDay, "huangli_setting_internation", this);
		setupCheckBox(R.id.setting_traditional_checkbox, enableTraditionalDay, "huangli_setting_traditional", this);
		setupCheckBox(R.id.setting_jieqi_checkbox, enableJieQi, "huangli_setting_jieqi", this);
		setupCheckBox(R.id.setting_native_checkbox, enableNativeDay, "huangli_setting_native", this);
		setupCheckBox(R.id.setting_fo_checkbox, enableFoDay, "huangli_setting_fo", this);
		setupCheckBox(R.id.setting_dao_checkbox, enableDaoDay, "huangli_setting_dao", this);
		setupCheckBox(R.id.setting_local_push_checkbox, enableLocalPush, ENABLE_LOCAL_PUSH, this);
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.setting_language_radiogroup);
		// The listener is attached before check(), so the initial selection can fire it and commit
		// the value just read, which keeps onBack's comparison equal.
		rg.setOnCheckedChangeListener(mLanguageCheckedChangeListener);
		
		// Maps the stored index to a radio id in the same 0–3 order the listener uses; a stored
		// value outside 0–3 leaves checkedId at 0.
		int checkedId = 0;
		if (languageItem == 0) {
			checkedId = R.id.setting_language_item_auto;
		} else if (languageItem == 1) {
			checkedId = R.id.setting_language_item_cn;
		} else if (languageItem == 2) {
			checkedId = R.id.setting_language_item_hk;
		} else if (languageItem == 3) {
			checkedId = R.id.setting_language_item_tw;
		}
		
		rg.check(checkedId);
	}
	
	private void setupCheckBox(int id, boolean check, Object tag, CompoundButton.OnCheckedChangeListener l) {
		CheckBox checkbox = (CheckBox) findViewById(id);
		checkbox.setChecked(check);
		checkbox.setTag(tag);
		checkbox.setOnCheckedChangeListener(l);
	}
	

	/**
	 * 当语言改变时,回调得到的id,然后处理，并保存
	 */
	private RadioGroup.OnCheckedChangeListener mLanguageCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Inverse of initView's mapping, e.g. the hk item saves 2; commit() writes
			// synchronously, so onBack sees the value at once.
			int item = 0;
			if (checkedId == R.id.setting_language_item_auto) {
				item = 0;
			} else if (checkedId == R.id.setting_language_item_cn) {
				item = 1;
			} else if (checkedId == R.id.setting_language_item_hk) {
				item = 2;
			} else if (checkedId == R.id.setting_language_item_tw) {
				item = 3;
			}
			mSp.edit().putInt(LANGUAGE_ITEM, item).commit();
		}
	};
	
	/**
	 * 返回时检查设置是否改变，改变则刷新主界面
	 */
	public void onBack() {
		boolean isChange = false;
		final boolean enableInternationalDay = mSp.getBoolean("huangli_setting_internation", true);
		final boolean enableTraditionalDay   = mSp.getBoolean("huangli_setting_traditional", true);
		final boolean enableJieQi = mSp.getBoolean("huangli_setting_jieqi", true);
		boolean enableLocalPush = mSp.getBoolean(ENABLE_LOCAL_PUSH, true);
		boolean enableNative = mSp.getBoolean("huangli_setting_native",true);
		boolean enableFo     = mSp.getBoolean("huangli_setting_fo",    true);
		boolean enableDao    = mSp.getBoolean("huangli_setting_dao",   true);
		final int language = mSp.getInt(LANGUAGE_ITEM, 0);
		
		// A language change also re-applies the locale before the restart, e.g. 0 at open and 3
		// now updates the config with 3.
		if (language != languageItem) {
			isChange = true;
			AlmanacApplication.updateLocaleConfig(this, language);
		}
		if (enableNative != enableNativeDay) {
			isChange = true;
		}
		if (enableFo != enableFoDay) {
			isChange = true;
		}
		if (enableDao != enableDaoDay) {
			isChange = true;
		}
		if (enableInternationalDay != this.enableInternationalDay) {
			isChange = true;
		}
		if (enableTraditionalDay != this.enableTraditionalDay) {
			isChange = true;
		}
		if (enableJieQi != this.enableJieQi) {
			isChange = true;
		}
		// The push toggle does not set isChange: it only schedules the next alarm when turned on
		// or cancels it when turned off, so on its own it never restarts the app.
		if (enableLocalPush != this.enableLocalPush) {
			if (enableLocalPush) {
				NotifyReceiver.notifyNextAlarm(this);
			} else {
				NotifyReceiver.cancelAlarm(this);
			}
		}
		
		if (isChange) {
			Intent intent = new Intent("oms.mmc.app.almanac.UpdateWidget").setPackage(getPackageName()); //更新桌面插件
			sendBroadcast(intent);
			finish();
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			// NEW_TASK together with CLEAR_TASK drops the existing task, so the main screen is
			// recreated under the new settings and locale.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		} else {
			finish();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returning true consumes the key so default handling does not close the activity a second
		// time; onBack finishes it itself.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every setupCheckBox call passes a String key as the tag, so this cast holds for each
		// registered box.
		String key = (String) buttonView.getTag();
		mSp.edit().putBoolean(key, isChecked).commit();
	}
	
}
