/*
 * Stand-in for the app server's temple lots (/garratix/*, /qianwen/*): the lot gods in the old page's and the new
 * page's groups with the lots each holds (/garratix/list), one drawn lot by god ("product_id") and number ("draw"):
 * its title, grade, verse and reading, worked out from the number (/garratix/detail), and the lots a user drew:
 * kept when saved (/qianwen/record, "type" and "num") and listed a page at a time, newest first (/qianwen/list), and
 * a Guanyin lot read for a matter (/algorithm/v1/gylq, "qian" and "type"), whose texts the project does not hold.
 * Answers in the app server's envelope {code, msg, data}; a god or a number it does not hold is a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GarraTixEndpoints {
    /** product id, name, words, first lot, last lot. */
    private static final String[][] GODS = {
            {"guanyin", "观音灵签", "大慈大悲，求问诸事", "1", "100"},
            {"huangdaxian", "黄大仙灵签", "有求必应，问事业前程", "1", "100"},
            {"mazu", "妈祖灵签", "护佑平安，问出行家宅", "1", "60"},
            {"yuelao", "月老灵签", "问姻缘感情", "1", "100"},
            {"caishen", "财神灵签", "招财进宝，问财运", "0", "49"},
    };
    /** group name, product ids; the old page's groups, then the new page's. */
    private static final String[][] LAO = {{"观音灵签", "guanyin"}, {"诸神灵签", "huangdaxian", "mazu"}};
    private static final String[][] XIN = {{"求运", "guanyin", "huangdaxian"}, {"求缘", "yuelao"}, {"求财", "caishen"}, {"求安", "mazu"}};
    /** The grades, best first, each with its verse and its reading. */
    private static final String[][] GRADES = {
            {"上上", "云开月出照天心，枯木逢春又发林。\n莫道前程多险阻，一帆风顺到如今。", "所求皆遂，时运正旺，宜把握良机，积极行事。"},
            {"上吉", "门前喜鹊报佳音，贵人相扶福自临。\n守得清心循正道，自然家宅永安宁。", "诸事顺利，有贵人相助，行事守正必有所得。"},
            {"中吉", "渐见光明出暗途，耕耘有日见收成。\n但须勤力休懈怠，他时自有好声名。", "先难后易，勤勉持之，终可有成。"},
            {"中平", "平平淡淡度流年，不喜不忧且自然。\n凡事三思方可动，安分守己福绵绵。", "运势平稳，宜守不宜进，凡事三思而后行。"},
            {"下下", "风急浪高行船难，暂宜停桨泊江湾。\n待到雨过天晴日，再扬帆影渡重山。", "时运未至，宜静待时机，切勿冒进，修身以待。"},
    };
    /** The matters a Guanyin lot is read for. */
    private static final List<String> GYLQ_TYPES = java.util.Arrays.asList("yunshi", "shiye", "gongzuo", "love", "hunyin", "caiyun", "shiji", "xueye");
    private static final Map<String, List<JsonObject>> RECORDS = new ConcurrentHashMap<>();

    private GarraTixEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/garratix/list", request -> {
            JsonObject data = new JsonObject();
            data.add("lao", groups(LAO));
            data.add("xin", groups(XIN));
            return envelope(data);
        });
        server.handle("/garratix/detail", request -> {
            String[] god = god(request.param("product_id", ""));
            int draw = Integer.parseInt(request.param("draw", "0"));
            // caishen's lots are drawn from 0 and asked for one higher, so its lots are 1..50 here
            int first = Integer.parseInt(god[3]) + ("caishen".equals(god[0]) ? 1 : 0);
            int last = Integer.parseInt(god[4]) + ("caishen".equals(god[0]) ? 1 : 0);
            if (draw < first || draw > last) throw new StandInServer.Failure(404, god[1] + " has no lot " + draw);
            String[] grade = GRADES[grade(draw, last)];
            JsonObject lot = new JsonObject();
            lot.addProperty("title", god[1] + " 第" + draw + "签");
            lot.addProperty("property", grade[0] + "签");
            lot.addProperty("poem", grade[1]);
            lot.addProperty("explain", grade[2]);
            return envelope(lot);
        });
        server.handle("/algorithm/v1/gylq", request -> {
            // a Guanyin lot (1..100) read for a matter: its verse, readings and the master's word. The project holds
            // none of the hundred lots' texts, so each part comes back empty and the page shows the lot by its number
            int qian = Integer.parseInt(request.param("qian", "0"));
            String type = request.param("type", "");
            if (qian < 1 || qian > 100) throw new StandInServer.Failure(404, "no Guanyin lot " + qian);
            if (!GYLQ_TYPES.contains(type)) throw new StandInServer.Failure(400, "no matter " + type);
            JsonObject qianwen = new JsonObject();
            qianwen.addProperty("title", "");
            qianwen.add("lists", new JsonArray());
            JsonObject oneself = new JsonObject();
            oneself.add("qianwen", qianwen);
            for (String part : new String[]{"jieqian", "fanshizuoshi"}) {
                JsonObject lines = new JsonObject();
                lines.add("lists", new JsonArray());
                oneself.add(part, lines);
            }
            JsonObject master = new JsonObject();
            master.addProperty("dec", "");
            JsonObject data = new JsonObject();
            data.add("oneself", oneself);
            data.add("master", master);
            return envelope(data);
        });
        server.handle("/qianwen/record", request -> {
            String[] god = god(request.param("type", ""));
            JsonObject record = new JsonObject();
            int num = Integer.parseInt(request.param("num", "0"));
            record.addProperty("num", num);
            record.addProperty("type", god[0]);
            record.addProperty("title", god[1] + " 第" + ("caishen".equals(god[0]) ? num + 1 : num) + "签");
            record.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            RECORDS.computeIfAbsent(request.param("userId", ""), k -> new ArrayList<>()).add(0, record);
            return envelope(record);
        });
        server.handle("/qianwen/list", request -> {
            List<JsonObject> all = RECORDS.getOrDefault(request.param("userId", ""), new ArrayList<>());
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.param("size", "10")));
            JsonArray list = new JsonArray();
            synchronized (all) {
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            }
            JsonObject pager = new JsonObject();
            pager.addProperty("current_page", page);
            pager.addProperty("page_size", size);
            pager.addProperty("total_count", all.size());
            pager.addProperty("total_page", Math.max(1, (all.size() + size - 1) / size));
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("pager", pager);
            return envelope(data);
        });
    }

    /** A lot's grade: the good lots lead each tenth of the god's lots, the bad ones close it. */
    static int grade(int draw, int last) {
        int span = Math.max(1, (last + 9) / 10);
        return Math.min(GRADES.length - 1, ((draw - 1) % span) * GRADES.length / span);
    }

    private static String[] god(String id) throws StandInServer.Failure {
        for (String[] god : GODS) if (god[0].equals(id)) return god;
        throw new StandInServer.Failure(404, "no lot god " + id);
    }

    private static JsonArray groups(String[][] groups) throws StandInServer.Failure {
        JsonArray array = new JsonArray();
        for (String[] group : groups) {
            JsonArray gods = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                String[] god = god(group[i]);
                JsonObject item = new JsonObject();
                item.addProperty("id", god[0]);
                item.addProperty("product_id", god[0]);
                item.addProperty("name", god[1]);
                item.addProperty("description", god[2]);
                item.addProperty("min", Integer.parseInt(god[3]));
                item.addProperty("max", Integer.parseInt(god[4]));
                gods.add(item);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", group[0]);
            item.add("list", gods);
            array.add(item);
        }
        return array;
    }

    private static String envelope(com.google.gson.JsonElement data) {
        return StandInServer.envelope(200, "success", data).toString();
    }
}
