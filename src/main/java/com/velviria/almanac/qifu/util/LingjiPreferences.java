/*
 * Stores and reads single values in one fixed preferences file, choosing the typed getter or
 * putter from the value's runtime class.
 */
package com.velviria.almanac.qifu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LingjiPreferences {

	public static Object getValue(Context mContext, String key, Object defaultValue) {

		SharedPreferences prefs = mContext.getSharedPreferences(getPrefsName(mContext), Context.MODE_PRIVATE);

		// The default decides the type read; a null default or an unlisted class such as Double
		// yields null, and a stored value of another type makes the getter throw.
		if (defaultValue instanceof String) {
			return prefs.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return prefs.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return prefs.getLong(key, (Long) defaultValue);
		}

		return null;
	}

	private static String getPrefsName(Context mContext) {
		return "lingji_new_preferences";
	}

	/**
	 * 保存数据
	 */
	public static void putValue(Context context, String key, Object value) {
		// A null value is ignored rather than removing the key.
		if (value == null) {
			return;
		}

		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);

		if (prefs == null) {
			return;
		}

		SharedPreferences.Editor edit = prefs.edit();

		if (value instanceof String) {
			edit.putString(key, (String) value);
		} else if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else {
			// Other types are saved as text, so a Double 1.5 becomes the string "1.5" and reads
			// back only with a String default.
			edit.putString(key, value.toString());
		}
		edit.commit();
	}

}
