/*
 * Stand-in for the app server's compass skins (/luopan/pic): the catalogue of skins, each with its id, tag, name,
 * kind (1 common, 3 HD), order and whether it has an intro; a request lists the skins of the kind it asks for
 * (type), or all of them (is_need_all=1). /luopan/clear/desc: the intro of the skin named by its tag. No picture is
 * served, so the skins carry none. Answers in the app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class LuopanEndpoints {
    /** id, tag, name, type, sort, intro, largest scale. */
    private static final String[][] SKINS = {
            {"1", "putongluopan", "普通羅盤", "1", "1", "", "1.3"},
            {"2", "zhinanzhenpan", "指南針", "1", "2", "", "1.3"},
            {"3", "jiazhaipan", "高清家宅盤", "3", "1", "看家宅坐向與八宅吉凶方位。", "2.0"},
            {"4", "sanhepan", "高清三合盤", "3", "2", "以地盤、人盤、天盤三層格龍消砂納水。", "2.2"},
            {"5", "sanyuanpan", "高清三元盤", "3", "3", "以六十四卦與元運推算宅運。", "2.2"},
    };

    private LuopanEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/luopan/pic", request -> {
            boolean all = "1".equals(request.param("is_need_all", "0"));
            String type = request.param("type", "1");
            JsonArray list = new JsonArray();
            for (String[] s : SKINS) {
                if (!all && !s[3].equals(type)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", s[0]);
                item.addProperty("tag", s[1]);
                item.addProperty("title", s[2]);
                item.addProperty("type", s[3]);
                item.addProperty("sort", s[4]);
                item.addProperty("details", s[5].isEmpty() ? "0" : "1");
                list.add(item);
            }
            return StandInServer.envelope(200, "success", list).toString();
        });
        server.handle("/luopan/clear/desc", request -> {
            String tag = request.param("name", "");
            for (String[] s : SKINS) {
                if (!s[1].equals(tag) || s[5].isEmpty()) continue;
                JsonObject data = new JsonObject();
                data.addProperty("title", s[2]);
                data.addProperty("content", s[5]);
                data.addProperty("max_scale", Float.parseFloat(s[6]));
                return StandInServer.envelope(200, "success", data).toString();
            }
            return StandInServer.envelope(404, "no intro for " + tag, null).toString();
        });
    }
}
