/*
 * Stand-in for the Tong Sheng chart (/algorithm/v2/tongsheng/paipan), part of the stand-in server: the asked day
 * ("time", yyyyMMddHHmm) reckoned with the app's own calendar engine (its year, month and day pillars, the lunar date
 * and the day's na yin), read against the person asked for ("name", "gender", "birthday" yyyyMMddHHmm): the day's
 * branch clashing the birth year's branch is a bad day for them, sharing or combining with it a good one.
 */
package server;

import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TongShengEndpoints {
    private TongShengEndpoints() {
    }

    private static Calendar parse(String text, String name) throws StandInServer.Failure {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMddHHmm", Locale.US).parse(text));
        } catch (ParseException e) {
            throw new StandInServer.Failure(400, name + " must be yyyyMMddHHmm");
        }
        return c;
    }

    private static JsonObject pillar(String title, int cyclical, int birthBranch) {
        int branch = Lunar.getDiZhiIndex(cyclical);
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("ganzhi", Lunar.getCyclicalString(cyclical));
        o.addProperty("nayin", Lunar.getNaYingWuXingFromCyclica(cyclical));
        String luck;
        if (birthBranch < 0) luck = "平";
        else if ((branch + 6) % 12 == birthBranch) luck = "凶";
        else if (branch == birthBranch || (branch + birthBranch) % 12 == 1) luck = "吉";
        else luck = "平";
        o.addProperty("luck", luck);
        o.addProperty("desc", birthBranch < 0 ? Lunar.getCyclicalString(cyclical) + "，" + luck
                : Lunar.getCyclicalString(cyclical) + "，逢命主" + Lunar.getDiZhiString(birthBranch) + "年生，" + luck);
        return o;
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/v2/tongsheng/paipan", request -> {
            Lunar day = new Lunar(parse(request.param("time", ""), "time"));
            String birthday = request.param("birthday", "");
            int birthBranch = birthday.isEmpty() ? -1
                    : Lunar.getDiZhiIndex(new Lunar(parse(birthday, "birthday")).getCyclicalYear());
            JsonObject reply = new JsonObject();
            reply.addProperty("name", request.param("name", ""));
            reply.addProperty("gender", request.param("gender", ""));
            reply.addProperty("lunar", Lunar.getLunarYearGanzhi(day) + "年" + Lunar.getLunarMonthString(day)
                    + Lunar.getLunarDayString(day));
            reply.add("day", pillar("日", day.getCyclicalDay(), birthBranch));
            reply.add("month", pillar("月", day.getCyclicalMonth(), birthBranch));
            reply.add("year", pillar("年", day.getCyclicalYear(), birthBranch));
            return reply.toString();
        });
    }
}
