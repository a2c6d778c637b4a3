/*
 * Receives the outcome of a life suggestion load: an ErrorInfo on failure, or one suggestion
 * result.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherLifeSuggestion;

import error.ErrorInfo;

public interface LifeSuggestionListener {
    void onError(ErrorInfo error);

    void onSuggestionLoaded(WeatherLifeSuggestion result);
}
