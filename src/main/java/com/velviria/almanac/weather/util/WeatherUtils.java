package com.velviria.almanac.weather.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import locale.widget.LocaleHelper;

/** The weather module's request settings. */
public final class WeatherUtils {
    private WeatherUtils() {
    }

    /** The language the weather server answers in: simplified Chinese on the mainland, English, else traditional. */
    public static String getLanguage(Context context) {
        switch (LocaleHelper.getRegionType(context)) {
            case 0:
                return "zh-Hans";
            case 2:
                return "en";
            default:
                return "zh-Hant";
        }
    }

    /** The names the weather requests are asked under, one per asking page. */
    public static final class WeatherDisplayKeys {
        /** The daily overview's weather card. */
        public static final String DEFAULT_KEY = "default";
        /** The weather page's forecasts. */
        public static final String DAILY = "daily";

        private WeatherDisplayKeys() {
        }
    }

    /** The kinds of answer the weather page keeps the time of, by name (WeatherCacheUtils.getCacheTime). */
    public enum CacheKey {
        weather_now
    }

    /** A time as the weather server writes it ("2024-05-01T08:00:00+08:00", or without the T and zone), in ms; 0 when unreadable. */
    public static long parseTimeMillis(String time) {
        if (time == null) return 0;
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /** A forecast day's title: 昨天, 今天 or 明天 near today, else the day of the week (周一 ... 周日). */
    public static String formatDayLabel(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        for (int offset = -1; offset <= 1; offset++) {
            Calendar near = (Calendar) today.clone();
            near.add(Calendar.DAY_OF_YEAR, offset);
            if (near.get(Calendar.YEAR) == day.get(Calendar.YEAR) && near.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return new String[]{"昨天", "今天", "明天"}[offset + 1];
            }
        }
        return "周" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
