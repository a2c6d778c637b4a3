/*
 * Stand-in for the charm server's signature request, part of the stand-in server: the signature a user puts on a
 * copy of a charm (label_save.api) is kept in memory for the server's life when it has a name of at most four
 * characters and a birth time; the reply is {"code":1}, or {"code":0,"msg":...} saying what is wrong.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LingFuEndpoints {
    /** User id and copy id, then the signature. */
    private static final Map<String, JsonObject> LABELS = new ConcurrentHashMap<>();

    private LingFuEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/lingfu/label_save.api", request -> {
            String name = request.param("name", "").trim();
            String time = request.param("time", "").trim();
            JsonObject reply = new JsonObject();
            if (name.isEmpty() || time.isEmpty() || name.codePointCount(0, name.length()) > 4) {
                reply.addProperty("code", 0);
                reply.addProperty("msg", name.isEmpty() || time.isEmpty() ? "name and time are required" : "the name is longer than four characters");
                return reply.toString();
            }
            JsonObject label = new JsonObject();
            for (String key : new String[]{"name", "time", "addr", "wish", "next_name", "next_time"}) {
                label.addProperty(key, request.param(key, ""));
            }
            LABELS.put(request.param("userid", "") + "/" + request.param("fu_id", ""), label);
            reply.addProperty("code", 1);
            return reply.toString();
        });
    }
}
