/*
 * Stand-in for the app server's festival pages (/fees/festival/day/...): the recommended festivals of the coming
 * year (fixed solar days and lunar ones through the project's lunar calendar), each device's festival subscriptions
 * (list, add, cancel, kept in memory by the device's serial header), and the holiday guide list with this year's and
 * next year's guide picture for the asked region (a plain placeholder picture naming the year and region).
 * Answers in the app server's envelope {code, msg, data}; days are epoch seconds of the day's midnight in this machine's
 * time zone, the device's (the app sends a subscription's day at the feast's time of day and cancels it at its midnight).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.velviria.alg.lunar.LunarUtil;

public final class FestivalEndpoints {

    private FestivalEndpoints() {
    }

    /** month, day, name, other name. */
    private static final String[][] SOLAR = {{"1", "1", "元旦", "New Year's Day"}, {"2", "14", "情人节", "Valentine's Day"},
            {"3", "8", "妇女节", "Women's Day"}, {"5", "1", "劳动节", "Labour Day"}, {"6", "1", "儿童节", "Children's Day"},
            {"10", "1", "国庆节", "National Day"}, {"12", "25", "圣诞节", "Christmas"}};
    private static final String[][] LUNAR = {{"1", "1", "春节", "Spring Festival"}, {"1", "15", "元宵节", "Lantern Festival"},
            {"5", "5", "端午节", "Dragon Boat Festival"}, {"7", "7", "七夕", "Qixi"}, {"8", "15", "中秋节", "Mid-Autumn Festival"},
            {"9", "9", "重阳节", "Double Ninth"}};
    private static final String WEEK = "日一二三四五六";
    private static final Map<String, List<JsonObject>> SUBSCRIBED = new ConcurrentHashMap<>();

    public static void install(StandInServer server) {
        server.handle("/fees/festival/day/recommend", request -> {
            Calendar today = midnight(System.currentTimeMillis());
            long from = today.getTimeInMillis() - 30L * 86_400_000L, to = today.getTimeInMillis() + 365L * 86_400_000L;
            List<Object[]> days = new ArrayList<>();
            int year = today.get(Calendar.YEAR);
            for (int y = year - 1; y <= year + 1; y++) {
                for (String[] f : SOLAR) days.add(new Object[]{day(y, Integer.parseInt(f[0]), Integer.parseInt(f[1])), f, null});
                for (String[] f : LUNAR) {
                    Calendar c = LunarUtil.lunarToSolar(y, Integer.parseInt(f[0]), Integer.parseInt(f[1]));
                    days.add(new Object[]{day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)), f, "lunar"});
                }
            }
            days.sort((a, b) -> Long.compare(((Calendar) a[0]).getTimeInMillis(), ((Calendar) b[0]).getTimeInMillis()));
            JsonArray list = new JsonArray();
            for (Object[] d : days) {
                Calendar c = (Calendar) d[0];
                String[] f = (String[]) d[1];
                if (c.getTimeInMillis() < from || c.getTimeInMillis() > to) continue;
                JsonObject item = new JsonObject();
                item.addProperty("time", String.valueOf(c.getTimeInMillis() / 1000));
                item.addProperty("week", "星期" + WEEK.charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
                item.addProperty("festival_name", f[2]);
                item.addProperty("festival_alisa", f[3]);
                item.addProperty("festival_remark", (d[2] == null ? "公历" : "农历") + f[0] + "月" + f[1] + "日");
                list.add(item);
            }
            return StandInServer.envelope(200, "success", list).toString();
        });
        server.handle("/fees/festival/day/list", request -> {
            JsonArray list = new JsonArray();
            long today = midnight(System.currentTimeMillis()).getTimeInMillis();
            for (JsonObject item : subscribed(request)) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("diff", String.valueOf((copy.get("day").getAsLong() * 1000 - today) / 86_400_000L));
                list.add(copy);
            }
            return StandInServer.envelope(200, "success", list).toString();
        });
        server.handle("/fees/festival/day/add", request -> {
            JsonObject item = new JsonObject();
            item.addProperty("festival", request.param("festival", ""));
            item.addProperty("type", request.param("type", ""));
            item.addProperty("day", String.valueOf(midnight(Long.parseLong(request.param("day", "0")) * 1000).getTimeInMillis() / 1000));
            List<JsonObject> mine = subscribed(request);
            synchronized (mine) {
                mine.removeIf(o -> o.get("day").equals(item.get("day")) && o.get("type").equals(item.get("type")));
                mine.add(item);
            }
            return StandInServer.envelope(200, "success", item).toString();
        });
        server.handle("/fees/festival/day/cancel", request -> {
            String day = String.valueOf(midnight(Long.parseLong(request.param("day", "0")) * 1000).getTimeInMillis() / 1000);
            List<JsonObject> mine = subscribed(request);
            JsonObject removed = null;
            synchronized (mine) {
                for (JsonObject o : mine) {
                    if (o.get("day").getAsString().equals(day) && o.get("type").getAsString().equals(request.param("type", ""))) removed = o;
                }
                mine.remove(removed);
            }
            if (removed == null) throw new StandInServer.Failure(404, "not subscribed");
            return StandInServer.envelope(200, "success", removed).toString();
        });
        server.handle("/fees/festival/day/strategy", request -> {
            String region = request.param("region", "cn");
            int year = Calendar.getInstance().get(Calendar.YEAR);
            JsonArray list = new JsonArray();
            for (int y = year; y <= year + 1; y++) {
                JsonObject item = new JsonObject();
                item.addProperty("year", String.valueOf(y));
                item.addProperty("year_alisa", y + "年");
                item.addProperty("url", StandInServer.picture(y + " holidays " + region.toUpperCase(), 0xB4282D, 360, 640));
                list.add(item);
            }
            return StandInServer.envelope(200, "success", list).toString();
        });
    }

    private static List<JsonObject> subscribed(StandInServer.Request request) {
        return SUBSCRIBED.computeIfAbsent(request.headers.getOrDefault("mmc-devicesn", ""), k -> new ArrayList<>());
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** The midnight, in this machine's zone, of the day of an instant. */
    private static Calendar midnight(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
