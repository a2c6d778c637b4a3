package com.velviria.almanac.weather.util;

import android.content.Context;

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

        private WeatherDisplayKeys() {
        }
    }
}
