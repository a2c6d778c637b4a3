/*
 * Receives the outcome of a current air data load: an ErrorInfo on failure, or the results.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData;

import error.ErrorInfo;

public interface AirNowListener {
    void onError(ErrorInfo error);

    void onAirNowLoaded(WeatherAirNowData.Results result);
}
