package com.velviria.almanac.weather.util;

import android.content.Context;

/**
 * Base of the weather module's preference caches (WeatherCityCache keeps the saved cities on it), and the times
 * the weather page's answers were kept, by city and kind (WeatherUtils.CacheKey).
 */
public class WeatherCacheUtils {

    /** When the city's answer of that kind was kept, in ms; 0 before any. */
    public static long getCacheTime(Context context, String city, String key) {
        return context.getSharedPreferences("alc_weather_cache_time", Context.MODE_PRIVATE).getLong(city + "_" + key, 0);
    }
}
