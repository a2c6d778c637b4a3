package service.api

import android.content.Context
import androidx.annotation.DrawableRes
import app.weather.listener.DailyWeatherListener
import com.alibaba.android.arouter.facade.template.IProvider
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo

/** The weather module's service, as the calendar's day card calls it: the icon of a weather code. */
interface WeatherProvider : IProvider {
    @DrawableRes
    fun getWeatherIcon(context: Context, code: Int): Int

    /** The cities the user saved, first the one the cards show. */
    fun getSavedCities(context: Context): List<CityInfo>

    /** The daily forecast of [city] from the weather server, to [listener] on the main thread; [from] names the asking page. */
    fun loadDailyWeather(city: String, from: String, listener: DailyWeatherListener)
}
