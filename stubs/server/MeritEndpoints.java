/*
 * Stand-in for the app's merit (fude) ranking server, part of the stand-in server: each offering that the prayer
 * server accepts (QifuEndpoints' offering_expend.api) earns its user one merit before that god on that day; the
 * rankings are computed from those records, in memory for the server's life. Replies are {"code":1,"msg":"","data":...}.
 * The server knows no god's faction, so the worship ranking (rank/lifo) lists every god that has merit.
 * A user's merit ledger (/v3/user/fude, a page of the records, newest first) and total (/api/v1/user/fude/total) are
 * read from the same records.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class MeritEndpoints {

    /** One offering's merit: who, before which god, on which day. */
    private record Merit(String userId, int godId, LocalDate day, long createdAt) {
    }

    private static final List<Merit> MERITS = new ArrayList<>();

    private MeritEndpoints() {
    }

    /** Records the merit of an offering that user {@code userId} made to god {@code godId} today. */
    static void credit(String userId, int godId) {
        if (userId.isEmpty()) return;
        synchronized (MERITS) {
            MERITS.add(new Merit(userId, godId, LocalDate.now(), System.currentTimeMillis() / 1000));
        }
    }

    /** The merit user {@code userId} has earned before god {@code godId}. */
    static int meritOf(String userId, int godId) {
        return (int) snapshot().stream().filter(m -> m.userId().equals(userId) && m.godId() == godId).count();
    }

    public static void install(StandInServer server) {
        server.handle("/v3/user/fude", r -> {
            String userId = r.param("user_id", "");
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int perPage = Math.max(1, Integer.parseInt(r.param("per_page", "15")));
            List<Merit> mine = new ArrayList<>();
            for (Merit m : snapshot()) if (m.userId.equals(userId)) mine.add(0, m);
            JsonArray items = new JsonArray();
            int running = mine.size();
            for (int i = 0; i < mine.size(); i++, running--) {
                if (i < (page - 1) * perPage || i >= page * perPage) continue;
                JsonObject item = new JsonObject();
                item.addProperty("action", "add");
                item.addProperty("content", "供奉神明 " + mine.get(i).godId);
                item.addProperty("nums", "1");
                item.addProperty("before", String.valueOf(running - 1));
                item.addProperty("current", String.valueOf(running));
                item.addProperty("user_id", userId);
                item.addProperty("created_at", String.valueOf(mine.get(i).createdAt));
                items.add(item);
            }
            JsonObject ledger = new JsonObject();
            ledger.addProperty("has_more", page * perPage < mine.size());
            ledger.add("items", items);
            ledger.addProperty("total_count", String.valueOf(mine.size()));
            return ledger.toString();
        });
        server.handle("/api/v1/user/fude/total", r -> {
            String userId = r.param("user_id", "");
            JsonObject data = new JsonObject();
            data.addProperty("fude", String.valueOf(snapshot().stream().filter(m -> m.userId.equals(userId)).count()));
            data.addProperty("user_id", userId);
            return StandInServer.envelope(1, "", data).toString();
        });
        server.handle("/api/v1/rank/day", r -> userRank(r, m -> m.day.equals(LocalDate.now())));
        server.handle("/api/v1/rank/total", r -> userRank(r, m -> true));
        server.handle("/api/v1/rank/god/day", r -> {
            int godId = Integer.parseInt(r.param("god_id", "0"));
            return userRank(r, m -> m.godId == godId && m.day.equals(LocalDate.now()));
        });
        server.handle("/api/v1/rank/god/total", r -> {
            int godId = Integer.parseInt(r.param("god_id", "0"));
            return userRank(r, m -> m.godId == godId);
        });
        // each god with merit: its total, how many users gave it, and its first user_numbers users by merit
        server.handle("/api/v1/rank/lifo", r -> {
            int users = Integer.parseInt(r.param("user_numbers", "3"));
            Map<Integer, Map<String, Integer>> byGod = new HashMap<>();
            for (Merit m : snapshot()) byGod.computeIfAbsent(m.godId, k -> new HashMap<>()).merge(m.userId, 1, Integer::sum);
            JsonArray gods = new JsonArray();
            byGod.entrySet().stream()
                    .sorted((a, b) -> Integer.compare(sum(b.getValue()), sum(a.getValue())))
                    .forEach(e -> {
                        JsonObject god = new JsonObject();
                        god.addProperty("god_id", e.getKey());
                        god.addProperty("god_fude", sum(e.getValue()));
                        god.addProperty("join_nums", e.getValue().size());
                        JsonArray rank = new JsonArray();
                        ranked(e.getValue()).stream().limit(users).forEach(u -> rank.add(person(u.getKey(), u.getValue())));
                        god.add("rank", rank);
                        gods.add(god);
                    });
            return StandInServer.envelope(1, "", gods).toString();
        });
    }

    /** The users ranked by their merit among the records that {@code filter} keeps: the first {@code number}, and the asking user's place and merit. */
    private static String userRank(StandInServer.Request r, Predicate<Merit> filter) {
        String userId = r.param("user_id", "0");
        int number = Integer.parseInt(r.param("number", "100"));
        Map<String, Integer> byUser = new HashMap<>();
        for (Merit m : snapshot()) if (filter.test(m)) byUser.merge(m.userId, 1, Integer::sum);
        List<Map.Entry<String, Integer>> ranked = ranked(byUser);
        JsonArray rank = new JsonArray();
        ranked.stream().limit(number).forEach(u -> rank.add(person(u.getKey(), u.getValue())));
        JsonObject mine = new JsonObject();
        int place = 0;
        for (int i = 0; i < ranked.size(); i++) if (ranked.get(i).getKey().equals(userId)) place = i + 1;
        mine.addProperty("ranking", place);
        mine.addProperty("fude", byUser.getOrDefault(userId, 0));
        JsonObject data = new JsonObject();
        data.add("rank", rank);
        data.add("user_rank", mine);
        return StandInServer.envelope(1, "", data).toString();
    }

    private static List<Merit> snapshot() {
        synchronized (MERITS) {
            return new ArrayList<>(MERITS);
        }
    }

    private static List<Map.Entry<String, Integer>> ranked(Map<String, Integer> byUser) {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(byUser.entrySet());
        list.sort((a, b) -> b.getValue() != a.getValue().intValue() ? Integer.compare(b.getValue(), a.getValue()) : a.getKey().compareTo(b.getKey()));
        return list;
    }

    private static int sum(Map<String, Integer> byUser) {
        return byUser.values().stream().mapToInt(Integer::intValue).sum();
    }

    private static JsonObject person(String userId, int fude) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", userId.matches("\\d+") ? Long.parseLong(userId) : 0L);
        p.addProperty("nickname", userId);
        p.addProperty("avatar", "");
        p.addProperty("fude", fude);
        return p;
    }
}
