/*
 * Stand-in for the app server's dream book (/algorithm/tool/jiemeng/*): the front page (title: the book's
 * categories and the dreams looked up most here, most first), a search by "title" (dreams whose keyword holds
 * the words, or the dreams of the category so named) and one dream's meaning by "id". Answers in the app
 * server's envelope {code, msg, data}; an unknown id is a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DreamEndpoints {
    /** id, category, keyword, meaning. */
    private static final String[][] BOOK = {
            {"1", "人物", "亲人", "梦见亲人团聚，多主家中和睦，近日宜多联络长辈。"},
            {"2", "人物", "老师", "梦见老师，表示心中有待解的疑问，宜虚心求教。"},
            {"3", "人物", "婴儿", "梦见婴儿，预示新的开始，计划将有起色。"},
            {"4", "动物", "蛇", "梦见蛇，多主财运将至，也提醒提防身边小人。"},
            {"5", "动物", "鱼", "梦见鱼在水中游，主收入渐丰，事事有余。"},
            {"6", "动物", "狗", "梦见狗，表示朋友可靠，遇事可得人相助。"},
            {"7", "植物", "花开", "梦见花开，主人缘好转，感情顺遂。"},
            {"8", "植物", "大树", "梦见大树，象征根基稳固，宜守成不宜冒进。"},
            {"9", "物品", "钱", "梦见捡到钱，提醒理财谨慎，勿因小利失大。"},
            {"10", "物品", "钥匙", "梦见钥匙，表示难题将有解法，机会就在眼前。"},
            {"11", "自然", "下雨", "梦见下雨，主烦恼洗去，心境转为平和。"},
            {"12", "自然", "大水", "梦见大水，多主财来，但宜防情绪起伏。"},
            {"13", "自然", "月亮", "梦见明月，主心愿可成，家人安康。"},
            {"14", "生活", "考试", "梦见考试，表示近来压力偏大，宜早作准备。"},
            {"15", "生活", "搬家", "梦见搬家，预示环境将有变动，变中有机。"},
            {"16", "生活", "掉牙", "梦见掉牙，提醒多关心家中长辈的身体。"},
    };
    private static final Map<String, Integer> LOOKUPS = new ConcurrentHashMap<>();

    private DreamEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/tool/jiemeng/title", request -> {
            JsonArray cates = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (String[] dream : BOOK) {
                if (seen.contains(dream[1])) continue;
                seen.add(dream[1]);
                JsonObject cate = new JsonObject();
                cate.addProperty("value", dream[1]);
                cates.add(cate);
            }
            List<String[]> byLookups = new ArrayList<>(List.of(BOOK));
            byLookups.sort(Comparator.comparingInt((String[] d) -> -LOOKUPS.getOrDefault(d[0], 0)));
            JsonArray hot = new JsonArray();
            for (String[] dream : byLookups.subList(0, 8)) hot.add(brief(dream));
            JsonObject data = new JsonObject();
            data.add("cate", cates);
            data.add("hot", hot);
            return envelope(data);
        });
        server.handle("/algorithm/tool/jiemeng/search", request -> {
            String words = request.param("title", "").trim();
            JsonArray found = new JsonArray();
            for (String[] dream : BOOK) {
                if (!words.isEmpty() && (dream[2].contains(words) || words.contains(dream[2]) || dream[1].equals(words))) {
                    found.add(brief(dream));
                }
            }
            return envelope(found);
        });
        server.handle("/algorithm/tool/jiemeng/info", request -> {
            String id = request.param("id", "");
            for (String[] dream : BOOK) {
                if (!dream[0].equals(id)) continue;
                LOOKUPS.merge(id, 1, Integer::sum);
                JsonObject full = brief(dream);
                full.addProperty("description", dream[3]);
                return envelope(full);
            }
            throw new StandInServer.Failure(404, "no dream " + id);
        });
    }

    private static JsonObject brief(String[] dream) {
        JsonObject out = new JsonObject();
        out.addProperty("id", dream[0]);
        out.addProperty("keyword", dream[2]);
        return out;
    }

    private static String envelope(com.google.gson.JsonElement data) {
        return StandInServer.envelope(200, "success", data).toString();
    }
}
