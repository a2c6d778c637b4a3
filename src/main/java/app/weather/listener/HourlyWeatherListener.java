/*
 * Receives the outcome of an hourly forecast load: an ErrorInfo on failure, or the hourly entries.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;

import java.util.List;

import error.ErrorInfo;

public interface HourlyWeatherListener {
    void onError(ErrorInfo error);

    void onHourlyLoaded(List<WeatherHourly> result);
}
