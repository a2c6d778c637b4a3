/*
 * Stand-in for the app server's almanac handbook (/fees/lhl/manual/list, /fees/lhl/manual/detail): the
 * handbook's categories with their essays (is_vip "1" for members' essays), and one essay's paragraphs by
 * "manual_id". Answers in the app server's envelope {code, msg, data}; an unknown essay is a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class HandbookEndpoints {
    /** category id, category name, its sign. */
    private static final String[][] CATEGORIES = {
            {"1", "入门", "basic"},
            {"2", "择日", "zeri"},
            {"3", "神煞", "shensha"},
    };
    /** essay id, category id, is_vip, title, then paragraph title / text pairs. */
    private static final String[][] ESSAYS = {
            {"11", "1", "0", "怎样读一页黄历",
                    "日期", "一页黄历先列公历、农历与干支纪日，再列当日宜忌。",
                    "宜忌", "宜是适合做的事，忌是应当避开的事，两者都按当日干支与值神推定。"},
            {"12", "1", "0", "冲煞是什么",
                    "冲", "当日地支与某一生肖地支相冲，该生肖当日行事宜稳。",
                    "煞", "煞指当日煞气所在的方位，例如煞东，即东方不宜动土远行。"},
            {"21", "2", "0", "建除十二神",
                    "由来", "建、除、满、平、定、执、破、危、成、收、开、闭十二神，依月建与日支轮值。",
                    "用法", "成、开、定等日多宜办事，破、闭之日多宜收敛。"},
            {"22", "2", "1", "黄道吉日的选法",
                    "黄道", "青龙、明堂、金匮、天德、玉堂、司命六神当值为黄道日。",
                    "取舍", "择日先看黄道，再避冲煞，最后对照事项的宜忌。"},
            {"31", "3", "0", "彭祖百忌",
                    "天干", "每日天干各有所忌，例如甲不开仓。",
                    "地支", "每日地支各有所忌，例如子不问卜。"},
            {"32", "3", "1", "吉神与凶煞",
                    "吉神", "天德、月德、天恩等吉神当值，行事多得助力。",
                    "凶煞", "月破、大耗等凶煞当值，宜避开婚嫁、开市等大事。"},
    };

    private HandbookEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/manual/list", request -> {
            JsonArray result = new JsonArray();
            for (String[] category : CATEGORIES) {
                JsonObject handbook = new JsonObject();
                handbook.addProperty("id", category[0]);
                handbook.addProperty("name", category[1]);
                handbook.addProperty("sort", category[0]);
                handbook.addProperty("cate_sign", category[2]);
                JsonArray manual = new JsonArray();
                for (String[] essay : ESSAYS) {
                    if (!essay[1].equals(category[0])) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", essay[0]);
                    item.addProperty("title", essay[3]);
                    item.addProperty("cate_id", essay[1]);
                    item.addProperty("is_vip", essay[2]);
                    manual.add(item);
                }
                handbook.add("manual", manual);
                result.add(handbook);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            return envelope(data);
        });
        server.handle("/fees/lhl/manual/detail", request -> {
            String id = request.param("manual_id", "");
            for (String[] essay : ESSAYS) {
                if (!essay[0].equals(id)) continue;
                JsonArray list = new JsonArray();
                for (int i = 4; i + 1 < essay.length; i += 2) {
                    JsonObject text = new JsonObject();
                    text.addProperty("title", essay[i]);
                    text.addProperty("content", essay[i + 1]);
                    list.add(text);
                }
                JsonObject content = new JsonObject();
                content.add("list", list);
                content.add("imageList", new JsonArray());
                JsonObject result = new JsonObject();
                result.addProperty("id", essay[0]);
                result.addProperty("manual_id", essay[0]);
                result.addProperty("title", essay[3]);
                result.add("content", content);
                JsonObject data = new JsonObject();
                data.add("result", result);
                return envelope(data);
            }
            throw new StandInServer.Failure(404, "no essay " + id);
        });
    }

    private static String envelope(JsonObject data) {
        return StandInServer.envelope(200, "success", data).toString();
    }
}
