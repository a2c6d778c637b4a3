/*
 * Stores weather settings in the private alc_weth preferences and drives the background weather
 * services from them. The setters for the update window, the on/off switch, the widget switch and
 * the frequency each commit synchronously and then restart the auto-update service so it sees the
 * new values. Timestamp helpers decide whether enough seconds have passed since a stored time. The
 * saved city list is read back from JSON to build a comma-separated id request. The rest maps
 * weather codes to icon resources, AQI values to level indexes and values to unit strings.
 */
package weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.almanac.weather.R;
import com.velviria.almanac.weather.bean.CityManagerItem;
import com.velviria.almanac.weather.service.WethRequestService;
import com.velviria.almanac.weather.service.WethUpdateService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics2.JsonUtils;

public class WeatherUtils2 {

	/**
	 * 获取自动更新开始时间
	 */
	public static long getUpdateStartTime(Context context) {
		// The default applies only while no start time has been saved.
		return getPrefs(context).getLong("alc_weth_update_s_time", 1429747200l);
	}
	public static void setUpdateStartTime(Context context, long time) {
		// commit writes synchronously, so the service started next reads the stored value.
		getPrefs(context).edit().putLong("alc_weth_update_s_time", time).commit();
		startUpdateService(context);
	}
	public static long getUpdateEndTime(Context context) {
		return getPrefs(context).getLong("alc_weth_update_e_time", 1429797600l);
	}
	public static void setUpdateEndTime(Context context, long time) {
		getPrefs(context).edit().putLong("alc_weth_update_e_time", time).commit();
		startUpdateService(context);
	}
	
	/**
	 * 开启或关闭自动更新
	 */
	public static  void setUpdateStatus(Context context, boolean status) {
		getPrefs(context).edit().putBoolean("alc_weth_update_status", status).commit();
		startUpdateService(context);
	}
	public static  boolean isUpdateEnabled(Context context) {
		// Auto update counts as on until it is explicitly turned off; the widget switch below
		// defaults to off.
		return getPrefs(context).getBoolean("alc_weth_update_status", true);
	}
	public static  void setWidgetEnabled(Context context, boolean status) {
		getPrefs(context).edit().putBoolean("alc_weth_widget_status", status).commit();
		startUpdateService(context);
	}
	public static  boolean isWidgetEnabled(Context context) {
		return getPrefs(context).getBoolean("alc_weth_widget_status", false);
	}


	/**
	 * 初始化默认的更新时间
	 */
	public static void initDefaultUpdateTimes(Context context) {
		// Each setter here restarts the update service, so this method starts it three times: with
		// frequency level 1, then with the start time, then with the end time.
		setUpdateFrequency(context, 1);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 8);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		WeatherUtils2.setUpdateStartTime(context, c.getTimeInMillis());
		
