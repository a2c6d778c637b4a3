package config;

import com.velviria.almanac.base.api.ApiClient;

/** The prayer-lamp server's base URL (app.lamp.LampApi); its host gives way to the setting app.server.url. */
public final class ApiConstants {

    public static final String BASE_URL = ApiClient.buildHttpsUrl("appapi.lamp.example");

    /** Whether the lamp module reports its usage (LampManager.enableTracking). */
    private static boolean tracking;

    private ApiConstants() {
    }

    public static void enableTracking() {
        tracking = true;
    }
}
