package app.evlenix;

import android.util.Log;

import analytics2.TextConverter;

import java.util.Map;

/** Logs the ranking requests, and shows the gods' names in the Chinese the app shows. */
final class StringUtils {

    private StringUtils() {
    }

    /** The text in traditional characters when the app shows traditional Chinese, else as it is. */
    static String convertText(String text) {
        return DeviceInfo.isTraditional() ? TextConverter.toDisplayText(text) : text;
    }

    static void logRequest(String name, String url, Map<String, String> params) {
        Log.d("RankApi", name + ": " + url + " " + params);
    }
}
