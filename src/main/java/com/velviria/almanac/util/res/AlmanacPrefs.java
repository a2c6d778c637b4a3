/*
 * Typed getters and setters over three SharedPreferences stores: the private "alc_preference" file
 * used by the Alc helpers, the app's default preferences, and a separate "app_fisrt" file that
 * holds the first-install flag. Many Alc getters take their fallback from the bundled XML resource
 * alc_default_preference, which getXmlDefaultValue scans on each such read, so a key's default can
 * be changed there. Several public names are aliases that chain down to one stored flag, e.g.
 * isOfficialFestivalShown → isShowFeastType0 → isHuangliInternationEnabled →
 * KEY_HUANGLI_INTERNATION. Writes mix commit, which blocks until the data is on disk, and apply,
 * which returns at once and writes in the background.
 */
package com.velviria.almanac.util.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;

import app.device.AppContext;

import com.velviria.almanac.base.R;

import oms.mmc.util.AppInfoUtils;
import oms.mmc.util.UtilityClass;

import org.xmlpull.v1.XmlPullParser;

/**
 * 黄历首选项
 */
public class AlmanacPrefs implements UtilityClass {

	/**
	 * Each key string is the name written to disk; changing one leaves values already saved under
	 * the old string unreachable. For an Alc key to get an XML default, the string must also equal
	 * the key attribute of an item in alc_default_preference.
	 */
	private static final String KEY_REGION = "region";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_HUANGLI_NATIVE = "huangli_setting_native";
	private static final String KEY_HUANGLI_TRADITIONAL = "huangli_setting_traditional";
	private static final String KEY_HUANGLI_INTERNATION = "huangli_setting_internation";
	private static final String KEY_HUANGLI_DAO = "huangli_setting_dao";
	private static final String KEY_HUANGLI_FO = "huangli_setting_fo";
	private static final String KEY_HUANGLI_JIEQI = "huangli_setting_jieqi";

	private static final String KEY_WNL_NATIVE = "wnl_setting_native";
	private static final String KEY_WNL_TRADITIONAL = "wnl_setting_traditional";
	private static final String KEY_WNL_INTERNATION = "wnl_setting_internation";
	private static final String KEY_WNL_DAO = "wnl_setting_dao";
	private static final String KEY_WNL_FO = "wnl_setting_fo";

	private static final String KEY_HOME_MODE = "home_mode";
	private static final String KEY_CALENDAR_MODE = "calendar_mode";
	private static final String KEY_HOME_AD_ISHOW = "home_ad_ishow";
	private static final String WEEK_HEAD = "week_head";

	private static final String KEY_SHOW_GANZHI = "show_ganzhi";

	private static final String KEY_APP_VERSION = "alc_version_app_version";

	private static final String KEY_HL_FESTIVAL_IMG = "key_hl_festival_img";
	private static final String KEY_WNL_FESTIVAL_IMG = "key_wnl_festival_img";

	private static final String KEY_MESSAGE_COUNT = "Message_count";
	/**
	 * Used as a prefix only: markMessageRead appends a message id to it.
	 */
	private static final String KEY_MESSAGE_MESSAGE = "message_";
	private static final String KEY_MESSAGE_CACHE = "Message_cache";

	private static final String KEY_ALC_LOCAL_NOTIFY = "enable_show_local_notify";
	private static final String KEY_ALC_LOCAL_PUSH = "enable_show_local_push";
	private static final String KEY_ALC_LOCAL_WETH = "enable_show_local_weth";
	private static final String KEY_ALC_LOCAL_MONTH = "enable_show_local_month";
	private static final String KEY_WETH_TEXT_COLOR = "enable_show_local_weth_text_color";
	private static final String KEY_WETH_BACK = "alc_key_weth_back";
	/**
	 * SharedPreferences name
	 */
	private static final String KEY_ALC_PREFERENCES = "alc_preference";

