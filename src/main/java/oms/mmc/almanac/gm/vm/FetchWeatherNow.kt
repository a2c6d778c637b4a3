/*
 * Gets current weather for a city from the view model's loadWeatherNow; the result may be null.
 */
package oms.mmc.almanac.gm.vm

import android.content.Context
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNow

/**
 * 获取 实时天气
 */
suspend fun DailyOverviewVM.fetchWeatherNow(context: Context,city: CityInfo): WeatherNow? {
    return loadWeatherNow(context,city)
}
