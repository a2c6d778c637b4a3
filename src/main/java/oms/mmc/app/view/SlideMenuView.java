/*
 * Builds a vertical menu from two string-array resources and reports the key of the tapped entry
 * to a listener. init inflates the frame and then adds one text row per key, skipping the calendar
 * entry when no calendar package is found. Each row carries its key as a tag, and onClick passes
 * that tag on.
 */
package oms.mmc.app.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.AppInfoUtils;

public class SlideMenuView extends LinearLayout implements View.OnClickListener {
	/**
	 * These keys match entries of the almanac_menu_key array and are what the listener receives.
	 */
	public static final String KEY_YIJIZERI = "yijizeri";
	public static final String KEY_RICHENG = "richeng";
	public static final String KEY_SETTINGS = "settings";
	public static final String KEY_MARK = "givemark";
	public static final String KEY_TODAY = "today";
	public static final String KEY_ADVISE = "advise";
	public static final String KEY_TALVAVAN = "talvavan";
	public static final String KEY_LINGJIMARKET = "lingjimarket";
	public static final String KEY_WANZHENGBAN = "wanzhengban";

	/**
	 * Receives the key of the tapped row, such as "settings".
	 */
	public interface OnMenuItemClickListener {
		public void onClickMenuItem(String string);
	}

	private OnMenuItemClickListener mOnMenuItemClickListener;

	public SlideMenuView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.almanac_slidemenu_layout, this);
		ViewGroup container = (ViewGroup) findViewById(R.id.menu_container);
		LayoutInflater ll = LayoutInflater.from(context);
		Resources res = context.getResources();

		// The key and label arrays are parallel, and index i is used in both, so the values array
		// must be at least as long as the keys array.
		String[] keys = res.getStringArray(R.array.almanac_menu_key);
		String[] values = res.getStringArray(R.array.almanac_menu_values);

		for (int i = 0; i < keys.length; i++) {
			// 对于没有日历的手机过滤
			if (KEY_RICHENG.equals(keys[i])) {
				// The calendar row is added only if one of the two calendar packages gives package
				// info; when both lookups return null, the loop skips to the next key.
				PackageInfo cal1 = AppInfoUtils.getPackageInfo(context, "com.android.calendar");
				PackageInfo cal2 = AppInfoUtils.getPackageInfo(context, "com.google.android.calendar");
				if (cal1 == null && cal2 == null) {
					continue;
				}
			}

			// The row is inflated without a parent and then added to the container at the end of
			// the loop.
			View view = ll.inflate(R.layout.almanac_menu_item_layout, null);
			TextView textview = (TextView) view.findViewById(R.id.menu_text);
			Drawable drawable = null;
			String key = keys[i];

			// A key with no branch here, such as "today", leaves the drawable null, so its row
			// shows no left icon.
			if (KEY_YIJIZERI.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_yiji);
			} else if (KEY_ADVISE.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_advise);
			} else if (KEY_TALVAVAN.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_talvavan);
			} else if (KEY_LINGJIMARKET.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_shop);
			} else if (KEY_MARK.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_mark);
			} else if (KEY_RICHENG.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_richeng);
			} else if (KEY_SETTINGS.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_setting);
			} else if (KEY_WANZHENGBAN.equals(key)) {
				drawable = res.getDrawable(R.drawable.almanac_menu_icon_wanzhengban);
				// Only the full-version row is set bold.
				textview.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
			}
			textview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			textview.setText(values[i]);
			// The key is stored as the tag so onClick can report it without looking up any index.
			textview.setTag(key);
			textview.setOnClickListener(this);
			container.addView(view);
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns click reporting off.
	 */
	public void setOnMenuItemClick(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps are ignored.
		if (mOnMenuItemClickListener != null) {
			String string = (String) v.getTag();
			mOnMenuItemClickListener.onClickMenuItem(string);
		}
	}
}
