/*
 * Stand-in for the app's task (mission) server, which is not served: /app_component/common/mission/all lists the
 * daily tasks, the welfare tasks and the four gift steps of the day's merit with their rewards;
 * /app_component/common/mission/reward records a user's claim of a task's reward (its ordinary or its VIP
 * reward, once each: a daily task's once a day, a welfare task's once for good); /app_component/common/mission/complete
 * lists what the user claimed (today's daily tasks and gift steps, every welfare task) and the merit those claims
 * earned today. Claims are kept in memory. The meditation's sessions: /mission/complete records a user's finished
 * session (its minutes, on the day it ends); /mission/stat answers the user's minutes in all, the days meditated and
 * the days in a row up to today (or up to yesterday, before today's session).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MissionEndpoints {

    private enum Kind { TASK, WELFARE, RANK }

    /** A task of the catalogue: what it is, what it opens, and its rewards (merit and coins, plain and for members). */
    private record Mission(Kind kind, String sign, String title, String description, String module,
                           int fude, int score, int vipFude, int vipScore, int reachFude) {
    }

    private record Claim(String userId, String sign, int isVip, LocalDate day, long id) {
    }

    private record Session(String userId, LocalDate day, int minutes) {
    }

    private static final Map<String, Mission> CATALOGUE = new LinkedHashMap<>();
    private static final List<Session> SESSIONS = new ArrayList<>();
    private static final List<Claim> CLAIMS = new ArrayList<>();

    static {
        add(new Mission(Kind.TASK, "mrdl", "每日登錄", "登錄即可領取", "", 5, 0, 0, 0, 0));
        add(new Mission(Kind.TASK, "jrhl", "查看今日黃曆", "看看今天宜做什麼", "almanac_details", 5, 0, 5, 0, 0));
        add(new Mission(Kind.TASK, "xycs", "迎財神", "迎一次財神", "yingcaishen", 10, 2, 10, 2, 0));
        add(new Mission(Kind.TASK, "qzqf", "敲鐘祈福", "敲響三聲祈福鐘", "zhuangzhong", 10, 2, 10, 2, 0));
        add(new Mission(Kind.TASK, "fsjd", "放生積德", "到放生池放生一次", "fangsheng", 15, 3, 15, 3, 0));
        add(new Mission(Kind.TASK, "mrlq", "每日靈簽", "求一支靈簽", "garratix", 5, 1, 5, 1, 0));
        add(new Mission(Kind.WELFARE, "wszl", "完善資料", "設置頭像與資料", "", 20, 10, 0, 0, 0));
        add(new Mission(Kind.WELFARE, "kqtz", "開啟通知", "開啟每日提醒", "notify_setting", 10, 5, 0, 0, 0));
        add(new Mission(Kind.WELFARE, "hpgl", "好評鼓勵", "給我們一個好評", "", 10, 5, 0, 0, 0));
        add(new Mission(Kind.WELFARE, "hyfl", "會員福利", "會員專享獎勵", "vip_intro", 0, 0, 30, 30, 0));
        add(new Mission(Kind.WELFARE, "xzj", "添加小組件", "在桌面添加小組件", "widget", 10, 5, 0, 0, 0));
        add(new Mission(Kind.RANK, "one", "福德禮一", "", "", 0, 5, 0, 0, 10));
        add(new Mission(Kind.RANK, "two", "福德禮二", "", "", 0, 10, 0, 0, 30));
        add(new Mission(Kind.RANK, "three", "福德禮三", "", "", 0, 15, 0, 0, 60));
        add(new Mission(Kind.RANK, "four", "福德禮四", "", "", 0, 20, 0, 0, 100));
    }

    private MissionEndpoints() {
    }

    private static void add(Mission m) {
        CATALOGUE.put(m.sign, m);
    }

    public static void install(StandInServer server) {
        server.handle("/mission/complete", r -> {
            String userId = r.param("user_id", "");
            if (userId.isEmpty()) throw new StandInServer.Failure(401, "not logged in");
            int minutes;
            try {
                minutes = Integer.parseInt(r.param("time", ""));
            } catch (NumberFormatException e) {
                throw new StandInServer.Failure(400, "no time");
            }
            synchronized (SESSIONS) {
                SESSIONS.add(new Session(userId, LocalDate.now(), minutes));
                return StandInServer.envelope(200, "", stat(userId)).toString();
            }
        });
        server.handle("/mission/stat", r -> {
            synchronized (SESSIONS) {
                return StandInServer.envelope(200, "", stat(r.param("user_id", ""))).toString();
            }
        });
        server.handle("/app_component/common/mission/all", r -> {
            JsonObject data = new JsonObject();
            data.add("task", list(Kind.TASK));
            data.add("welfare", list(Kind.WELFARE));
            data.add("rank", list(Kind.RANK));
            return StandInServer.envelope(200, "", data).toString();
        });
        server.handle("/app_component/common/mission/reward", r -> {
            String userId = r.param("user_id", "");
            Mission m = CATALOGUE.get(r.param("mission_sign", ""));
            int isVip = "1".equals(r.param("is_vip", "0")) ? 1 : 0;
            if (userId.isEmpty()) throw new StandInServer.Failure(401, "not logged in");
            if (m == null) throw new StandInServer.Failure(404, "no such task");
            if (isVip == 1 && m.vipFude == 0 && m.vipScore == 0) throw new StandInServer.Failure(400, "this task has no member reward");
            synchronized (CLAIMS) {
                for (Claim c : CLAIMS) {
                    if (claimed(c, userId, m) && c.isVip == isVip) throw new StandInServer.Failure(409, "already claimed");
                }
                Claim claim = new Claim(userId, m.sign, isVip, LocalDate.now(), CLAIMS.size() + 1);
                CLAIMS.add(claim);
                return StandInServer.envelope(200, "", reward(claim)).toString();
            }
        });
        server.handle("/app_component/common/mission/complete", r -> {
            String userId = r.param("user_id", "");
            JsonObject data = new JsonObject();
            JsonArray task = new JsonArray(), welfare = new JsonArray(), rank = new JsonArray();
            int fude = 0;
            synchronized (CLAIMS) {
                for (Claim c : CLAIMS) {
                    Mission m = CATALOGUE.get(c.sign);
                    if (!claimed(c, userId, m)) continue;
                    (m.kind == Kind.TASK ? task : m.kind == Kind.WELFARE ? welfare : rank).add(reward(c));
                    if (c.day.equals(LocalDate.now())) fude += c.isVip == 1 ? m.vipFude : m.fude;
                }
            }
            data.addProperty("fude", fude);
            data.add("task", task);
            data.add("welfare", welfare);
            data.add("rank", rank);
            return StandInServer.envelope(200, "", data).toString();
        });
    }

    /** A user's meditation: minutes in all, days meditated, and days in a row ending today (or yesterday). */
    private static JsonObject stat(String userId) {
        java.util.Set<LocalDate> days = new java.util.HashSet<>();
        int minutes = 0;
        for (Session s : SESSIONS) {
            if (!s.userId.equals(userId)) continue;
            days.add(s.day);
            minutes += s.minutes;
        }
        LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int inRow = 0;
        while (days.contains(day)) {
            inRow++;
            day = day.minusDays(1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_minute", minutes);
        o.addProperty("total_day", days.size());
        o.addProperty("continue_days", inRow);
        return o;
    }

    /** Whether claim [c] is one of user [userId]'s standing claims of [m]: a welfare task's for good, the others' today. */
    private static boolean claimed(Claim c, String userId, Mission m) {
        return c.userId.equals(userId) && c.sign.equals(m.sign) && (m.kind == Kind.WELFARE || c.day.equals(LocalDate.now()));
    }

    private static JsonObject reward(Claim c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("is_vip", c.isVip);
        o.addProperty("user_id", c.userId);
        o.addProperty("mission_type", CATALOGUE.get(c.sign).kind.name().toLowerCase());
        o.addProperty("mission_sign", c.sign);
        return o;
    }

    private static JsonArray list(Kind kind) {
        JsonArray out = new JsonArray();
        for (Mission m : CATALOGUE.values()) {
            if (m.kind != kind) continue;
            JsonObject o = new JsonObject();
            o.addProperty("sign", m.sign);
            o.addProperty("title", m.title);
            o.addProperty("description", m.description);
            o.addProperty("layout_type", 0);
            o.addProperty("is_has_vip", m.vipFude > 0 || m.vipScore > 0 ? 1 : 0);
            if (!m.module.isEmpty()) {
                JsonObject target = new JsonObject();
                target.addProperty("modulename", m.module);
                o.addProperty("content_type", "model");
                o.addProperty("content", target.toString());
            }
            if (m.kind == Kind.RANK) {
                JsonObject extend = new JsonObject();
                extend.addProperty("reach_fude_num", m.reachFude);
                extend.addProperty("sign", m.sign);
                o.addProperty("extend", extend.toString());
            }
            JsonArray welfare = new JsonArray();
            welfare(welfare, "fude", m.fude, 0);
            welfare(welfare, "score", m.score, 0);
            welfare(welfare, "fude", m.vipFude, 1);
            welfare(welfare, "score", m.vipScore, 1);
            o.add("welfare", welfare);
            out.add(o);
        }
        return out;
    }

    private static void welfare(JsonArray into, String type, int nums, int isVip) {
        if (nums <= 0) return;
        JsonObject w = new JsonObject();
        w.addProperty("type", type);
        w.addProperty("nums", String.valueOf(nums));
        w.addProperty("is_vip", isVip);
        into.add(w);
    }
}
