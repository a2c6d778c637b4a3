/*
 * Stand-in for the app's prayer (wish) server, part of the stand-in server: the gods each user has invited to the
 * altar, the wishes made to them and the offerings standing before them, in memory for the server's life. Replies are {"status":1,"msg":"","content":...};
 * a refused request answers its error status in "status".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class QifuEndpoints {
    /** The god is already on the user's altar. */
    static final int GOD_ALREADY_INVITED = 21009;

    private static final AtomicLong USER_GOD_IDS = new AtomicLong();
    private static final AtomicLong WISH_IDS = new AtomicLong();
    /** User id, then god id, then the user god's id. */
    private static final Map<String, Map<Integer, Long>> ALTARS = new ConcurrentHashMap<>();

    /** "user id/user god id", then offering type, then the last offering made in that slot (offerid, type, create_time). */
    private static final Map<String, Map<Integer, JsonObject>> SLOTS = new ConcurrentHashMap<>();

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
            int type = Integer.parseInt(request.param("type", "0"));
            JsonObject offer = new JsonObject();
            offer.addProperty("offerid", Integer.parseInt(request.param("offerid", "0")));
            offer.addProperty("type", type);
            offer.addProperty("create_time", System.currentTimeMillis() / 1000);
            Map<Integer, JsonObject> slots = SLOTS.computeIfAbsent(request.param("userid", "") + "/" + userGodId, k -> new ConcurrentHashMap<>());
            JsonObject content = new JsonObject();
            content.addProperty("is_update", slots.put(type, offer) != null);
            return reply(1, content);
        });
        // the user's gods on the altar, each with the offerings standing before it
        server.handle("/almanac/get_godlist.api", request -> {
            String userId = request.param("userid", "");
            JsonArray gods = new JsonArray();
            ALTARS.getOrDefault(userId, Map.of()).forEach((godId, userGodId) -> {
                JsonObject god = new JsonObject();
                god.addProperty("id", userGodId);
                god.addProperty("godid", godId);
                JsonArray offering = new JsonArray();
                SLOTS.getOrDefault(userId + "/" + userGodId, Map.of()).values().forEach(offering::add);
                god.add("offering", offering);
                gods.add(god);
            });
            return reply(1, gods);
        });
    }

    static String reply(int status, JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", "");
        if (content != null) reply.add("content", content);
        return reply.toString();
    }
}
