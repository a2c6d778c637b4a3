/*
 * Sends GET requests for weather data to endpoints under one base URL. Each query that reports to
 * an HttpCallback starts from buildCommonParams and adds the location key, which is also sent as
 * code when Utils.isCoordinate rejects it. It then adds any range values and ends in doGet, which
 * passes the body string to onSuccess or null to onError. getMoonFace instead builds its request
 * directly and hands a typed result to a ResponseCallback.
 */
package app.weather2;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.MoonFaceBean;
import com.velviria.almanac.utils.Utils;
import com.velviria.almanac.modelnterface.module.http.HttpCallback;
import com.velviria.almanac.weather.util.WeatherUtils;

import analytics2.UrlUtils;

import com.lzy.okgo.model.Response;

import callback.ResponseCallback;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class WeatherApi {
    /**
     * Evaluated once during class initialization, so later changes to what getApiHost returns are
     * not seen here.
     */
    private static final String baseUrl = ApiClient.INSTANCE.buildHttpsUrl(ApiClient.getApiHost());

    /**
     * api 空气质量
     */
    public static void getAirNow(Context context, String locationKey, String scope, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getAirNow:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);
        // Any key that Utils.isCoordinate rejects is sent both as location and as code;
        // coordinates go only in location.
        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }
        map.put("scope", scope);
        doGet(context, "/app_component/weather/air/now", map, httpCallback);
    }

    public static Map<String, String> buildCommonParams(Context context) {
        // A new map is built on each call, so callers can add request-specific entries without
        // affecting other requests.
        Map<String, String> map = new HashMap<>();
        String parmas = UrlUtils.getLegacyUrl();
        // The key parameter is the JSON form of the legacy key. The unit is always "c".
        String key = new Gson().toJson(parmas);
        // Gson serializes a String as a JSON string literal, so the value gains surrounding quotes
        // and escapes; abc is sent as "abc" with the quotes.
        map.put("key",key);
        String language = WeatherUtils.getLanguage(context);
        map.put("language", language);
        map.put("unit", "c");
        return map;
    }

    /**
     * api 地理位置搜索
     */
    public static void getLocationSearch(Context context, String query, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("AlcWeatherApiManager-->getLocationSearch:").append(query);
        Map<String, String> map = buildCommonParams(context);
        // The search text goes in q, and no location or code is added.
        map.put("q", query);
        doGet(context, "/app_component/weather/location/search", map, httpCallback);
    }

    /**
     * Unlike the other queries this skips buildCommonParams, so no key or unit is sent; start is
     * fixed at 0, and the language comes from the context held by Utils instead of a caller's
     * Context.
     */
    public static void getMoonFace(String locationKey, ResponseCallback<MoonFaceBean> cb) {
        GetRequest req = http.HttpClient
                .get(baseUrl + "/app_component/weather/geo/moon")
                .params("start", 0)
                .params("location", locationKey);

        if (!Utils.isCoordinate(locationKey)) {
            req.params("code", locationKey);
        }

        req.params("language", WeatherUtils.getLanguage(Utils.getContext()))
                .execute(cb);
    }

    /**
     * api 查询日出日落
     */
    public static void getSunriseAndSunset(Context context, String locationKey, int start, int days, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getSunriseAndSunset:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);

        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }

        // start and days are sent as decimal strings; start 0 with days 7 puts start=0 and days=7
        // in the query.
        map.put("start", String.valueOf(start));
        map.put("days", String.valueOf(days));
        doGet(context, "/app_component/weather/geo/sun", map, httpCallback);
    }

    /**
     * 天气预警
     */
    public static void getWeatherAlarm(Context context, String locationKey, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getWeatherAlarm:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);

        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }

        // Alerts send only the common parameters plus location and, when applicable, code.
        doGet(context, "/app_component/weather/alarm", map, httpCallback);
    }

    /**
     * api 查询未来几天详细天气
     */
    public static void getWeatherDaily(Context context, String locationKey, int start, int days, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getWeatherDaily:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);

        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }

        map.put("start", String.valueOf(start));
        map.put("days", String.valueOf(days));
        doGet(context, "/app_component/weather/daily", map, httpCallback);
    }

    /**
     * api 查询未来几小时详细天气
     */
    public static void getWeatherHours(Context context, String locationKey, int start, int hours, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getWeatherHours:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);

        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }

        map.put("start", String.valueOf(start));
        // Same shape as the daily query, but the count is sent as hours.
        map.put("hours", String.valueOf(hours));
        doGet(context, "/app_component/weather/hourly", map, httpCallback);
    }

    /**
     * api 查询当前的天气详情
     */
    public static void getWeatherNow(Context context, String locationKey, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getWeatherNow:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);

        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }

        doGet(context, "/app_component/weather/now", map, httpCallback);
    }

    /**
     * api 生活建议
     */
    public static void getLifeSuggestion(Context context, String locationKey, HttpCallback httpCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("getlifeSuggestion:").append(locationKey);
        Map<String, String> map = buildCommonParams(context);
        map.put("location", locationKey);
        if (!Utils.isCoordinate(locationKey)) {
            map.put("code", locationKey);
        }
        doGet(context, "/app_component/weather/suggestion", map, httpCallback);
    }

    public static void doGet(Context context, String url, Map<String, String> map, HttpCallback httpCallback) {
        // The map's entries become the request's query parameters.
        http.HttpClient.<String>get(baseUrl + url)
                .params(map, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the body string is forwarded; status and headers are dropped, and
                        // parsing is left to the callback.
                        httpCallback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> re) {
                        super.onError(re);
                        // The caller gets onError(null), so it learns that the request failed but
                        // not why; httpCallback must be non-null or either branch throws.
                        httpCallback.onError(null);
                    }
                });
    }
}
