/*
 * Stand-in for the app server's folk omens (/algorithm/omen/day, and /algorithm/omen/hour for each double hour): the signs one may feel today, each read for
 * the double hour (shichen) of the request's time in China: the sign's omen_result and the adjust_method that
 * answers it, turning with the hour and the sign. Answers in the app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;

public final class FolkloreEndpoints {
    private static final String[] SIGNS = {"左眼跳", "右眼跳", "耳朵发热", "脸发热", "打喷嚏", "心惊肉跳"};
    private static final String[][] READINGS = {
            {"有贵人相助", "宜主动联络旧友，请教长辈"},
            {"有客远来", "宜备茶待客，收拾居室"},
            {"有意外之财", "宜守财勿贪，量入为出"},
            {"恐有口舌", "宜少言慎行，退一步海阔天空"},
            {"有喜事将临", "宜穿亮色衣物，笑脸迎人"},
            {"宜防小失", "出门前检查随身物品，行事放缓"},
    };
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    private FolkloreEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/omen/day", request -> {
            int hour = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).getHour();
            int branch = (hour + 1) / 2 % 12; // 23:00-00:59 is 子
            JsonArray omens = new JsonArray();
            for (int sign = 0; sign < SIGNS.length; sign++) {
                String[] reading = READINGS[(sign + branch) % READINGS.length];
                JsonObject omen = new JsonObject();
                omen.addProperty("id", sign + "-" + branch);
                omen.addProperty("omen", SIGNS[sign]);
                omen.addProperty("omen_result", BRANCHES.charAt(branch) + "时" + SIGNS[sign] + "，" + reading[0]);
                omen.addProperty("adjust_method", reading[1]);
                omens.add(omen);
            }
            return StandInServer.envelope(200, "success", omens).toString();
        });
        // The same signs read for each of the day's twelve double hours, keyed by the hour's branch.
        server.handle("/algorithm/omen/hour", request -> {
            String[] keys = {"zi", "chou", "yin", "mao", "chen", "si", "wu", "wei", "shen", "you", "xu", "hai"};
            JsonObject hours = new JsonObject();
            for (int branch = 0; branch < keys.length; branch++) {
                JsonArray omens = new JsonArray();
                for (int sign = 0; sign < SIGNS.length; sign++) {
                    String[] reading = READINGS[(sign + branch) % READINGS.length];
                    JsonObject omen = new JsonObject();
                    omen.addProperty("module", SIGNS[sign]);
                    omen.addProperty("module_desc", reading[0]);
                    omen.addProperty("shi_chen", BRANCHES.charAt(branch) + "时");
                    omen.addProperty("content", reading[0] + "，" + reading[1]);
                    omens.add(omen);
                }
                hours.add(keys[branch], omens);
            }
            return StandInServer.envelope(200, "success", hours).toString();
        });
    }
}
