/*
 * Receives the outcome of a current weather load: an ErrorInfo on failure, or the results.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;

import error.ErrorInfo;

public interface NowWeatherListener {
    void onError(ErrorInfo error);

    void onNowLoaded(WeatherNowData.Results result);
}
