package weather

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.weather.listener.NowWeatherListener
import error.ErrorInfo
import app.weather2.WeatherCityCache
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.weather.WeatherDaliyData
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.weather.util.WeatherUpdateListener
import com.google.gson.Gson
import converter.JsonConverter
import http.HttpClient
import notification.NotificationUtils

/**
 * The weather module's store of the user's cities (the ones the city picker saved) and of the
 * resident weather card, which shows the first city's forecast for today.
 */
object WeatherRepository {

    private const val KEY_NOTIFY = "weather_notify"
    private const val KEY_NOW = "weather_now_"

    /** The pages told of new weather. */
    private val weatherListeners = mutableSetOf<WeatherUpdateListener>()

    /** The name the weather page asks the current weather under (requestNowWeather's source). */
    @JvmStatic
    fun getRequestParam(): String = "weather_page"

    @JvmStatic
    fun removeWeatherListener(listener: WeatherUpdateListener) {
        weatherListeners.remove(listener)
    }

    @JvmStatic
    fun getCityList(context: Context): List<CityInfo> = WeatherCityCache.loadCities(context) ?: emptyList()

    @JvmStatic
    fun getCityInfoList(context: Context): List<CityInfo> = getCityList(context)

    @JvmStatic
    fun setNotifyEnabled(context: Context?, enabled: Boolean) {
        context ?: return
        WeatherCityCache.getCityPrefs(context).edit().putBoolean(KEY_NOTIFY, enabled).apply()
    }

    /**
     * Fetches today's forecast of the first saved city from the weather server, off the main thread,
     * and shows it on the weather card while the card is on. Nothing is shown without a city or an
     * answer.
     */
    @JvmStatic
    fun refreshWeather(context: Context?) {
        val app = context?.applicationContext ?: return
        if (!WeatherCityCache.getCityPrefs(app).getBoolean(KEY_NOTIFY, false)) return
        val city = getCityList(app).firstOrNull()?.city ?: return
        Thread {
            try {
                val params = HttpParams()
                params.put("location", city)
                params.put("start", "0")
                params.put("days", "1")
                val type = object : TypeToken<WeatherDaliyData>() {}.type
                val response = HttpClient.get<WeatherDaliyData>(ApiClient.getWeatherBaseUrl() + "/weather/daily.json")
                    .params(params)
                    .converter(JsonConverter<WeatherDaliyData>(type))
                    .adapt().execute()
                val today = response?.body()?.results?.firstOrNull()?.daily?.firstOrNull() ?: return@Thread
                NotificationUtils.showWeatherNotify(app, city, "${today.text_day} ${today.low}°~${today.high}°")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * The current weather kept for the city (the weather page keeps each now-weather answer under the city's name);
     * null without a city or before any answer was kept.
     */
    @JvmStatic
    fun getCurrentWeather(city: String?): WeatherNowData.Results? {
        city ?: return null
        val json = WeatherCityCache.getCityPrefs(Utils.getContext()).getString(KEY_NOW + city, null) ?: return null
        return try {
            Gson().fromJson(json, WeatherNowData.Results::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fetches the city's current weather from the weather server off the main thread, keeps it under the
     * city's name (getCurrentWeather) and hands it to the listener on the main thread; a failed
     * request or an empty answer goes to onError. [source] names the asking page.
     */
    @JvmStatic
    fun requestNowWeather(city: String?, source: String?, listener: NowWeatherListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val now = try {
                val params = HttpParams()
                params.put("location", city)
                val type = object : TypeToken<WeatherNowData>() {}.type
                HttpClient.get<WeatherNowData>(ApiClient.getWeatherBaseUrl() + "/weather/now.json")
                    .params(params)
                    .converter(JsonConverter<WeatherNowData>(type))
                    .adapt().execute()?.body()?.results?.firstOrNull()
            } catch (e: Exception) {
                null
            }
            if (now != null) WeatherCityCache.getCityPrefs(Utils.getContext()).edit().putString(KEY_NOW + city, Gson().toJson(now)).apply()
            main.post { if (now != null) listener.onNowLoaded(now) else listener.onError(ErrorInfo()) }
        }.start()
    }

    /**
     * The city's current weather for a notice: the one kept for it when [useCache] and one is kept, else
     * fetched (requestNowWeather).
     */
    @JvmStatic
    fun loadNowWeather(useCache: Boolean, city: String?, listener: NowWeatherListener) {
        val cached = if (useCache) getCurrentWeather(city) else null
        if (cached != null) listener.onNowLoaded(cached) else requestNowWeather(city, "desktop_notify", listener)
    }

    /** The icon of a weather code as text (the weather module's icons). */
    @JvmStatic
    fun getWeatherIconId(context: Context, code: String): Int =
        com.velviria.almanac.weather.WeatherModuleProvider().getWeatherIcon(context, code.toIntOrNull() ?: 99)
}
