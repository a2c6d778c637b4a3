package com.velviria.almanac.weather

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.weather.WeatherDaliyData
import app.weather.listener.DailyWeatherListener
import app.weather.listener.NowWeatherListener
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.weather.fragment.WeatherMainFragment
import converter.JsonConverter
import error.ErrorInfo
import http.HttpClient
import service.api.WeatherProvider
import weather.WeatherRepository

/**
 * The weather module's service (service.api.WeatherProvider): the saved cities of
 * weather.WeatherRepository, the daily forecast from the weather server, the icon of a code, and the weather page.
 */
class WeatherModuleProvider : WeatherProvider {

    override fun init(context: Context) {}

    /** The icon mipmap "wel_code_<code>", or the default one when that code has none. */
    override fun getWeatherIcon(context: Context, code: Int): Int {
        val id = context.resources.getIdentifier("wel_code_$code", "mipmap", context.packageName)
        return if (id != 0) id else R.mipmap.wel_code_99
    }

    override fun getSavedCities(context: Context): List<CityInfo> = WeatherRepository.getCityList(context)

    override fun isCached(): Boolean =
        WeatherRepository.getCurrentWeather(WeatherRepository.getCityList(Utils.getContext()).firstOrNull()?.city) != null

    override fun getFragment(): Fragment = WeatherMainFragment()

    /** No location service is in this build, so the device is never located. */
    override fun getCachedLocation(): ILocation? = null

    override fun requestNowWeather(city: String?, source: String?, listener: NowWeatherListener) =
        WeatherRepository.requestNowWeather(city, source, listener)

    override fun loadDailyWeather(city: String, from: String, listener: DailyWeatherListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val params = HttpParams()
                params.put("location", city)
                params.put("start", "0")
                params.put("days", "15")
                val type = object : TypeToken<WeatherDaliyData>() {}.type
                val response = HttpClient.get<WeatherDaliyData>(ApiClient.getWeatherBaseUrl() + "/weather/daily.json")
                    .params(params)
                    .converter(JsonConverter<WeatherDaliyData>(type))
                    .adapt().execute()
                val daily = response?.body()?.results?.firstOrNull()?.daily
                main.post { if (daily != null) listener.onDailyLoaded(daily, null) else listener.onError(ErrorInfo()) }
            } catch (e: Exception) {
                main.post { listener.onError(ErrorInfo()) }
            }
        }.start()
    }
}