	/**
	 * Stored in the file returned by getFirstInstallPrefs, not in alc_preference or the default
	 * preferences.
	 */
	private static final String KEY_FIRST_INSTALL = "first_install";

	/**
	 * Key strings are kept exactly as spelled here, since that spelling is what earlier saves
	 * used.
	 */
	private static final String KEY_TODAY_VOICE_ENABLE = "today_voice_enalbe";
	private static final String KEY_NOTIFY_VOICE_ENABLE = "notify_voice_enable";
	private static final String KEY_NOTIFY_PUSH_INFO_ENABLE = "notify_push_info_enable";
	private static final String KEY_TAG_LAST_REQ_DAILY_TIME = "tag_last_req_daily_time";

	// region Huang Li
	@SuppressLint("CommitPrefEdits")
	public static void setRegion(Context context, int v) {
		// Goes through putAlcInt, so the write uses apply rather than commit.
		putAlcInt(context, KEY_REGION, v);
	}

	public static int getRegion(Context context) {
		return getAlcInt(context, KEY_REGION);
	}

	@SuppressLint("CommitPrefEdits")
	public static void setLanguage(Context context, int language) {
		putAlcInt(context, KEY_LANGUAGE, language);
	}

	public static int getCalendarMode(Context context) {
		return getAlcInt(context, KEY_CALENDAR_MODE);
	}

	public static int getLanguage(Context context) {
		// A stored 3 is reported as 2, so this getter never returns 3, although setLanguage stores
		// 3 as given.
		int languageIndex = getAlcInt(context, KEY_LANGUAGE);
		if (languageIndex == 3) {
			return 2;
		}
		return languageIndex;
	}

