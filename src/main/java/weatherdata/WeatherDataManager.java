package weatherdata;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velviria.almanac.modelnterface.module.http.HttpCallback;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherLifeSuggestion;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSunsetSun;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;

import java.util.List;

import app.weather.listener.AirNowListener;
import app.weather.listener.AlarmListener;
import app.weather.listener.CitySearchListener;
import app.weather.listener.LifeSuggestionListener;
import app.weather.listener.SunsetListener;
import app.weather.listener.DailyWeatherListener;
import app.weather.listener.HourlyWeatherListener;
import app.weather.listener.NowWeatherListener;
import app.weather2.WeatherApi;
import error.ErrorInfo;
import weather.JsonUtils;

/**
 * The weather module's data requests: asks the weather server through WeatherApi and hands the parsed answer to
 * the listener on the main thread. An answer without results, or one that doesn't parse, is an error.
 */
public final class WeatherDataManager {
    private static WeatherDataManager instance;
    private final Context context;

    private WeatherDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WeatherDataManager getInstance(Context context) {
        if (instance == null) instance = new WeatherDataManager(context);
        return instance;
    }

    /** The places whose name matches [query], best match first. */
    public void searchCity(String query, CitySearchListener listener) {
        WeatherApi.getLocationSearch(context, query, new HttpCallback(null) {
            @Override
            public void onSuccess(String data) {
                List<WeatherSearchCity> cities;
                try {
                    JsonObject json = new Gson().fromJson(data, JsonObject.class);
                    cities = new Gson().fromJson(json.get("results"), new TypeToken<List<WeatherSearchCity>>() {}.getType());
                } catch (RuntimeException e) {
                    cities = null;
                }
                if (cities == null) listener.onError(new ErrorInfo());
                else listener.onCitiesFound(cities);
            }

            @Override
            public void onError(ErrorInfo error) {
                listener.onError(error == null ? new ErrorInfo() : error);
            }
        });
    }

    /**
     * The next 15 days' forecast of [city] from today; [refresh] and [key] (the asking page's WeatherDisplayKeys) don't change
     * the answer, which is always asked of the server.
     */
    public void requestDailyWeather(boolean refresh, String city, String key, DailyWeatherListener listener) {
        WeatherApi.getWeatherDaily(context, city, 0, 15, new HttpCallback(null) {
            @Override
            public void onSuccess(String data) {
                List<WeatherDaliy> days = firstResult(data, "daily", new TypeToken<List<WeatherDaliy>>() {}.getType());
                if (days == null) listener.onError(new ErrorInfo());
                else listener.onDailyLoaded(days, null);
            }

            @Override
            public void onError(ErrorInfo error) {
                listener.onError(error == null ? new ErrorInfo() : error);
            }
        });
    }

    /** The next 24 hours' forecast of [city]. */
    public void requestHourlyWeather(String city, String key, HourlyWeatherListener listener) {
        WeatherApi.getWeatherHours(context, city, 0, 24, new HttpCallback(null) {
            @Override
            public void onSuccess(String data) {
                List<WeatherHourly> hours = firstResult(data, "hourly", new TypeToken<List<WeatherHourly>>() {}.getType());
                if (hours == null) listener.onError(new ErrorInfo());
                else listener.onHourlyLoaded(hours);
            }

            @Override
            public void onError(ErrorInfo error) {
                listener.onError(error == null ? new ErrorInfo() : error);
            }
        });
    }

    /* The three requests under the names the weather detail page makes them by. */
    public void loadDaily(boolean refresh, String city, String key, DailyWeatherListener listener) {
        requestDailyWeather(refresh, city, key, listener);
    }

    public void loadHourly(boolean refresh, String city, HourlyWeatherListener listener) {
        requestHourlyWeather(city, null, listener);
    }

    public void loadNow(boolean refresh, String city, NowWeatherListener listener) {
        requestWeatherNow(refresh, city, listener);
    }

    /** The weather at [city] now. */
    public void requestWeatherNow(boolean refresh, String city, NowWeatherListener listener) {
        WeatherApi.getWeatherNow(context, city, new HttpCallback(null) {
            @Override
            public void onSuccess(String data) {
                WeatherNowData.Results now;
                try {
                    WeatherNowData all = new Gson().fromJson(data, WeatherNowData.class);
                    now = all == null || all.results == null || all.results.isEmpty() ? null : all.results.get(0);
                } catch (RuntimeException e) {
                    now = null;
                }
                if (now == null) listener.onError(new ErrorInfo());
                else listener.onNowLoaded(now);
            }

            @Override
            public void onError(ErrorInfo error) {
                listener.onError(error == null ? new ErrorInfo() : error);
            }
        });
    }

    /* The weather page's other blocks; [refresh] doesn't change the answer, which is always asked of the server. */

    /** The air quality in [city] now. */
    public void loadAirNow(boolean refresh, String city, AirNowListener listener) {
        WeatherApi.getAirNow(context, city, "city", callback(data -> {
            WeatherAirNowData air = JsonUtils.fromJson(data, WeatherAirNowData.class);
            return air == null || air.results == null || air.results.isEmpty() ? null : air.results.get(0);
        }, listener::onAirNowLoaded, listener::onError));
    }

    /** The weather warnings in force in [city]. */
    public void loadAlarms(boolean refresh, String city, AlarmListener listener) {
        WeatherApi.getWeatherAlarm(context, city, callback(data -> firstResult(data, "alarms", new TypeToken<List<WeatherAlarm>>() {}.getType()),
                listener::onAlarmsLoaded, listener::onError));
    }

    /** The day's life indices (dressing, umbrella, flu, UV ...) of [city]. */
    public void loadLifeSuggestion(boolean refresh, String city, LifeSuggestionListener listener) {
        WeatherApi.getLifeSuggestion(context, city, callback(data -> firstResult(data, "suggestion", WeatherLifeSuggestion.class),
                listener::onSuggestionLoaded, listener::onError));
    }

    /** Today's sunrise and sunset in [city]. */
    public void loadSunset(boolean refresh, String city, SunsetListener listener) {
        WeatherApi.getSunriseAndSunset(context, city, 0, 1, callback(data -> firstResult(data, "sun", new TypeToken<List<WeatherSunsetSun>>() {}.getType()),
                listener::onSunsetLoaded, listener::onError));
    }

    private interface Parser<T> {
        T parse(String data);
    }

    private interface Sink<T> {
        void accept(T value);
    }

    /** Hands the parsed answer to [sink]; an answer that parses to nothing, or a failed request, to [error]. */
    private static <T> HttpCallback callback(Parser<T> parser, Sink<T> sink, Sink<ErrorInfo> error) {
        return new HttpCallback(null) {
            @Override
            public void onSuccess(String data) {
                T value;
                try {
                    value = parser.parse(data);
                } catch (RuntimeException e) {
                    value = null;
                }
                if (value == null) error.accept(new ErrorInfo());
                else sink.accept(value);
            }

            @Override
            public void onError(ErrorInfo e) {
                error.accept(e == null ? new ErrorInfo() : e);
            }
        };
    }

    /** The list [name] of the answer's first result, or null when the answer has none or doesn't parse. */
    private static <T> T firstResult(String data, String name, java.lang.reflect.Type type) {
        try {
            JsonObject first = new Gson().fromJson(data, JsonObject.class).getAsJsonArray("results").get(0).getAsJsonObject();
            return new Gson().fromJson(first.get(name), type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
