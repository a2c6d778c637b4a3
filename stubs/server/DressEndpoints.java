/*
 * Stand-in for the app's five-element dress service (/algorithm/v2/bazi/huangli), part of the stand-in server: the
 * element of the asked day's heavenly stem, reckoned with the app's own calendar engine, ranks the five elements'
 * colours by the generating and ruling cycles (what feeds the day is most lucky, the same element next, what the day
 * feeds is even, what the day rules is poor, what rules the day is unlucky). The reading goes in "data" as the
 * app's text cipher gives it (so.CryptoHelper), with the colour swatches of each element.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;
import so.CryptoHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DressEndpoints {
    /** Elements in the engine's stem order (stem index / 2): wood, fire, earth, metal, water. */
    private static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};
    /** The app's element id (metal 0, wood 1, water 2, fire 3, earth 4) of each engine element. */
    private static final int[] APP_ID = {1, 3, 4, 0, 2};
    private static final String[] TITLES = {"大吉色", "次吉色", "平平色", "较差色", "不宜色"};
    private static final String[] TAGS = {"贵人相助", "顺心顺意", "平稳无奇", "耗力劳心", "诸事受阻"};
    private static final String[] RELATIONS = {"生扶今日", "与今日同气", "为今日所生", "为今日所克", "克制今日"};
    /** Swatches (colour, name) per app element id. */
    private static final String[][][] SWATCHES = {
            {{"#FFFFFF", "白色"}, {"#C0C0C0", "银色"}, {"#D4AF37", "金色"}, {"#F5F5DC", "米白"}},
            {{"#2E8B57", "绿色"}, {"#008080", "青色"}, {"#9ACD32", "草绿"}, {"#00A86B", "翠绿"}},
            {{"#000000", "黑色"}, {"#1E3A8A", "蓝色"}, {"#808080", "灰色"}, {"#4682B4", "钢蓝"}},
            {{"#D32F2F", "红色"}, {"#8E24AA", "紫色"}, {"#F48FB1", "粉色"}, {"#FF7043", "橙红"}},
            {{"#F1C232", "黄色"}, {"#8D6E63", "棕色"}, {"#6F4E37", "咖啡"}, {"#D2B48C", "卡其"}}};

    private DressEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/v2/bazi/huangli", request -> {
            Calendar day = Calendar.getInstance();
            try {
                day.setTime(new SimpleDateFormat("yyyyMMddHHmm", Locale.US).parse(request.param("yunshi_time", "")));
            } catch (ParseException e) {
                throw new StandInServer.Failure(400, "yunshi_time must be yyyyMMddHHmm");
            }
            int element = Lunar.getTianGanIndex(new Lunar(day).getCyclicalDay()) / 2;
            JsonArray dec = new JsonArray();
            // feeds the day, the same, fed by the day, ruled by the day, rules the day
            int[] steps = {4, 0, 1, 2, 3};
            for (int rank = 0; rank < steps.length; rank++) {
                int other = (element + steps[rank]) % 5;
                int id = APP_ID[other];
                JsonObject item = new JsonObject();
                item.addProperty("title", TITLES[rank]);
                item.addProperty("wuXingId", id);
                JsonArray tag = new JsonArray();
                tag.add(TAGS[rank]);
                item.add("tag", tag);
                JsonArray text = new JsonArray();
                StringBuilder names = new StringBuilder();
                for (String[] swatch : SWATCHES[id]) names.append(names.length() == 0 ? "" : "、").append(swatch[1]);
                text.add("五行属" + ELEMENTS[other] + "，" + RELATIONS[rank] + "（今日属" + ELEMENTS[element] + "）");
                text.add(names.toString());
                item.add("dec", text);
                dec.add(item);
            }
            JsonObject clothing = new JsonObject();
            clothing.addProperty("wuXing", ELEMENTS[element]);
            clothing.add("dec", dec);
            JsonObject data = new JsonObject();
            data.add("wuXingClothing", clothing);
            JsonArray colors = new JsonArray();
            for (String[][] list : SWATCHES) {
                JsonArray swatches = new JsonArray();
                for (String[] swatch : list) {
                    JsonObject c = new JsonObject();
                    c.addProperty("color", swatch[0]);
                    c.addProperty("dec", swatch[1]);
                    swatches.add(c);
                }
                colors.add(swatches);
            }
            JsonObject reading = new JsonObject();
            reading.addProperty("ret", 1);
            reading.addProperty("msg", "success");
            reading.add("data", data);
            reading.add("color", colors);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            try {
                reply.addProperty("data", CryptoHelper.getInstance().encrypt(reading.toString()));
            } catch (IOException e) {
                throw new StandInServer.Failure(500, e.getMessage());
            }
            return reply.toString();
        });
    }
}
