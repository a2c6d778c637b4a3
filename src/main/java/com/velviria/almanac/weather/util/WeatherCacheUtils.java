package com.velviria.almanac.weather.util;

/**
 * Base of the weather module's preference caches (WeatherCityCache keeps the saved cities on it).
 */
public class WeatherCacheUtils {
}
