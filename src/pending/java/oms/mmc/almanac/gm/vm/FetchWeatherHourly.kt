package oms.mmc.almanac.gm.vm

import android.content.Context
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly

/**
 * 获取 小时天气 数据
 */
suspend fun DailyOverviewVM.fetchWeatherHourly(context: Context,city: CityInfo): List<WeatherHourly> {
    // Forwards to loadHourlyWeather; the return type guarantees a non-null list.
    return loadHourlyWeather(context,city)
}
