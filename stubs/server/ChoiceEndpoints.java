/*
 * Stand-in for the date-picking server's choice answer (/api/v3/choice.json): the days between start and end
 * (epoch seconds) whose yi, in the project's almanac engine (com.velviria.alg.huangli.core.HuangLiFactory), holds
 * the asked matter ("choice") and whose ji doesn't, leaving out the days that clash with the zodiac of either
 * person born at "male" or "female" (epoch seconds, 0 for none); each day carries a detail naming the animals it
 * clashes with. "page" (from 1) and "limit" cut the list. Answers {dates:{list:[...]}} in the items' own form.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.util.Calendar;

import rules.ScoreCalculator;

public final class ChoiceEndpoints {
    private ChoiceEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/api/v3/choice.json", request -> {
            String choice = request.param("choice", "");
            Calendar day = at(Long.parseLong(request.param("start", "0")));
            Calendar end = at(Long.parseLong(request.param("end", "0")));
            int male = animal(Long.parseLong(request.param("male", "0")));
            int female = animal(Long.parseLong(request.param("female", "0")));
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            int limit = Math.max(1, Integer.parseInt(request.param("limit", "1000")));
            JsonArray list = new JsonArray();
            int skip = (page - 1) * limit;
            while (!day.after(end) && list.size() < limit) {
                AlmanacData data = HuangLiFactory.getAlmanacData(day);
                if (!choice.isEmpty() && data.yidata.contains(choice) && !data.jidata.contains(choice)
                        && data.animalzc != male && data.animalzc != female && skip-- <= 0) {
                    list.add(item(data, choice));
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            JsonObject dates = new JsonObject();
            dates.add("list", list);
            JsonObject answer = new JsonObject();
            answer.add("dates", dates);
            return answer.toString();
        });
    }

    private static Calendar at(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    /** The zodiac of a birth moment, or -1 for none. */
    private static int animal(long seconds) {
        return seconds <= 0 ? -1 : LunarUtil.toLunar(at(seconds)).getAnimal();
    }

    private static JsonObject item(AlmanacData data, String choice) {
        JsonObject item = new JsonObject();
        item.addProperty("year", String.valueOf(data.solarYear));
        item.addProperty("month", String.valueOf(data.solarMonth + 1));
        item.addProperty("day", String.valueOf(data.solarDay));
        item.addProperty("solar", data.solarYear + "-" + (data.solarMonth + 1) + "-" + data.solarDay);
        item.addProperty("lunar", data.lunarDateStr);
        item.addProperty("week", data.weekCNStr);
        item.addProperty("weekIndex", data.week - Calendar.SUNDAY);
        item.addProperty("noAnaimal", Lunar.getAnimal(data.animalzc));
        item.addProperty("jia_zi", data.cyclicalDayStr);
        item.addProperty("xing_chen", data.xingshenStr);
        item.addProperty("jian_chu", data.jianChuStr);
        item.addProperty("xing_xiu", data.xingXiuStr);
        item.addProperty("score", ScoreCalculator.getScore(data, choice));
        item.addProperty("isNormal", false);
        JsonObject avoid = new JsonObject();
        avoid.addProperty("title", "回避属" + Lunar.getAnimal(data.animalzc));
        avoid.addProperty("description", "此日" + data.animalzcStr + "，属" + Lunar.getAnimal(data.animalzc) + "者回避。");
        JsonArray detail = new JsonArray();
        detail.add(avoid);
        item.add("detail", detail);
        return item;
    }
}