		c.set(Calendar.HOUR_OF_DAY, 22);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);
		WeatherUtils2.setUpdateEndTime(context, c.getTimeInMillis());
	}
	
	/**
	 * 获取更新间隔频率
	 * @return	<ul>
	 * 			<li>0  ：代表最小频率， 默认1小时
	 * 			<li>1  ：默认频率，3小时
	 * 			<li>2  ：中等频率，6小时
	 * 			<li>3  ：偏高频率，12小时
	 * 			<li>4  ：高频率，  24小时
	 */
	public static int getUpdateFrequency(Context context) {
		// -1 is returned while no frequency has been saved.
		return getPrefs(context).getInt("alc_weth_update_frequency", -1);
	}

	/**
	 * 设定更新间隔频率
	 */
	public static void setUpdateFrequency(Context context, int level) {
		getPrefs(context).edit().putInt("alc_weth_update_frequency", level).commit();
		startUpdateService(context);
	}
	
	/**
	 * 获取更新间隔时间
	 * @param level 更新频率 {@link #setUpdateFrequency(Context, int)}
	 * @return {@code 频率/小时 }
	 */
	public static int getUpdateIntervalHours(int level) {
		// Levels outside 0 to 4, including the unset value -1, keep this 3-hour default.
		int duration = 3;
		if (0 == level) {
			duration = 1;
		} else if (1 == level) {
			duration = 3;
		} else if (2 == level) {
			duration = 6;
		} else if (3 == level) {
			duration = 12;
		} else if (4 == level) {
			duration = 24;
		}
		return duration;
	}
	
	
	/**
	 * 启动后台更新服务
	 */
	public static void startUpdateService(Context context) {
		Intent i = new Intent(context, WethUpdateService.class);
		// The action string tells the service which job to run. Repeated calls deliver it again to
		// an already running service.
		i.setAction("oms.mmc.almanac.ACTION_WETH_AUTO_UPDATE");
		context.startService(i);
	}

	public static void saveNotiUpdateTime(Context context, long time) {
		saveTimestamp(context, "alc_weth_noti_update_time", time);
	}
	
	public static void saveLastRequestTime(Context context, long time) {
		getPrefs(context).edit().putLong("alc_weth_last_req_t", time).commit();
	}
	
	public static long getTimestamp(Context context, String key) {
		return getPrefs(context).getLong(key, 0);
	}
	
	public static void saveTimestamp(Context context, String key, long timestamp) {
		getPrefs(context).edit().putLong(key, timestamp).commit();
	}
	
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("alc_weth", Context.MODE_PRIVATE);
	}
	
	/**
	 * 判断通知栏是否需要更新，间隔为一小时
	 */
	public static boolean shouldUpdateNoti(Context context) {
		int seconds = 60 * 60;
		return shouldUpdate(context, "alc_weth_noti_update_time", seconds);
	}
	
	public static boolean shouldUpdate(Context context, String key, int intervalTime) {
		long lastTime = WeatherUtils2.getTimestamp(context, key);
		long nowTime = System.currentTimeMillis() / 1000;
		// abs also fires when the clock has moved back. For example, a stored 1000 and a current
		// 4700 differ by 3700, which is more than 3600, so the method returns true and stores
		// 4700. An unset key reads as 0 and fires at once.
		boolean flag = Math.abs(lastTime - nowTime) > intervalTime;
		if (flag) {
			WeatherUtils2.saveTimestamp(context, key, nowTime);
		}
		return flag;
	}
	
	public static void requestWeather(Context context, String action, Bundle extras) {
		List<CityManagerItem> cityList = getCityList(context);
		StringBuffer sb = new StringBuffer();
		for (CityManagerItem item : cityList) {
			sb.append(item.id).append(",");
		}
		String cityIds = null;
		// Trims the trailing comma, so ids 12 and 34 become "12,34", and an empty list sends an
		// empty string.
		if (!TextUtils.isEmpty(sb)) {
			cityIds = sb.substring(0, sb.length() - 1);
		} else {
			cityIds = "";
		}
		WethRequestService.startRequest(context, cityIds, extras, action);
	}
	
	public static List<CityManagerItem> getCityList(Context context) {
		List<CityManagerItem> list = new ArrayList<CityManagerItem>();
		SharedPreferences prefs = getPrefs(context);
		String value = prefs.getString("alc_weth_city_list", null);
		if (!TextUtils.isEmpty(value)) {
			JSONObject obj = JsonUtils.parseObject(value);
			JSONArray array = obj.optJSONArray("list");
			for (int l = 0; l < array.length(); l++) {
				CityManagerItem item = new CityManagerItem();
				// Each array entry is read as a string and decoded by toBean, whose returned
				// object replaces the blank one.
				item = item.toBean(array.optString(l));
				list.add(item);
			}
		}
		return list;
	}
	/**
	 * 获取相应等级图标
	 */
	public static int getWeatherIconRes(Context context, int code) {
		if (context == null) {
			// No context means no resources to search, so 0 is returned instead of an id.
			return 0;
		}
		
		// 以下几组天气代码共用同一个图标
		if (code == 2) {
			code = 0;
		}
		
		if (code == 5 || code == 7) {
			code = 4;
		}

		if (code == 6 || code == 8) {
			code = 6;
		}

		if (code == 17 || code == 18) {
			code = 16;
		}

		if (code == 32) {
			code = 33;
		}

		if (code == 35) {
			code = 36;
		}
		
		int icon = 0;
		// Remapped codes share one image: code 7 becomes 4 and is looked up as wel_code_4 in
		// mipmap.
		String name = "wel_code_" + code;
		icon = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
		if (icon == 0) {
			icon = R.mipmap.wel_code_99; // 找不到时使用默认图标
		}
		return icon;
	}
	
	public static int getWeatherIconFromString(Context context, String icon) {
		if (context == null || icon == null) {
			return 0;
		}
		int i = 0;
		try {
			// Text that is not an integer leaves i at 0, so it gets the icon for code 0.
			i = Integer.parseInt(icon);
			
		} catch (Exception e) {
		}
		
		return WeatherUtils2.getWeatherIconRes(context, i);
	}
	/**
	 * 获取气压单位
	 */
	public static String withMb(String value) {
		return value + "mb";
	}
	
	/**
	 * 获取温度单位
	 */
	public static String withCelsius(String value) {
		return value + "\u00B0C";
	}
	/**
	 * 获取百分比单位
	 */
	public static String withPercent(String value) {
		return value + "%";
	}
	/**
	 * 获取风速单位
	 */
	public static String withKmh(String value) {
		return value + "km/h";
	}
	
	/**
	 * 通过aqi获取质量等级index
	 */
	public static int getAqiLevelIndex(int aqi) {
		// Buckets of 50 up to 200, rounding up, then 201-300 and above 300, and the result is
		// zero-based. For example, 50 gives 0, 51 gives 1, 250 gives 4 and 0 gives 0.
		int level = 1;
		if (aqi != 0) {
			if (aqi <= 200) {
				level = aqi / 50;
				if (aqi % 50 != 0) {
					level ++;
				}
			} else if (aqi > 200 && aqi <= 300) {
				level = 5;
			} else if (aqi > 300) {
				// Negative values take the first branch: -10 / 50 is 0 and the remainder is
				// nonzero, so the level is 1 and the index is 0.
				level = 6;
			}
		}
		return level - 1;
	}
}
