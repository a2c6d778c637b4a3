package oms.mmc.almanac.gm.vm

import android.content.Context
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly

/**
 * 获取 小时天气 数据
 */
suspend fun DailyOverviewVM.fetchWeatherHourly(context: Context,city: CityInfo): List<WeatherHourly>? {
    // Forwards to loadHourlyWeather; a null result (no hours loaded) is passed on unchanged.
    return loadHourlyWeather(context,city)
}
