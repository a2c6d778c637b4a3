/*
 * Stand-in for the app's content-block service (/cesuan-ad): the operations content that pages (page_id) and modal
 * pop-ups (channel and timing) show. It keeps what was posted to it and answers each GET from that: the blocks of the
 * page, narrowed to the sections asked for, or the modal items of the channel and timing. Nothing posted, nothing shown.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdEndpoints {
    private static final Map<String, JsonArray> PAGES = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> MODALS = new ConcurrentHashMap<>();

    private AdEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/cesuan-ad/ad", request -> {
            String pageId = request.param("page_id", "");
            if (pageId.isEmpty()) throw new StandInServer.Failure(400, "page_id is required");
            JsonArray blocks = PAGES.computeIfAbsent(pageId, k -> new JsonArray());
            if ("POST".equals(request.method)) add(blocks, request.body);
            JsonArray answer = new JsonArray();
            String sections = request.param("sections", "");
            JsonArray wanted = sections.isEmpty() ? null : JsonParser.parseString(sections).getAsJsonArray();
            synchronized (blocks) {
                for (JsonElement block : blocks) {
                    JsonElement section = block.getAsJsonObject().get("section");
                    if (wanted == null || (section != null && wanted.contains(section))) answer.add(block);
                }
            }
            return ok(answer);
        });
        server.handle("/cesuan-ad/modal", request -> {
            String timing = request.param("timing", "");
            if (timing.isEmpty()) throw new StandInServer.Failure(400, "timing is required");
            String key = request.param("channel", "") + "|" + timing;
            JsonArray items = MODALS.computeIfAbsent(key, k -> new JsonArray());
            if ("POST".equals(request.method)) add(items, request.body);
            JsonObject data = new JsonObject();
            data.addProperty("timing", timing);
            synchronized (items) {
                data.add("list", items.deepCopy());
            }
            return ok(data);
        });
    }

    private static void add(JsonArray into, String body) {
        JsonElement posted = JsonParser.parseString(body);
        synchronized (into) {
            if (posted.isJsonArray()) into.addAll(posted.getAsJsonArray());
            else into.add(posted);
        }
    }

    private static String ok(JsonElement data) {
        return StandInServer.envelope(200, "ok", data).toString();
    }
}
