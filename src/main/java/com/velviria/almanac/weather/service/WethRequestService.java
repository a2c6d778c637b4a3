package com.velviria.almanac.weather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;

import java.util.concurrent.atomic.AtomicInteger;

import app.weather.listener.NowWeatherListener;
import error.ErrorInfo;
import weatherdata.WeatherDataManager;

/**
 * Asks the weather server for the current weather of the given cities (comma-separated ids), then
 * broadcasts the given action with the given extras and stops.
 */
public class WethRequestService extends Service {
    private static final String EXTRA_IDS = "city_ids";
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_EXTRAS = "extras";

    public static void startRequest(Context context, String cityIds, Bundle extras, String action) {
        Intent i = new Intent(context, WethRequestService.class);
        i.putExtra(EXTRA_IDS, cityIds);
        i.putExtra(EXTRA_ACTION, action);
        i.putExtra(EXTRA_EXTRAS, extras);
        context.startService(i);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String ids = intent == null ? null : intent.getStringExtra(EXTRA_IDS);
        if (TextUtils.isEmpty(ids)) {
            done(intent, startId);
            return START_NOT_STICKY;
        }
        String[] cities = ids.split(",");
        AtomicInteger left = new AtomicInteger(cities.length);
        for (String city : cities) {
            WeatherDataManager.getInstance(this).requestWeatherNow(true, city, new NowWeatherListener() {
                @Override
                public void onError(ErrorInfo error) {
                    if (left.decrementAndGet() == 0) done(intent, startId);
                }

                @Override
                public void onNowLoaded(WeatherNowData.Results result) {
                    if (left.decrementAndGet() == 0) done(intent, startId);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void done(Intent intent, int startId) {
        String action = intent == null ? null : intent.getStringExtra(EXTRA_ACTION);
        if (!TextUtils.isEmpty(action)) {
            Intent result = new Intent(action).setPackage(getPackageName());
            Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
            if (extras != null) result.putExtras(extras);
            sendBroadcast(result);
        }
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
