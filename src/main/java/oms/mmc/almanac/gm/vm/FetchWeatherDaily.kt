/*
 * Loads daily weather for a city through the view model's loadDailyWeather; callers must handle a
 * null list.
 */
package oms.mmc.almanac.gm.vm

import android.content.Context
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy

/**
 * 获取 每日天气 数据
 */
suspend fun DailyOverviewVM.fetchWeatherDaily(context: Context,city: CityInfo): List<WeatherDaliy>? {
    return loadDailyWeather(context,city)
}
