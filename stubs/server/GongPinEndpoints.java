/*
 * Stand-in for the prayer server's altar offerings (供品) of the prayer hub, part of the stand-in server: each user
 * sets one charm and one lamp on the altar (gongpin_set.api), each standing until the time it lapses; gongpin_get.api
 * lists those still in force. In memory for the server's life. Replies are {"data":{"fu":{...},"lamp":{...}}}.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GongPinEndpoints {
    /** User id and kind ("fu" or "lamp"), then the offering set. */
    private static final Map<String, JsonObject> OFFERINGS = new ConcurrentHashMap<>();

    private GongPinEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/almanac/gongpin_get.api", request -> offerings(request.param("userid", "")));
        server.handle("/almanac/gongpin_set.api", request -> {
            String user = request.param("userid", "");
            String kind = request.param("kind", "");
            if (!kind.equals("fu") && !kind.equals("lamp")) throw new StandInServer.Failure(400, "kind is fu or lamp");
            long until;
            try {
                until = Long.parseLong(request.param("invalid_time", ""));
            } catch (NumberFormatException e) {
                throw new StandInServer.Failure(400, "invalid_time is a time in milliseconds");
            }
            if (until <= System.currentTimeMillis()) throw new StandInServer.Failure(409, "the offering has lapsed");
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", request.param("goods_id", ""));
            item.addProperty("order_id", request.param("order_id", ""));
            item.addProperty("name", request.param("name", ""));
            item.addProperty("image", request.param("image", ""));
            item.addProperty("invalid_time", until);
            OFFERINGS.put(user + "/" + kind, item);
            return offerings(user);
        });
    }

    /** The user's offerings still in force. */
    private static String offerings(String user) {
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"fu", "lamp"}) {
            JsonObject item = OFFERINGS.get(user + "/" + kind);
            if (item != null && item.get("invalid_time").getAsLong() > System.currentTimeMillis()) data.add(kind, item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }
}
