/*
 * Stand-in for the app server's almanac pictures (GET /almanac/huangli/picture): the picture of each solar
 * term of this year and the next, for the almanac page of the term's day. Each picture names its term (the app's
 * map_id 330 for 立春, on to 353 for 大寒), its day (epoch seconds of the day's midnight in UTC+8) and a plain
 * placeholder image naming the term (StandInServer.picture), as a data address; no page to open. The term days come from
 * the project's calendar engine (com.velviria.alg.lunar.Lunar). The month calendar's day pictures
 * (GET /fees/lhl/calendar/date/image) are the same terms' pictures with the term's name as the day's
 * festival, and no school holidays (it knows no school calendar); the common image config (POST
 * /fees/common/config/image) answers such a picture. Answers in the app server's envelope
 * {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import java.util.Calendar;
import java.util.TimeZone;

public final class AlmanacPictureEndpoints {

    private AlmanacPictureEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/almanac/huangli/picture", request ->
                StandInServer.envelope(200, "success", terms(false)).toString());
        server.handle("/fees/lhl/calendar/date/image", request -> {
            JsonObject data = new JsonObject();
            data.add("default", terms(true));
            data.add("school", new JsonArray());
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/fees/common/config/image", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", StandInServer.picture("", 0x2E7D32, 96, 96));
            return StandInServer.envelope(200, "success", data).toString();
        });
    }

    /** Each term's placeholder picture, drawn once. */
    private static final String[] PICTURES = new String[24];

    private static synchronized String picture(int term) throws java.io.IOException {
        if (PICTURES[term] == null) PICTURES[term] = StandInServer.picture(Lunar.DATA_JIEQI[term], 0x2E7D32, 96, 96);
        return PICTURES[term];
    }

    /** This year's and next year's solar terms, each a picture of its day: for the almanac page, or (calendar) the month grid. */
    private static JsonArray terms(boolean calendar) throws java.io.IOException {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        JsonArray list = new JsonArray();
        for (int y = year; y <= year + 1; y++) {
            for (int term = 0; term < 24; term++) {
                Calendar at = Lunar.getSolarTermCalendar(y, term);
                Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                day.clear();
                day.set(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
                JsonObject picture = new JsonObject();
                picture.addProperty("time", String.valueOf(day.getTimeInMillis() / 1000));
                picture.addProperty("image_url", picture(term));
                if (calendar) picture.addProperty("festival", Lunar.DATA_JIEQI[term]);
                else picture.addProperty("map_id", String.valueOf(330 + Math.floorMod(term - 2, 24)));
                list.add(picture);
            }
        }
        return list;
    }
}
