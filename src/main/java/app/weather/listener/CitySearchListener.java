/*
 * Receives the outcome of a city search: an ErrorInfo on failure, or the list of matching cities.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;

import java.util.List;

import error.ErrorInfo;

public interface CitySearchListener {
    void onError(ErrorInfo error);

    void onCitiesFound(List<WeatherSearchCity> result);
}
