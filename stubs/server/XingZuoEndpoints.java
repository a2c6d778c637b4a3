/*
 * Stand-in for the app server's constellation fortune (/algorithm/v1/xingzuoyunshi, "constellation" and
 * "yunshiTime"): the day's stars of the sign, read from the sign the sun stands in on that day (the same sign,
 * one of its element, a friendly, an opposed or a squared sign), shifted for love, work and wealth by the day,
 * with a word on each, the lucky colour of the sign's element and a lucky number. Answers in the app server's
 * envelope {code, msg, data}, whose data is the algorithm service's own envelope; an unknown sign is a 404.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public final class XingZuoEndpoints {
    private static final List<String> SIGNS = Arrays.asList("aries", "taurus", "gemini", "cancer", "leo", "virgo",
            "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");
    /** Month * 100 + day each sign begins, from Aries. */
    private static final int[] STARTS = {321, 420, 521, 621, 723, 823, 923, 1024, 1123, 1222, 120, 219};
    /** Fire, earth, air, water, by sign index % 4. */
    private static final String[] COLORS = {"红色", "黄色", "白色", "蓝色"};
    private static final String[][] WORDS = {
            {"诸事不顺，宜静守。", "感情易起波折，多些体谅。", "工作阻力较大，稳字当先。", "财运偏弱，忌冲动消费。"},
            {"状态平平，按部就班。", "感情平淡，宜多沟通。", "工作平稳，细节多留心。", "收支持平，量入为出。"},
            {"运势不错，心情舒畅。", "感情和顺，适合约会。", "工作顺利，可推进计划。", "财运渐旺，有小收获。"},
            {"运势极佳，把握良机。", "桃花旺盛，感情甜蜜。", "事业亨通，易得赏识。", "财源广进，正偏财皆佳。"},
    };

    private XingZuoEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/v1/xingzuoyunshi", request -> {
            int sign = SIGNS.indexOf(request.param("constellation", ""));
            if (sign < 0) throw new StandInServer.Failure(404, "no constellation " + request.param("constellation", ""));
            String time = request.param("yunshiTime", "");
            int month = Integer.parseInt(time.substring(5, 7));
            int day = Integer.parseInt(time.substring(8, 10));
            float base = base((sign - sunSign(month * 100 + day) + 12) % 12);
            JsonObject today = new JsonObject();
            float general = base;
            float emotion = shift(base, day + sign);
            float career = shift(base, day + 2 * sign);
            float wealth = shift(base, day + 3 * sign);
            today.addProperty("generalStar", general);
            today.addProperty("emotionStar", emotion);
            today.addProperty("careerStar", career);
            today.addProperty("wealthStar", wealth);
            today.addProperty("general", "综合：" + WORDS[level(general)][0]);
            today.addProperty("emotion", "爱情：" + WORDS[level(emotion)][1]);
            today.addProperty("career", "事业：" + WORDS[level(career)][2]);
            today.addProperty("wealth", "财运：" + WORDS[level(wealth)][3]);
            today.addProperty("luckyColor", COLORS[sign % 4]);
            today.addProperty("luckyNumber", String.valueOf((sign + day) % 9 + 1));
            JsonObject inner = new JsonObject();
            inner.add("todayYunShi", today);
            return StandInServer.envelope(200, "success", StandInServer.envelope(200, "success", inner)).toString();
        });
    }

    /** The sign the sun stands in on a day (month * 100 + day). */
    static int sunSign(int monthDay) {
        if (monthDay >= STARTS[9] || monthDay < STARTS[10]) return 9;
        for (int i = 0; i < STARTS.length; i++) {
            if (i != 9 && monthDay >= STARTS[i] && monthDay < STARTS[(i + 1) % STARTS.length]) return i;
        }
        return 9;
    }

    /** The stars of a sign that stands [distance] signs from the sun's. */
    private static float base(int distance) {
        switch (distance) {
            case 0: return 5f;
            case 4: case 8: return 4.5f;
            case 2: case 10: return 4f;
            case 6: return 2.5f;
            case 3: case 9: return 2f;
            default: return 3f;
        }
    }

    private static float shift(float base, int seed) {
        return Math.max(1f, Math.min(5f, base + (seed % 3 - 1) * 0.5f));
    }

    private static int level(float stars) {
        return stars >= 4.5f ? 3 : stars >= 3.5f ? 2 : stars >= 2.5f ? 1 : 0;
    }
}
