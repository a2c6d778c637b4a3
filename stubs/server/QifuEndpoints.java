/*
 * Stand-in for the app's prayer (wish) server, part of the stand-in server: the gods each user has invited to the
 * altar and the wishes made to them, in memory for the server's life. Replies are {"status":1,"msg":"","content":...};
 * a refused request answers its error status in "status".
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class QifuEndpoints {
    /** The god is already on the user's altar. */
    static final int GOD_ALREADY_INVITED = 21009;

    private static final AtomicLong USER_GOD_IDS = new AtomicLong();
    private static final AtomicLong WISH_IDS = new AtomicLong();
    /** User id, then god id, then the user god's id. */
    private static final Map<String, Map<Integer, Long>> ALTARS = new ConcurrentHashMap<>();

    /** User id, user god id and offering type of each slot that was ever filled. */
    private static final Set<String> FILLED_SLOTS = ConcurrentHashMap.newKeySet();

    private QifuEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/almanac/submit_wish.api", request -> {
            int godId = Integer.parseInt(request.param("godid", "0"));
            if (godId <= 0) throw new StandInServer.Failure(400, "godid is required");
            Map<Integer, Long> altar = ALTARS.computeIfAbsent(request.param("userid", ""), k -> new ConcurrentHashMap<>());
            if (altar.containsKey(godId)) return reply(GOD_ALREADY_INVITED, null);
            long userGodId = USER_GOD_IDS.incrementAndGet();
            altar.put(godId, userGodId);
            JsonObject content = new JsonObject();
            content.addProperty("usergodid", userGodId);
            content.addProperty("wishid", request.param("content", "").isEmpty() ? 0 : WISH_IDS.incrementAndGet());
            return reply(1, content);
        });
        // an offering to a user god: is_update tells whether that god's slot for the type was filled before (a renewal)
        server.handle("/almanac/offering_expend.api", request -> {
            String userGodId = request.param("usergodid", "");
            if (userGodId.isEmpty() || request.param("offerid", "").isEmpty()) {
                throw new StandInServer.Failure(400, "usergodid and offerid are required");
            }
            String slot = request.param("userid", "") + "/" + userGodId + "/" + request.param("type", "0");
            JsonObject content = new JsonObject();
            content.addProperty("is_update", !FILLED_SLOTS.add(slot));
            return reply(1, content);
        });
    }

    static String reply(int status, JsonObject content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", "");
        if (content != null) reply.add("content", content);
        return reply.toString();
    }
}
