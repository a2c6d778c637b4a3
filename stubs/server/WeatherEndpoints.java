/*
 * Stand-in for the weather service (the app server's /app_component/weather/* and the /weather/*.json forecast
 * paths): a plain stand-in, not a forecast. Each city's weather is worked out from the city and the date alone, so
 * the same city gives the same weather on the same day: a seasonal temperature for the month, shifted per city,
 * and a sky picked from the city and the day. The place search answers the name asked for as one place (its id
 * made from the name); now-weather follows the hour between the day's low and high. Answers are in the weather
 * service's own form, {"results": [...]}, not the app server's envelope.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WeatherEndpoints {
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** code, text: the skies the stand-in gives, in the weather service's codes. */
    private static final String[][] SKIES = {
            {"0", "晴"}, {"4", "多云"}, {"9", "阴"}, {"10", "阵雨"}, {"13", "小雨"}, {"14", "中雨"},
    };
    private static final String[] WINDS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    /** City names by the ids the place search gave out, so a forecast asked by id names its city. */
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();

    private WeatherEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/app_component/weather/location/search", request -> {
            String q = request.param("q", "").trim();
            JsonArray results = new JsonArray();
            if (!q.isEmpty()) {
                String id = "C" + Integer.toHexString(q.hashCode()).toUpperCase();
                NAMES.put(id, q);
                JsonObject place = new JsonObject();
                place.addProperty("id", id);
                place.addProperty("name", q);
                place.addProperty("path", q);
                results.add(place);
            }
            return results(results);
        });
        server.handle("/app_component/weather/now", request -> now(request));
        server.handle("/weather/now.json", request -> now(request));
        server.handle("/app_component/weather/daily", request -> daily(request));
        server.handle("/weather/daily.json", request -> daily(request));
        server.handle("/app_component/weather/hourly", request -> {
            String city = city(request);
            ZonedDateTime at = ZonedDateTime.now(ZONE).withMinute(0).withSecond(0).withNano(0)
                    .plusHours(Integer.parseInt(request.param("start", "0")));
            JsonArray hourly = new JsonArray();
            for (int i = 0; i < Integer.parseInt(request.param("hours", "24")); i++, at = at.plusHours(1)) {
                String[] sky = sky(city, at.toLocalDate());
                JsonObject hour = new JsonObject();
                hour.addProperty("time", at.toOffsetDateTime().toString());
                hour.addProperty("code", sky[0]);
                hour.addProperty("text", sky[1]);
                hour.addProperty("temperature", String.valueOf(temperatureAt(city, at)));
                hourly.add(hour);
            }
            JsonObject result = place(city);
            result.add("hourly", hourly);
            return results(result);
        });
        // the stand-in issues no weather warnings
        server.handle("/app_component/weather/alarm", request -> {
            JsonObject result = place(city(request));
            result.add("alarms", new JsonArray());
            return results(result);
        });
        server.handle("/app_component/weather/air/now", request -> {
            String city = city(request);
            int aqi = 20 + mix(city, LocalDate.now(ZONE), 7) % 160;
            JsonObject air = new JsonObject();
            air.addProperty("aqi", String.valueOf(aqi));
            air.addProperty("quality", aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染");
            JsonObject wrap = new JsonObject();
            wrap.add("city", air);
            JsonObject result = place(city);
            result.add("air", wrap);
            return results(result);
        });
        server.handle("/app_component/weather/suggestion", request -> suggestion(city(request), LocalDate.now(ZONE)));
        server.handle("/app_component/weather/geo/sun", request -> {
            String city = city(request);
            LocalDate day = LocalDate.now(ZONE).plusDays(Integer.parseInt(request.param("start", "0")));
            JsonArray sun = new JsonArray();
            for (int i = 0; i < Integer.parseInt(request.param("days", "1")); i++, day = day.plusDays(1)) {
                // day length at 32 degrees north, from the sun's declination on that day
                double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (day.getDayOfYear() + 10) / 365.0));
                double half = Math.toDegrees(Math.acos(-Math.tan(Math.toRadians(32)) * Math.tan(declination))) / 15;
                JsonObject one = new JsonObject();
                one.addProperty("date", day.toString());
                one.addProperty("sunrise", clock(12 - half));
                one.addProperty("sunset", clock(12 + half));
                sun.add(one);
            }
            JsonObject result = place(city);
            result.add("sun", sun);
            return results(result);
        });
        server.handle("/app_component/weather/geo/moon", request -> {
            LocalDate day = LocalDate.now(ZONE).plusDays(Integer.parseInt(request.param("start", "0")));
            JsonArray moon = new JsonArray();
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                // the moon's age in the synodic month, counted from the new moon of 2000-01-06
                double phase = ((day.toEpochDay() - 10962.76) / 29.530588853) % 1;
                JsonObject one = new JsonObject();
                one.addProperty("date", day.toString());
                one.addProperty("phase", String.format(java.util.Locale.US, "%.3f", phase));
                one.addProperty("fraction", String.format(java.util.Locale.US, "%.3f", (1 - Math.cos(2 * Math.PI * phase)) / 2));
                // the moon rises about 50 minutes later each day, from sunrise at the new moon
                one.addProperty("rise", clock((6 + 24.84 * phase) % 24));
                one.addProperty("set", clock((18.4 + 24.84 * phase) % 24));
                moon.add(one);
            }
            JsonObject result = place(city(request));
            result.add("moon", moon);
            return results(result);
        });
    }

    /** The day's life indices, from its sky and temperatures. */
    private static String suggestion(String city, LocalDate day) {
        boolean wet = Integer.parseInt(sky(city, day)[0]) >= 10;
        int mean = (high(city, day) + low(city, day)) / 2;
        JsonObject all = new JsonObject();
        all.add("dressing", index(mean < 5 ? "寒冷" : mean < 15 ? "较冷" : mean < 25 ? "舒适" : "炎热",
                mean < 5 ? "宜穿羽绒服、棉衣。" : mean < 15 ? "宜穿外套、毛衣。" : mean < 25 ? "宜穿长袖衬衫、薄外套。" : "宜穿短袖、短裤。"));
        all.add("umbrella", index(wet ? "带伞" : "不带伞", wet ? "有降水，出门请带伞。" : "无降水，不必带伞。"));
        all.add("flu", index(low(city, day) < 5 ? "易发" : "少发", low(city, day) < 5 ? "天冷，注意保暖防感冒。" : "感冒少发。"));
        all.add("uv", index(wet ? "弱" : "中等", wet ? "紫外线弱。" : "外出宜涂防晒霜。"));
        all.add("airing", index(wet ? "不宜" : "适宜", wet ? "有降水，不宜晾晒。" : "适宜晾晒。"));
        all.add("sport", index(wet ? "较不宜" : "适宜", wet ? "宜在室内运动。" : "适宜户外运动。"));
        all.add("fishing", index(wet ? "不宜" : "较适宜", wet ? "有降水，不宜垂钓。" : "较适宜垂钓。"));
        all.add("makeup", index(wet ? "保湿" : "防晒", wet ? "宜用保湿型化妆品。" : "宜用防晒型化妆品。"));
        all.add("car_washing", index(wet ? "不宜" : "适宜", wet ? "有降水，不宜洗车。" : "适宜洗车。"));
        all.add("mood", index(wet ? "平稳" : "愉快", wet ? "雨天宜静心。" : "天气晴好，心情愉快。"));
        JsonObject result = place(city);
        result.add("suggestion", all);
        return results(result);
    }

    private static JsonObject index(String brief, String details) {
        JsonObject one = new JsonObject();
        one.addProperty("brief", brief);
        one.addProperty("details", details);
        return one;
    }

    /** An hour of the day as "HH:mm". */
    private static String clock(double hours) {
        int minutes = (int) Math.round(hours * 60);
        return String.format(java.util.Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    private static String now(StandInServer.Request request) throws StandInServer.Failure {
        String city = city(request);
        ZonedDateTime at = ZonedDateTime.now(ZONE);
        LocalDate day = at.toLocalDate();
        String[] sky = sky(city, day);
        int t = temperatureAt(city, at);
        int h = mix(city, day, 3);
        JsonObject now = new JsonObject();
        now.addProperty("code", sky[0]);
        now.addProperty("text", sky[1]);
        now.addProperty("temperature", String.valueOf(t));
        now.addProperty("feels_like", String.valueOf(t - h % 3));
        now.addProperty("humidity", String.valueOf(humidity(city, day)));
        now.addProperty("wind_direction", WINDS[h % WINDS.length]);
        now.addProperty("wind_scale", String.valueOf(1 + h % 4));
        now.addProperty("wind_speed", String.valueOf(5 + h % 20));
        now.addProperty("visibility", String.valueOf(sky[0].equals("0") ? 20 : 8));
        now.addProperty("pressure", String.valueOf(1000 + h % 25));
        JsonObject result = place(city);
        result.add("now", now);
        return results(result);
    }

    private static String daily(StandInServer.Request request) throws StandInServer.Failure {
        String city = city(request);
        LocalDate day = LocalDate.now(ZONE).plusDays(Integer.parseInt(request.param("start", "0")));
        JsonArray daily = new JsonArray();
        for (int i = 0; i < Integer.parseInt(request.param("days", "3")); i++, day = day.plusDays(1)) {
            String[] sky = sky(city, day), nightSky = SKIES[mix(city, day, 2) % 3];
            int h = mix(city, day, 3);
            JsonObject one = new JsonObject();
            one.addProperty("date", day.toString());
            one.addProperty("code_day", sky[0]);
            one.addProperty("text_day", sky[1]);
            one.addProperty("code_night", sky[0].equals("0") ? nightSky[0] : sky[0]);
            one.addProperty("text_night", sky[0].equals("0") ? nightSky[1] : sky[1]);
            one.addProperty("high", String.valueOf(high(city, day)));
            one.addProperty("low", String.valueOf(low(city, day)));
            one.addProperty("humidity", String.valueOf(humidity(city, day)));
            one.addProperty("wind_direction", WINDS[h % WINDS.length]);
            one.addProperty("wind_scale", String.valueOf(1 + h % 4));
            daily.add(one);
        }
        JsonObject result = place(city);
        result.add("daily", daily);
        return results(result);
    }

    /** The city asked about: the name behind a searched id, else the location as given (a name or "lat:lon"). */
    private static String city(StandInServer.Request request) throws StandInServer.Failure {
        String location = request.param("location", request.param("code", ""));
        if (location.isEmpty()) throw new StandInServer.Failure(400, "location is required");
        return NAMES.getOrDefault(location, location);
    }

    /** A number from the city and the day, different for each use ("salt"), never negative. */
    private static int mix(String city, LocalDate day, int salt) {
        int h = city.hashCode() * 31 + (int) day.toEpochDay() * 7919 + salt * 104729;
        h ^= h >>> 15;
        h *= 0x2c1b3c6d;
        h ^= h >>> 12;
        return h & 0x7fffffff;
    }

    private static String[] sky(String city, LocalDate day) {
        return SKIES[mix(city, day, 1) % SKIES.length];
    }

    /** The month's mean: coldest in January, warmest in July; each city a few degrees off it. */
    private static int mean(String city, LocalDate day) {
        double season = -Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.0);
        return (int) Math.round(16 + 13 * season) + Math.floorMod(city.hashCode(), 9) - 4;
    }

    private static int high(String city, LocalDate day) {
        boolean wet = Integer.parseInt(sky(city, day)[0]) >= 10;
        return mean(city, day) + (wet ? 2 : 5) + mix(city, day, 4) % 3;
    }

    private static int low(String city, LocalDate day) {
        return mean(city, day) - 4 - mix(city, day, 5) % 3;
    }

    private static int humidity(String city, LocalDate day) {
        boolean wet = Integer.parseInt(sky(city, day)[0]) >= 10;
        return (wet ? 75 : 40) + mix(city, day, 6) % 20;
    }

    /** Lowest at 5 in the morning, highest at 3 in the afternoon. */
    private static int temperatureAt(String city, ZonedDateTime at) {
        LocalDate day = at.toLocalDate();
        double warm = (1 - Math.cos(2 * Math.PI * Math.floorMod(at.getHour() - 5, 24) / 20.0)) / 2;
        if (at.getHour() >= 15 || at.getHour() < 5) warm = Math.floorMod(5 - at.getHour(), 24) / 14.0;
        int lo = low(city, day), hi = high(city, day);
        return (int) Math.round(lo + (hi - lo) * warm);
    }

    private static JsonObject place(String city) {
        JsonObject location = new JsonObject();
        location.addProperty("name", city);
        location.addProperty("timezone", ZONE.getId());
        JsonObject result = new JsonObject();
        result.add("location", location);
        result.addProperty("last_update", ZonedDateTime.now(ZONE).toOffsetDateTime().toString());
        return result;
    }

    private static String results(JsonObject result) {
        JsonArray results = new JsonArray();
        results.add(result);
        return results(results);
    }

    private static String results(JsonArray results) {
        JsonObject body = new JsonObject();
        body.add("results", results);
        return body.toString();
    }
}