	@SuppressLint("CommitPrefEdits")
	public static void setHuangliNativeEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_HUANGLI_NATIVE, enable);
	}

	public static boolean isHuangliNativeEnabled(Context context) {
		// The Huang Li flags take their default from the XML resource, and become false when the
		// XML has no item for the key.
		return getAlcBoolean(context, KEY_HUANGLI_NATIVE);
	}

	public static void setHuangliTraditionalEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_HUANGLI_TRADITIONAL, enable);
	}

	public static boolean isHuangliTraditionalEnabled(Context context) {
		return getAlcBoolean(context, KEY_HUANGLI_TRADITIONAL);
	}

	public static void setHuangliInternationEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_HUANGLI_INTERNATION, enable);
	}

	public static boolean isHuangliInternationEnabled(Context context) {
		return getAlcBoolean(context, KEY_HUANGLI_INTERNATION);
	}

	public static void setHuangliDaoEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_HUANGLI_DAO, enable);
	}

	public static boolean isHuangliDaoEnabled(Context context) {
		return getAlcBoolean(context, KEY_HUANGLI_DAO);
	}

	public static void setHuangliFoEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_HUANGLI_FO, enable);
	}

	public static boolean isHuangliFoEnabled(Context context) {
		return getAlcBoolean(context, KEY_HUANGLI_FO);
	}

	public static boolean isHuangliJieqiEnabled(Context context) {
		return getAlcBoolean(context, KEY_HUANGLI_JIEQI);
	}
	/** Whether the almanac page lists feasts of a type: 0 international, 1 national, 2 traditional, 3 Buddhist, 4 Taoist. */
	public static boolean isShowFeastType0(Context context) {
		return isHuangliInternationEnabled(context);
	}

	public static boolean isShowFeastType1(Context context) {
		return isHuangliNativeEnabled(context);
	}

	public static boolean isShowFeastType2(Context context) {
		return isHuangliTraditionalEnabled(context);
	}

	public static boolean isShowFeastType3(Context context) {
		return isHuangliFoEnabled(context);
	}

	public static boolean isShowFeastType4(Context context) {
		return isHuangliDaoEnabled(context);
	}

	/* The same, under the names the date-picking almanac page reads them by. */
	public static boolean isOfficialFestivalShown(Context context) {
		return isShowFeastType0(context);
	}

	public static boolean isLegalFestivalShown(Context context) {
		return isShowFeastType1(context);
	}

	public static boolean isFolkFestivalShown(Context context) {
		return isShowFeastType2(context);
	}

	public static boolean isUserFestivalShown(Context context) {
		return isShowFeastType3(context);
	}

	public static boolean isSecondFestivalShown(Context context) {
		return isShowFeastType4(context);
	}

	/**
	 * Inverted flag: returns true whenever the jieqi flag reads false, including when neither the
	 * store nor the XML supplies a value.
	 */
	public static boolean isHideJieQi(Context context) {
		return !isHuangliJieqiEnabled(context);
	}
	// endregion Huang Li


	// region Wan Nian Li
	public static void setWnlNativeEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_WNL_NATIVE, enable);
	}

	public static boolean isWnlNativeEnabled(Context context) {
		// Unlike the Huang Li flags, the Wan Nian Li getters default to true and do not consult
		// the XML resource.
		return getAlcBooleanWithDefault(context, KEY_WNL_NATIVE, true);
	}

	public static void setWnlTraditionalEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_WNL_TRADITIONAL, enable);
	}

	public static boolean isWnlTraditionalEnabled(Context context) {
		return getAlcBooleanWithDefault(context, KEY_WNL_TRADITIONAL, true);
	}

	public static void setWnlInternationEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_WNL_INTERNATION, enable);
	}

	public static boolean isWnlInternationEnabled(Context context) {
		return getAlcBooleanWithDefault(context, KEY_WNL_INTERNATION, true);
	}

	public static void setWnlDaoEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_WNL_DAO, enable);
	}

	public static boolean isWnlDaoEnabled(Context context) {
		return getAlcBooleanWithDefault(context, KEY_WNL_DAO, true);
	}

	public static void setWnlFoEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_WNL_FO, enable);
	}

	public static boolean isWnlFoEnabled(Context context) {
		return getAlcBooleanWithDefault(context, KEY_WNL_FO, true);
	}

	// endregion Wan Nian Li

	public static void setHomeMode(Context context, int mode) {
		putAlcInt(context, KEY_HOME_MODE, mode);
	}

	public static int getHomeMode(Context context) {
		return getAlcInt(context, KEY_HOME_MODE);
	}

	public static int getWeekHead(Context context) {
		// With nothing stored, the XML item for week_head is used if present, otherwise 1.
		return getAlcIntWithDefault(context, WEEK_HEAD, 1);
	}

	/** The first day of the week (Calendar.SUNDAY 1 .. SATURDAY 7): the week head setting. */
	public static int getFirstDayOfWeek(Context context) {
		return getWeekHead(context);
	}

	/** The week start setting (the week head, a Calendar day) under the older week pager's name (WeekFragment). */
	public static int getWeekStart(Context context) {
		return getWeekHead(context);
	}

	public static void setWeekHead(Context context, int week) {
		putAlcInt(context, WEEK_HEAD, week);
	}

	public static boolean isHomeAdShown(Context context) {
		// Read from the default preferences, not alc_preference, with false when the key is unset.
		return getDefaultPreferences(context).getBoolean(KEY_HOME_AD_ISHOW, false);
	}

	public static boolean isShowGanzhi(Context context) {
		return getAlcBoolean(context, KEY_SHOW_GANZHI);
	}

	/**
	 * 已保存的版本是否为当前软件版本
	 *
	 */
	public static boolean isAppVersionCurrent(Context context) {
		// 比对新旧版本
		int oldVersion = getAlcInt(context, KEY_APP_VERSION);
		// With nothing stored, the old value is the XML default or 0; after saveAppVersion it is
		// the installed code, so the check stays true until the version code changes. To detect an
		// upgrade, this check has to run before saveAppVersion.
		int currentVersion = AppInfoUtils.getVersionCode(context);
		return oldVersion == currentVersion;
	}

	public static void saveAppVersion(Context context) {
		putAlcInt(context, KEY_APP_VERSION, AppInfoUtils.getVersionCode(context));
	}

	/**
	 * 是否显示黄历节日图片
	 *
	 */
	public static boolean isHlFestivalImgEnabled(Context context) {
		// Defaults to true when unset, without an XML lookup.
		return getAlcBooleanWithDefault(context, KEY_HL_FESTIVAL_IMG, true);
	}

	public static void setHlFestivalImgEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_HL_FESTIVAL_IMG, enable);
	}

	/**
	 * 是否显示万年历节日图片
	 *
	 */
	public static boolean isWnlFestivalImgEnabled(Context context) {
		return getAlcBooleanWithDefault(context, KEY_WNL_FESTIVAL_IMG, true);
	}

	public static void setWnlFestivalImgEnabled(Context context, boolean enable) {
		putAlcBoolean(context, KEY_WNL_FESTIVAL_IMG, enable);
	}

	/**
	 * 设置当前消息数量
	 * @param context {@link Context}
	 *  
	 */
	public static void setMessageCount(Context context, int count) {
		// Written to the default preferences with commit, which blocks the calling thread until
		// the write completes.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_MESSAGE_COUNT, count).commit();
	}

	/**
	 * 消息已读
	 * @param context {@link Context}
	 * @param messageId 消息标识
	 *  
	 */
	public static void markMessageRead(Context context, String messageId) {
		// Stores 1 under the prefix plus the id; for example, id "42" is kept as "message_42".
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_MESSAGE_MESSAGE + messageId, 1).commit();
	}

	/**
	 * 读取消息Cache
	 */
	public static String getMessageCache(Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when nothing has been cached under KEY_MESSAGE_CACHE.
		return preferences.getString(KEY_MESSAGE_CACHE, "");
	}

	/**
	 * 是否开启局部通知
	 */
	public static boolean isLocalNotifyEnabled(Context context) {
		// Boolean Alc flag: the stored value, else the XML default, else false.
		return getAlcBoolean(context, KEY_ALC_LOCAL_NOTIFY);
	}

	public static void setLocalNotifyEnabled(Context context, boolean enabled) {
		putAlcBoolean(context, KEY_ALC_LOCAL_NOTIFY, enabled);
	}

	/**
	 * 是否开启局部推送
	 */
	public static boolean isLocalPushEnabled(Context context) {
		return getAlcBoolean(context, KEY_ALC_LOCAL_PUSH);
	}


	/**
	 * 是否开启天气
	 */
	public static boolean isLocalWethEnabled(Context context) {
		return getAlcBoolean(context, KEY_ALC_LOCAL_WETH);
	}

	/**
	 * Writes KEY_WETH_BACK, a different key from the weather flag that isLocalWethEnabled reads.
	 */
	public static void setWethBackEnabled(Context context, boolean enabled) {
		putAlcBoolean(context, KEY_WETH_BACK, enabled);
	}

	public static int getWethTextColor(Context context) {
		// Stored as an int; 0 when neither the store nor the XML supplies a value.
		return getAlcInt(context, KEY_WETH_TEXT_COLOR);
	}

	public static boolean isLocalMonthEnabled(Context context) {
		return getAlcBoolean(context, KEY_ALC_LOCAL_MONTH);
	}

	public static void setLocalMonthEnabled(Context context, boolean enabled) {
		putAlcBoolean(context, KEY_ALC_LOCAL_MONTH, enabled);
	}

	public static boolean isFirstInstall(Context context) {
		// Defaults to false, so it reads false until markFirstInstall has run on this install.
		return getFirstInstallPrefs(context).getBoolean(KEY_FIRST_INSTALL, false);
	}

	/**
	 * 标记第一次安装
	 */
	public static void markFirstInstall(Context context) {
		getFirstInstallPrefs(context).edit().putBoolean(KEY_FIRST_INSTALL, true).commit();
	}

	public static boolean isTodayVoiceEnabled(Context context) {
		// Default preferences; unset reads as true, for this key and the notify voice key below.
		return getDefaultPreferences(context).getBoolean(KEY_TODAY_VOICE_ENABLE, true);
	}

	public static boolean isNotifyVoiceEnabled(Context context) {
		return getDefaultPreferences(context).getBoolean(KEY_NOTIFY_VOICE_ENABLE, true);
	}

	public static void setPushInfoEnabled(Context context, boolean enable) {
		getDefaultPreferences(context).edit().putBoolean(KEY_NOTIFY_PUSH_INFO_ENABLE, enable).commit();
	}

	public static void saveLastDailyRequestTime(Context context) {
		// Stores wall-clock milliseconds with apply; until this runs, getLastDailyRequestTime
		// returns 0, so an elapsed-time check against it sees the whole epoch as the gap.
		getDefaultPreferences(context).edit().putLong(KEY_TAG_LAST_REQ_DAILY_TIME, System.currentTimeMillis()).apply();
	}

	public static long getLastDailyRequestTime(Context context) {
		final SharedPreferences preferences = getDefaultPreferences(context);
		return preferences.getLong(KEY_TAG_LAST_REQ_DAILY_TIME, 0);
	}

	// region Alc preferences
	/**
	 * 获得黄历首选项
	 * <p>
	 * 		<u>{@code SharedPreferences} sp = getAlcPreferences(context)</u>
	 * 		<br>
	 * 		<u>{@code String value} = sp.getString(key, default)</u>
	 * </p>
	 * @param context 上下文
	 * @return {@link SharedPreferences}
	 *  
	 */
	private static SharedPreferences getAlcPreferences(Context context) {
		// MODE_PRIVATE: the file can be read only by this app.
		return context.getSharedPreferences(KEY_ALC_PREFERENCES, Context.MODE_PRIVATE);
	}


	/**
	 * 从默认的xml配置文件中获取字符串数据
	 * <p>
	 * 配置文件为{@code R.xml.alc_default_preference}
	 *
	 * @param context {@link Context}
	 * @param key     数据标识
	 * @return {@link String}
	 *  
	 */
	@SuppressWarnings("unchecked")
	public static String getDefaultString(Context context, String key) {
		String stringReference = getXmlDefaultValue(context, key, String.class);
		// Returns "" when the XML has no item for the key or when parsing fails.
		return stringReference == null ? "" : stringReference;
	}

	public static boolean getDefaultBoolean(Context context, String key) {
		Boolean v = getXmlDefaultValue(context, key, Boolean.class);
		// A null result, meaning no item or a parse failure, counts as false.
		return v != null && v;
	}

	public static int getDefaultInt(Context context, String key, int defaultValue) {
		Integer v = getXmlDefaultValue(context, key, Integer.class);
		return v == null ? defaultValue : v;
	}

	/**
	 * 获取默认的xml配置文件
	 * @param context  {@link Context}
	 * @param key      数据标识
	 * @param clasz    泛型类
	 * @param <T>      泛型对象
	 * @return 对象类型的xml默认值，Boolean,Integer,String
	 *  
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getXmlDefaultValue(Context context, String key, Class<T> clasz) {
		// Restarts the parse on every call and walks events until the first item tag whose key
		// attribute equals key, converts it according to clasz, and stops. With no match, a class
		// other than Boolean, Integer or String, or any exception during parsing, the result stays
		// null.
		T result = null;
		// 获得配置文件解析类
		XmlResourceParser parser = context.getResources().getXml(R.xml.alc_default_preference);
		try {
			//	获得第一个事件
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				//遇到开始标签
				if (eventType == XmlPullParser.START_TAG &&
						parser.getName().equals("item") &&
						parser.getAttributeValue(null, ("key")).equals(key)) {
					if (clasz == Boolean.class) {
						// Boolean and Integer values are read by index: index 1 is the item's
						// second attribute, so the value has to be written right after key. The
						// fallbacks false and 0 apply when that attribute cannot be converted.
						result = (T) (Boolean) parser.getAttributeBooleanValue(1, false);
					} else if (clasz == Integer.class) {
						result = (T) (Integer) parser.getAttributeIntValue(1, 0);
					} else if (clasz == String.class) {
						result = (T) String.valueOf(parser.getAttributeValue(null, "value"));
					}
					break;
				}

				//取下一个事件
				eventType = parser.next();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, so the parser is released after an early break and after a caught
			// exception alike.
			parser.close();
		}
		return result;
	}

	public static int getAlcInt(Context context, String key) {
		// A default of 0 still loses to an XML item for the key.
		return getAlcIntWithDefault(context, key, 0);
	}

	public static void putAlcInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getAlcPreferences(context).edit();
		editor.putInt(key, value);
		// apply updates the in-memory map at once, so a read right after sees the new value even
		// before it reaches disk.
		editor.apply();
	}

	/**
	 * 获黄历首选项的int值
	 * @param context      {@link android.content.Context}
	 * @param key          存储{@code key} 的Int 值
	 * @param defaultValue {@code key} 的默认值
	 * @return {@code key} 的存储的Int 值
	 *  
	 */
	@SuppressWarnings("unchecked")
	public static int getAlcIntWithDefault(Context context, String key, int defaultValue) {
		// Precedence: stored value, then the XML item, then defaultValue. Example: getWeekHead
		// with nothing stored and no XML item gives 1.
		int default_value = getDefaultInt(context, key, defaultValue);
		return getAlcPreferences(context).getInt(key, default_value);
	}


	public static long getAlcLongWithDefault(Context context, String key, long defaultValue) {
		// Unlike the int and boolean readers, this one does not consult the XML defaults.
		return getAlcPreferences(context).getLong(key, defaultValue);
	}

	/**
	 * 将值存储到默认首选项中
	 * @param context {@link android.content.Context}
	 * @param key     存储 {@code key} 的值
	 * @param data    存储的值
	 *  
	 */
	public static void storeStringPreference(Context context, String key, String data) {
		// Writes to the default preferences with commit, the same effect as savePreferenceString;
		// getStringPref reads alc_preference and will not see these values.
		getDefaultPreferences(context).edit().putString(key, data).commit();
	}

	/**
	 * 保存首选项值
	 */
	public static void savePreferenceString(Context context, String key, String data) {
		SharedPreferences sf = getDefaultPreferences(context);
		sf.edit().putString(key, data).commit();
	}

	/**
	 * 获取首选项值
	 * @param context    {@link android.content.Context}
	 * @param key        对应 {@code key} 的值
	 * @return 对应 {@code key} 的字符串 <br> 如果找不到则返回xml默认值
	 *  
	 */
	public static String getStringPref(Context context, String key) {
		// The XML fallback is computed before the store is read, so the resource is parsed on
		// every call, even when a value is stored.
		return getAlcPreferences(context).getString(key, getDefaultString(context, key));
	}

	/**
	 * 将 {@code key} 对应的值存储到黄历首选项配置文件中
	 * @param context    {@link android.content.Context}
	 * @param key        存储 {@code key} 的值
	 * @param defaultStr 存储的字符串
	 *  
	 */
	public static void putStringPrefCommit(Context context, String key, String defaultStr) {
		// Writes into alc_preference, the store that getStringPref reads, with commit.
		getAlcPreferences(context).edit().putString(key, defaultStr).commit();
	}

	/**
	 * 获得应用首次安装的配置文件
	 */
	public static SharedPreferences getFirstInstallPrefs(Context context) {
		// "app_fisrt" is the file name as written; the first-install flag is found only under this
		// exact name.
		return getPreferencesByName(context, "app_fisrt");
	}

	public static SharedPreferences getPreferencesByName(Context context, String name) {
		if (context == null) {
			// A null context falls back to the process-wide context from AppContext;
			// getDefaultPreferences does the same.
			context = AppContext.getInstance().getContext();
		}

		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}


	// region boolean preferences
	public static boolean getAlcBoolean(Context context, String key) {
		// The XML default is looked up first and passed as the fallback, so each call parses the
		// resource even when the key is stored.
		return getAlcBooleanWithDefault(context, key, getDefaultBoolean(context, key));
	}

	public static void putAlcBoolean(Context context, String key, boolean value) {
		// Uses commit, unlike putAlcInt, so boolean writes block until stored.
		getAlcPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 获取黄历首选项配置文件中对应 {@code key} 的布尔值
	 * @param context      {@link android.content.Context}
	 * @param key          存储 {@code Boolean} 的键值
	 * @param defaultValue 默认值
	 * @return 对应 {@code key} 的布尔类型值
	 *  
	 */
	public static boolean getAlcBooleanWithDefault(Context context, String key, boolean defaultValue) {
		return getAlcPreferences(context).getBoolean(key, defaultValue);
	}

	public static boolean getBooleanPref(Context context, String key) {
		SharedPreferences sp = getDefaultPreferences(context);
		// Reads the default preferences, not alc_preference, with false when unset.
		return sp.getBoolean(key, false);
	}
	// endregion boolean preferences
	// endregion Alc preferences

	// region Default preference
	public static SharedPreferences getDefaultPreferences(Context context) {
		if (context == null) {
			context = AppContext.getInstance().getContext();
		}

		return PreferenceManager.getDefaultSharedPreferences(context);
	}


	public static String readDefaultStringPref(Context context, String key) {
		return getDefaultPreferences(context).getString(key, "");
	}

	public static void putBooleanPref(Context context, String key, boolean value) {
		getDefaultPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void putLongPref(Context context, String key, long value) {
		getDefaultPreferences(context).edit().putLong(key, value).commit();
	}

	public static void putLongPrefApply(Context context, String key, long value) {
		// Writes to alc_preference with apply, whereas putLongPref writes to the default
		// preferences with commit; each value has to be read back from the store it went into.
		getAlcPreferences(context).edit().putLong(key, value).apply();
	}

	public static void putIntPref(Context context, String key, int value) {
		getDefaultPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * 获得默认首选项 Int 值
	 * @param context {@link android.content.Context}
	 * @param key     {@link String} 标识key 值
	 * @return 首选项Int 值
	 *  
	 */
	public static int getIntPref(Context context, String key) {
		// Default preferences, with 20 when the key is unset.
		return getDefaultPreferences(context).getInt(key, 20);
	}

	public static long getLongPref(Context context, String key) {
		// Returns -1 when the key is unset, so -1 can mark "never stored" as long as callers never
		// write -1 themselves.
		return getDefaultPreferences(context).getLong(key, -1);
	}

	/**
	 * 获得黄历首选项 Long (长整型值) <br>
	 * 如果不想获得 0 值，使用{@link #getLongPrefInt(Context, String, int)}
	 * @param context      {@link android.content.Context}
	 * @param key          key
	 * @return 首选项长整型值
	 *  
	 */
	public static long getLongPrefOrZero(Context context, String key) {
		// Reads alc_preference with 0 as the fallback, so an unset key and a stored 0 look the
		// same.
		return getLongPrefInt(context, key, 0);
	}

	/**
	 * 获得首选项中long值
	 * @param context      {@link android.content.Context}
	 * @param key          key
	 * @param defaultValue key对应的默认值
	 *  
	 */
	public static long getLongPrefInt(Context context, String key, int defaultValue) {
		// Reads alc_preference; the int default is widened to long.
		return getAlcPreferences(context).getLong(key, defaultValue);
	}

	// endregion
}
