/*
 * Receives the outcome of a weather alarm load: an ErrorInfo on failure, or the list of alarms.
 */
package app.weather.listener;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;

import java.util.List;

import error.ErrorInfo;

public interface AlarmListener {
    void onError(ErrorInfo error);

    void onAlarmsLoaded(List<WeatherAlarm> result);
}
