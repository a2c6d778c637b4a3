/*
 * Stand-in for the app server's widget catalogue (/app_component/widget/block, /widget/one, /widget/rule): the
 * widgets the app offers, by the gallery group that lists them (block, by "sign": rmzj hot, rili calendar, tixing
 * reminders, clock), each with its sign, title, size code and the settings groups its page loads (one, by "sign"),
 * a clock also with its face, a plain placeholder picture (img, and the face its widget draws on: content's "data");
 * and the options of a settings group (rule, by "sign": wzys text colours, bjys background colours). Answers in the
 * app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class WidgetEndpoints {
    /** group, row, sign, title, size code (1 small, 2 medium, 3 tall, 4 large, 5 wide-tall), settings groups. */
    private static final String[][] WIDGETS = {
            {"rmzj", "0", "gj_dzmy01", "電子木魚", "1", "[\"bjys\",\"wzys\"]"},
            {"rmzj", "0", "rl_mrrl_s01", "每日日曆", "1", "[\"bjys\",\"wzys\"]"},
            {"rmzj", "1", "ys_sxyc01", "生肖運勢", "2", "[\"sxxz\",\"bjys\",\"wzys\"]"},
            {"rmzj", "2", "ys_zwds01", "紫微運勢", "2", "[]"},
            {"rili", "0", "rl_mrrl_s01", "每日日曆", "1", "[\"bjys\",\"wzys\"]"},
            {"rili", "0", "rl_jryj01", "今日宜忌", "1", "[\"bjys\",\"wzys\"]"},
            {"rili", "1", "ztl_zl_mv01", "周曆", "2", "[\"bjys\",\"wzys\"]"},
            {"rili", "2", "rl_hltq_m01", "黃曆天氣", "2", "[\"bjys\",\"wzys\"]"},
            {"rili", "3", "rl_yl_l01", "月曆", "4", "[\"bjys\",\"wzys\"]"},
            {"rili", "3", "rl_jrhl01", "今日黃曆", "4", "[\"bjys\",\"wzys\"]"},
            {"rili", "4", "nl_2x3", "農曆", "3", "[\"bjys\",\"wzys\"]"},
            {"rili", "4", "nl_4x3", "農曆大號", "5", "[\"bjys\",\"wzys\"]"},
            {"tixing", "0", "tx_s_2x2", "提醒小號", "1", "[\"bjys\",\"wzys\"]"},
            {"tixing", "0", "tx_s2_2x2", "提醒小號二", "1", "[\"bjys\",\"wzys\"]"},
            {"tixing", "1", "tx_l_4x2", "提醒寬號", "2", "[\"bjys\",\"wzys\"]"},
            {"tixing", "2", "tx_m_4x2", "提醒中號", "2", "[\"bjys\",\"wzys\"]"},
            {"tixing", "3", "tx_s4_4x2", "提醒四格", "2", "[\"bjys\",\"wzys\"]"},
            {"tixing", "4", "tx_xl_4x4", "提醒大號", "4", "[\"bjys\",\"wzys\"]"},
            {"clock", "0", "clock_01", "數字時鐘", "4", "[\"bjys\",\"wzys\"]"},
    };

    /** settings group, its options. */
    private static final String[][] RULES = {
            {"wzys", "#FFFFFF", "#333333", "#B4282D", "#2B4C7E"},
            {"bjys", "#F0BE2D", "#B4282D", "#2E6B4F", "#2B4C7E", "#FFFFFF"},
    };

    private WidgetEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/app_component/widget/block", request -> {
            String sign = request.param("sign", "");
            JsonArray rows = new JsonArray();
            String row = null;
            JsonArray current = null;
            for (String[] w : WIDGETS) {
                if (!w[0].equals(sign)) continue;
                if (!w[1].equals(row)) {
                    row = w[1];
                    current = new JsonArray();
                    rows.add(current);
                }
                current.add(item(w));
            }
            JsonObject block = new JsonObject();
            block.addProperty("sign", sign);
            block.add("list", rows);
            JsonArray data = new JsonArray();
            data.add(block);
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/app_component/widget/one", request -> {
            String sign = request.param("sign", "");
            for (String[] w : WIDGETS) {
                if (w[2].equals(sign)) return StandInServer.envelope(200, "success", item(w)).toString();
            }
            return StandInServer.envelope(404, "no such widget", null).toString();
        });
        server.handle("/app_component/widget/rule", request -> {
            String sign = request.param("sign", "");
            JsonArray list = new JsonArray();
            for (String[] r : RULES) {
                if (!r[0].equals(sign)) continue;
                for (int i = 1; i < r.length; i++) {
                    JsonObject rule = new JsonObject();
                    rule.addProperty("id", i);
                    rule.addProperty("rule_sign", sign);
                    rule.addProperty("content", r[i]);
                    rule.addProperty("is_vip", 0);
                    list.add(rule);
                }
            }
            return StandInServer.envelope(200, "success", list).toString();
        });
    }

    private static JsonObject item(String[] w) throws java.io.IOException {
        JsonObject item = new JsonObject();
        item.addProperty("sign", w[2]);
        item.addProperty("title", w[3]);
        item.addProperty("size", Integer.parseInt(w[4]));
        item.addProperty("is_vip", 0);
        item.addProperty("rule_config", w[5]);
        if (w[2].startsWith("clock_")) {
            String face = StandInServer.picture("12", 0xFFFFFF, 240, 240);
            item.addProperty("img", face);
            JsonObject content = new JsonObject();
            content.addProperty("data", face);
            item.addProperty("content", content.toString());
        }
        return item;
    }
}
