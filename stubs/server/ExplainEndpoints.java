/*
 * Stand-in for the app server's almanac explanations (/fees/lhl/explain): what each term of the day's almanac
 * means, worked out from the project's almanac engine tables (com.velviria.alg.lunar.Lunar,
 * com.velviria.alg.huangli.core.HuangLiFactory): the clashes of the branches, the yellow and black road gods,
 * the sixty pillars and their sound elements, the 28 mansions, the twelve officers, the day's salary branch of
 * each stem, the six days' rule and the pentads of the 24 terms. A "key" parameter asks for one term only.
 * Answers in the app server's envelope {code, msg, data:{list:[{key, title, content}]}}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;

public final class ExplainEndpoints {
    /** The yellow-road gods among the twelve day gods (HuangLiFactory.XINGSHEN order). */
    private static final int[] HUANG_DAO = {0, 1, 4, 5, 7, 10};
    /** The branch of each stem's salary (禄): 甲寅 乙卯 丙巳 丁午 戊巳 己午 庚申 辛酉 壬亥 癸子. */
    private static final int[] LU_ZHI = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};

    private ExplainEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/explain", request -> {
            String only = request.param("key", "");
            JsonArray list = new JsonArray();
            String[][] items = {
                    {"yj", "宜忌", "宜为当日可为之事，忌为当日当避之事，依建除十二神（" + join(HuangLiFactory.JIANCHU, "、")
                            + "）与当日神煞推定。"},
                    {"csxh", "冲煞", clashes()},
                    {"jsxs", "吉神凶煞", "吉神宜趋，凶煞宜避；当日值日之神由日干支与月令推出，吉神多则宜事多，凶煞多则忌事多。"},
                    {"hdhd", "黄道黑道", roads()},
                    {"sz", "四柱", "年、月、日、时各以一天干配一地支为柱，天干十（" + join(Lunar.DATA_GAN, "")
                            + "），地支十二（" + join(Lunar.DATA_ZHI, "") + "），相配六十为一周：" + pillars(6) + "……"},
                    {"nywx", "纳音五行", "六十甲子两两一组，配一纳音：" + nayin() + "。"},
                    {"ebxx", "二十八宿", "二十八宿按日轮值，周而复始：" + join(HuangLiFactory.XINGXIU_FULL, "、") + "。"},
                    {"ts", "胎神", "胎神随日干支所在而移，六十日一周，所占之处不宜移动、修造。"},
                    {"pzbj", "彭祖百忌", "以日干日支所忌之事为戒：" + join(HuangLiFactory.PENGZU_GAN, "；") + "。"},
                    {"jcses", "建除十二神", "建除十二神依月建逐日轮值：" + join(HuangLiFactory.JIANCHU, "、") + "。"},
                    {"rl", "日禄", salaries()},
                    {"ly", "六曜", "六曜以农历月份与日数推算，依次为先胜、友引、先负、佛灭、大安、赤口，六日一周。"},
                    {"wh", "物候", "一年二十四节气，每节气分初、中、末三候，五日一候，共七十二候：" + join(Lunar.DATA_JIEQI, "、") + "。"},
                    {"jfj", "金符经", "金符经以日值之星论吉凶，十二日一周。"},
            };
            for (String[] item : items) {
                if (!only.isEmpty() && !only.equals(item[0])) continue;
                JsonObject explain = new JsonObject();
                explain.addProperty("key", item[0]);
                explain.addProperty("title", item[1]);
                explain.addProperty("content", item[2]);
                list.add(explain);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.envelope(200, "success", data).toString();
        });
    }

    /** Each branch clashes with the sixth after it; the sha lies in the direction of the branch's triad. */
    private static String clashes() {
        StringBuilder s = new StringBuilder("日支与相隔六位之地支相冲，所属生肖当日宜避：");
        for (int i = 0; i < 6; i++) {
            s.append(Lunar.DATA_ZHI[i]).append(Lunar.DATA_ZHI[i + 6]).append("相冲（").append(Lunar.DATA_ANIMAL[i])
                    .append(Lunar.DATA_ANIMAL[i + 6]).append("）").append(i < 5 ? "、" : "；");
        }
        s.append("煞方随日支三合而定：");
        for (int i = 0; i < 4; i++) {
            s.append(Lunar.DATA_ZHI[i]).append(Lunar.DATA_ZHI[i + 4]).append(Lunar.DATA_ZHI[i + 8]).append("日煞")
                    .append(HuangLiFactory.SHA[i]).append(i < 3 ? "、" : "。");
        }
        return s.toString();
    }

    private static String roads() {
        StringBuilder yellow = new StringBuilder(), black = new StringBuilder();
        for (int i = 0; i < HuangLiFactory.XINGSHEN.length; i++) {
            final int god = i;
            boolean y = java.util.Arrays.stream(HUANG_DAO).anyMatch(v -> v == god);
            StringBuilder into = y ? yellow : black;
            if (into.length() > 0) into.append("、");
            into.append(HuangLiFactory.XINGSHEN[i]);
        }
        return "十二值日神轮值，" + yellow + "为黄道吉日，" + black + "为黑道凶日。";
    }

    private static String pillars(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) s.append(Lunar.DATA_GAN[i % 10]).append(Lunar.DATA_ZHI[i % 12]).append(' ');
        return s.toString().trim();
    }

    private static String nayin() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < Lunar.DATA_NAYIN.length; i++) {
            int a = i * 2, b = a + 1;
            if (i > 0) s.append("、");
            s.append(Lunar.DATA_GAN[a % 10]).append(Lunar.DATA_ZHI[a % 12]).append(Lunar.DATA_GAN[b % 10])
                    .append(Lunar.DATA_ZHI[b % 12]).append(Lunar.DATA_NAYIN[i]);
        }
        return s.toString();
    }

    private static String salaries() {
        StringBuilder s = new StringBuilder("日禄为日干临官之地：");
        for (int i = 0; i < 10; i++) {
            s.append(Lunar.DATA_GAN[i]).append("禄在").append(Lunar.DATA_ZHI[LU_ZHI[i]]).append(i < 9 ? "、" : "。");
        }
        return s.toString();
    }

    private static String join(String[] parts, String sep) {
        return String.join(sep, parts);
    }
}
