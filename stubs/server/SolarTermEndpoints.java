/*
 * Stand-in for the app server's solar-term page (/fees/lhl/solar/term by map_id, the term's name): the term
 * worked out with the project's calendar engine (com.velviria.alg.lunar.Lunar) for the asked year (year, else
 * this year): its season and place in it, the moment it begins, the sun's longitude then, the days it lasts to
 * the next term, and its three pentads (five days each) with their dates. Answers in the app server's envelope
 * {code, msg, data:{term}}; an unknown name is a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class SolarTermEndpoints {
    private static final String[] SEASONS = {"春", "夏", "秋", "冬"};
    private static final String[] PENTADS = {"初候", "二候", "三候"};

    private SolarTermEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/solar/term", request -> {
            String name = request.param("map_id", "");
            int index = java.util.Arrays.asList(Lunar.DATA_JIEQI).indexOf(name);
            if (index < 0) throw new StandInServer.Failure(404, "unknown solar term: " + name);
            int year = Integer.parseInt(request.param("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
            JsonObject data = new JsonObject();
            data.add("term", term(year, index));
            return StandInServer.envelope(200, "success", data).toString();
        });
    }

    static JsonObject term(int year, int index) {
        Calendar start = Lunar.getSolarTermCalendar(year, index);
        Calendar next = index == 23 ? Lunar.getSolarTermCalendar(year + 1, 0) : Lunar.getSolarTermCalendar(year, index + 1);
        // 立春 (2) opens spring; every six terms is a season, the terms before 立春 close the winter
        int seasonIndex = Math.floorMod(index - 2, 24) / 6;
        int place = Math.floorMod(index - 2, 24) % 6 + 1;
        int longitude = Math.floorMod(285 + index * 15, 360);
        long days = Math.round((dayStart(next) - dayStart(start)) / 86_400_000.0);
        SimpleDateFormat moment = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);
        SimpleDateFormat day = new SimpleDateFormat("M月d日", Locale.CHINA);

        JsonObject term = new JsonObject();
        term.addProperty("name", Lunar.DATA_JIEQI[index]);
        term.addProperty("sub_name", SEASONS[seasonIndex] + "季第" + place + "个节气");
        term.addProperty("date", moment.format(start.getTime()));
        term.addProperty("intro", "太阳到达黄经" + longitude + "°时为" + Lunar.DATA_JIEQI[index] + "，至"
                + Lunar.getJieQiString(index + 1) + "共" + days + "天。");
        JsonArray cards = new JsonArray();
        StringBuilder pentads = new StringBuilder();
        Calendar c = (Calendar) start.clone();
        for (int i = 0; i < 3; i++) {
            Calendar end = (Calendar) c.clone();
            end.add(Calendar.DAY_OF_MONTH, i == 2 ? (int) days - 11 : 4);
            if (i > 0) pentads.append('\n');
            pentads.append(PENTADS[i]).append("：").append(day.format(c.getTime())).append("至").append(day.format(end.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 5);
        }
        cards.add(card("三候", pentads.toString(), false));
        cards.add(card("交节时刻", moment.format(start.getTime()) + "交" + Lunar.DATA_JIEQI[index] + "，"
                + moment.format(next.getTime()) + "交" + Lunar.getJieQiString(index + 1) + "。", false));
        term.add("cards", cards);
        return term;
    }

    private static JsonObject card(String title, String content, boolean folding) {
        JsonObject card = new JsonObject();
        card.addProperty("title", title);
        card.addProperty("content", content);
        card.addProperty("isChangeEnable", folding);
        return card;
    }

    private static long dayStart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
