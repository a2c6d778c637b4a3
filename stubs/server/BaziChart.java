/*
 * Part of the stand-in fortune server (see FateEndpoints): the four pillars of a birth time from the app's calendar
 * engine, with each stem's ten-god relation to the day master, the hidden stems of each branch, and the trigrams of a
 * plum-blossom reading of an asked time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import java.util.Calendar;

final class BaziChart {
    static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};
    static final String[] COLORS = {"#2E9B4E", "#D4403A", "#A8761E", "#8C8C8C", "#2F6FB5"};
    /** The element of each earthly branch, from 子 to 亥. */
    static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    /** The hidden stems of each branch (stem indices, main stem first). */
    static final int[][] HIDDEN = {{9}, {5, 9, 7}, {0, 2, 4}, {1}, {4, 1, 9}, {2, 4, 6}, {3, 5}, {5, 3, 1}, {6, 8, 4}, {7}, {4, 7, 3}, {8, 0}};
    /** Ten gods by relation (same, I feed, I rule, rules me, feeds me) and same (0) or other (1) polarity. */
    static final String[][] GODS = {{"比肩", "劫財"}, {"食神", "傷官"}, {"偏財", "正財"}, {"七殺", "正官"}, {"偏印", "正印"}};
    static final String[] TRIGRAMS = {"乾", "兌", "離", "震", "巽", "坎", "艮", "坤"};
    static final String[] IMAGES = {"天", "澤", "火", "雷", "風", "水", "山", "地"};
    static final String[] VIRTUES = {"剛健", "喜悅", "光明", "奮動", "順入", "險陷", "止靜", "柔順"};

    final int[] pillars = new int[4];

    BaziChart(Calendar birth) {
        Lunar lunar = new Lunar(birth);
        pillars[0] = lunar.getCyclicalYear();
        pillars[1] = lunar.getCyclicalMonth();
        pillars[2] = lunar.getCyclicalDay();
        pillars[3] = lunar.getCyclicalTime();
    }

    int master() {
        return Lunar.getTianGanIndex(pillars[2]);
    }

    /** The ten god of a stem for this day master. */
    String god(int stem) {
        int m = master();
        return GODS[Math.floorMod(stem / 2 - m / 2, 5)][(stem + m) % 2];
    }

    private static JsonObject glyph(String value, int element) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("color", COLORS[element]);
        o.addProperty("wuxing", ELEMENTS[element]);
        return o;
    }

    /** The chart as the app's ColorBaZiPan: stems, branches, ten gods and hidden stems of the four pillars. */
    JsonObject colorPan() {
        JsonArray stems = new JsonArray(), branches = new JsonArray(), gods = new JsonArray(), hidden = new JsonArray();
        for (int i = 0; i < 4; i++) {
            int stem = Lunar.getTianGanIndex(pillars[i]), branch = Lunar.getDiZhiIndex(pillars[i]);
            stems.add(glyph(Lunar.getTianGanString(stem), stem / 2));
            branches.add(glyph(Lunar.getDiZhiString(branch), BRANCH_ELEMENT[branch]));
            JsonObject god = new JsonObject();
            god.addProperty("value", i == 2 ? "日主" : god(stem));
            gods.add(god);
            JsonArray inner = new JsonArray();
            for (int h : HIDDEN[branch]) inner.add(glyph(Lunar.getTianGanString(h) + " " + god(h), h / 2));
            hidden.add(inner);
        }
        JsonObject pan = new JsonObject();
        pan.add("tianGan", stems);
        pan.add("diZhi", branches);
        pan.add("shiShen", gods);
        pan.add("zangGan", hidden);
        return pan;
    }

    /** The trigrams of an asked time (upper from year branch, lunar month and day; lower adds the double hour). */
    static int[] trigrams(Calendar asked) {
        Lunar lunar = new Lunar(asked);
        int sum = Lunar.getDiZhiIndex(lunar.getCyclicalYear()) + 1 + lunar.getLunarMonth() + lunar.getLunarDay();
        int total = sum + Lunar.getDiZhiIndex(lunar.getCyclicalTime()) + 1;
        return new int[]{Math.floorMod(sum - 1, 8), Math.floorMod(total - 1, 8), Math.floorMod(total - 1, 6) + 1};
    }
}
