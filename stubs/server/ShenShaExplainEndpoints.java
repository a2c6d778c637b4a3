/*
 * Stand-in for the app server's professional bazi explanation (/algorithm/bazi/zhuanye/jieshi by "birthday"
 * yyyyMMddHHmmss): the ten gods of the birth chart's stems (the pillars' stems and the branches' hidden stems) against
 * the day master, each with the places it stands in, and the stars the chart's branches hold: the noble (天乙贵人)
 * of the day stem, and the peach blossom, the post horse and the canopy of the year and day branches' triads (in the
 * other pillars). Worked out with the calendar engine (BaziChart); in "data" as the app's text cipher gives it
 * (so.CryptoHelper).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;
import so.CryptoHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ShenShaExplainEndpoints {
    private static final String[] PILLARS = {"年", "月", "日", "时"};
    /** The two noble branches of each day stem (甲戊庚 丑未, 乙己 子申, 丙丁 亥酉, 壬癸 卯巳, 辛 寅午). */
    private static final int[][] NOBLE = {{1, 7}, {0, 8}, {11, 9}, {11, 9}, {1, 7}, {0, 8}, {1, 7}, {2, 6}, {3, 5}, {3, 5}};
    /** By a branch's triad (branch mod 4: 申子辰, 巳酉丑, 寅午戌, 亥卯未): the post horse and the canopy. */
    private static final int[] HORSE = {2, 11, 8, 5};
    private static final int[] CANOPY = {4, 1, 10, 7};

    private ShenShaExplainEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/bazi/zhuanye/jieshi", request -> {
            Calendar birth = Calendar.getInstance();
            try {
                birth.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(request.param("birthday", "")));
            } catch (ParseException e) {
                throw new StandInServer.Failure(400, "birthday is not yyyyMMddHHmmss");
            }
            BaziChart chart = new BaziChart(birth);
            JsonObject explain = new JsonObject();
            explain.add("shiShen", items(tenGods(chart)));
            explain.add("shenSha", items(stars(chart)));
            JsonObject data = new JsonObject();
            data.add("explain", explain);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
            try {
                reply.addProperty("data", CryptoHelper.getInstance().encrypt(data.toString()));
            } catch (IOException e) {
                throw new StandInServer.Failure(500, e.getMessage());
            }
            return reply.toString();
        });
    }

    /** Each ten god with the places of the chart it stands in: the stems (but the day master) and the hidden stems. */
    static Map<String, List<String>> tenGods(BaziChart chart) {
        Map<String, List<String>> gods = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) {
            int stem = Lunar.getTianGanIndex(chart.pillars[i]);
            if (i != 2) place(gods, chart.god(stem), PILLARS[i] + "干 " + Lunar.getTianGanString(stem));
            int branch = Lunar.getDiZhiIndex(chart.pillars[i]);
            for (int hidden : BaziChart.HIDDEN[branch]) {
                place(gods, chart.god(hidden), PILLARS[i] + "支" + Lunar.getDiZhiString(branch) + "藏 " + Lunar.getTianGanString(hidden));
            }
        }
        return gods;
    }

    /** The stars whose branch the chart holds, with the pillars that hold it. */
    static Map<String, List<String>> stars(BaziChart chart) {
        Map<String, List<String>> stars = new LinkedHashMap<>();
        int master = chart.master();
        for (int i = 0; i < 4; i++) {
            int branch = Lunar.getDiZhiIndex(chart.pillars[i]);
            String where = PILLARS[i] + "支 " + Lunar.getDiZhiString(branch);
            if (branch == NOBLE[master][0] || branch == NOBLE[master][1]) place(stars, "天乙贵人", where);
            for (int source : new int[]{0, 2}) {
                if (i == source) continue;
                int from = Lunar.getDiZhiIndex(chart.pillars[source]);
                if (branch == FateEndpoints.peachOf(from)) place(stars, "桃花", where);
                if (branch == HORSE[from % 4]) place(stars, "驿马", where);
                if (branch == CANOPY[from % 4]) place(stars, "华盖", where);
            }
        }
        return stars;
    }

    private static void place(Map<String, List<String>> into, String name, String where) {
        List<String> places = into.computeIfAbsent(name, k -> new ArrayList<>());
        if (!places.contains(where)) places.add(where);
    }

    private static JsonArray items(Map<String, List<String>> found) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, List<String>> entry : found.entrySet()) {
            JsonArray lines = new JsonArray();
            for (String place : entry.getValue()) lines.add(place);
            JsonObject dec = new JsonObject();
            dec.addProperty("title", "所在");
            dec.add("dec", lines);
            JsonArray decList = new JsonArray();
            decList.add(dec);
            JsonObject item = new JsonObject();
            item.addProperty("title", entry.getKey());
            item.add("decList", decList);
            items.add(item);
        }
        return items;
    }
}
