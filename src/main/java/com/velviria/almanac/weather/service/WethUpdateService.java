package com.velviria.almanac.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import weather.WeatherUtils2;

/**
 * The weather's automatic update: while it is on, asks for the saved cities' weather once the
 * chosen interval (WeatherUtils2's update frequency) has passed since the last time, then stops.
 */
public class WethUpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int seconds = WeatherUtils2.getUpdateIntervalHours(WeatherUtils2.getUpdateFrequency(this)) * 3600;
        if (WeatherUtils2.isUpdateEnabled(this) && WeatherUtils2.shouldUpdate(this, "alc_weth_last_req_t", seconds)) {
            WeatherUtils2.requestWeather(this, intent == null ? null : intent.getAction(), null);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
