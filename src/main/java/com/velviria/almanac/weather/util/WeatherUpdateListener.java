package com.velviria.almanac.weather.util;

/** A page that WeatherRepository tells of new weather; the weather page takes its own out when it closes. */
public interface WeatherUpdateListener {
}
