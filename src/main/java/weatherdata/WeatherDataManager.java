package weatherdata;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velviria.almanac.modelnterface.module.http.HttpCallback;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;

import java.util.List;

import app.weather.listener.CitySearchListener;
import app.weather2.WeatherApi;
import error.ErrorInfo;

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
}
