/*
 * Receives the outcome of a daily forecast load: an ErrorInfo on failure, or the list of days
 * together with a separate record for yesterday.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy;

import java.util.List;

import error.ErrorInfo;

public interface DailyWeatherListener {
    void onError(ErrorInfo error);

    void onDailyLoaded(List<WeatherDaliy> result, YesterdayDialy yesterday);
}
