package service.api

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.weather.listener.DailyWeatherListener
import app.weather.listener.NowWeatherListener
import com.alibaba.android.arouter.facade.template.IProvider
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation

/** The weather module's service: the icon of a weather code, the saved cities and their weather, and its page for the home's weather tab. */
interface WeatherProvider : IProvider {
    @DrawableRes
    fun getWeatherIcon(context: Context, code: Int): Int

    /** The cities the user saved, first the one the cards show. */
    fun getSavedCities(context: Context): List<CityInfo>

    /** The daily forecast of [city] from the weather server, to [listener] on the main thread; [from] names the asking page. */
    fun loadDailyWeather(city: String, from: String, listener: DailyWeatherListener)

    /** Where the device was last located, or null when it has not been. */
    fun getCachedLocation(): ILocation?

    /** The weather now in [city] from the weather server, to [listener]; [source] names the asking page. */
    fun requestNowWeather(city: String?, source: String?, listener: NowWeatherListener)

    /** Whether the weather of the first saved city is kept from an earlier answer. */
    fun isCached(): Boolean

    /** The weather page (a page per saved city), for the home's tab "tab_weather". */
    fun getFragment(): Fragment
}
