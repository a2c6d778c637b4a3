package service;

import android.content.Context;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;

import java.util.List;

import app.weather.listener.NowWeatherListener;
import service.api.WeatherProvider;

/** The weather module's service (service.api.WeatherProvider) as the almanac's hours card asks for it. */
public final class WeatherService {
    private final WeatherProvider provider;

    WeatherService(WeatherProvider provider) {
        this.provider = provider;
    }

    /** Where the device was last located, or null when it has not been. */
    public ILocation getCachedLocation() {
        return provider.getCachedLocation();
    }

    /** The cities the user saved, first the one the cards show. */
    public List<CityInfo> getAllCity(Context context) {
        return provider.getSavedCities(context);
    }

    public void requestNowWeather(String city, String source, NowWeatherListener listener) {
        provider.requestNowWeather(city, source, listener);
    }
}
