/*
 * Stand-in for the prayer server's altar requests (the prayer hub's incense and wish), part of the stand-in server:
 * each user may offer incense once a day (the next offering opens at the next midnight) and keeps one open wish at a
 * time until it is fulfilled, in memory for the server's life. Replies are {"data":{"result":{...}}}.
 */
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AltarEndpoints {
    /** User id, then the time (seconds) of the user's last incense. */
    private static final Map<String, Long> INCENSE = new ConcurrentHashMap<>();
    /** User id, then the user's open wish (wish_id, content, created_at). */
    private static final Map<String, JsonObject> OPEN_WISHES = new ConcurrentHashMap<>();
    private static final AtomicLong WISH_IDS = new AtomicLong();

    private AltarEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/almanac/shangxiang_state.api", request -> incense(request.param("userid", "")));
        server.handle("/almanac/shangxiang.api", request -> {
            String user = request.param("userid", "");
            long now = System.currentTimeMillis() / 1000;
            Long last = INCENSE.get(user);
            if (last == null || last < startOfDay(now, 0)) INCENSE.put(user, now);
            return incense(user);
        });
        server.handle("/almanac/xuyuan_current.api", request -> {
            JsonObject wish = OPEN_WISHES.get(request.param("userid", ""));
            return result(wish == null ? new JsonObject() : wish);
        });
        server.handle("/almanac/xuyuan_add.api", request -> {
            String user = request.param("userid", "");
            String content = request.param("content", "").trim();
            if (content.isEmpty()) throw new StandInServer.Failure(400, "content is required");
            if (OPEN_WISHES.containsKey(user)) throw new StandInServer.Failure(409, "a wish is still open");
            JsonObject wish = new JsonObject();
            wish.addProperty("wish_id", String.valueOf(WISH_IDS.incrementAndGet()));
            wish.addProperty("content", content);
            wish.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            OPEN_WISHES.put(user, wish);
            return result(wish);
        });
        server.handle("/almanac/xuyuan_return.api", request -> {
            String user = request.param("userid", "");
            JsonObject wish = OPEN_WISHES.get(user);
            if (wish == null || !wish.get("wish_id").getAsString().equals(request.param("wish_id", ""))) {
                throw new StandInServer.Failure(404, "no such open wish");
            }
            OPEN_WISHES.remove(user);
            return result(new JsonObject());
        });
    }

    /** The user's incense state: now_time while today's incense is offered, with the next midnight as next_time. */
    private static String incense(String user) {
        JsonObject state = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        Long last = INCENSE.get(user);
        if (last != null && last >= startOfDay(now, 0)) {
            state.addProperty("now_time", String.valueOf(last));
            state.addProperty("next_time", String.valueOf(startOfDay(now, 1)));
        }
        return result(state);
    }

    /** The start (seconds) of the day {@code days} after the one holding {@code seconds}, in this machine's zone. */
    private static long startOfDay(long seconds, int days) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = java.time.Instant.ofEpochSecond(seconds).atZone(zone).toLocalDate().plusDays(days);
        return day.atStartOfDay(zone).toEpochSecond();
    }

    private static String result(JsonObject result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }
}
