/*
 * Receives the outcome of a sun times load: an ErrorInfo on failure, or the list of entries.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSunsetSun;

import java.util.List;

import error.ErrorInfo;

public interface SunsetListener {
    void onError(ErrorInfo error);

    void onSunsetLoaded(List<WeatherSunsetSun> result);
}
