/*
 * Stand-in for the app's content-block service (/cesuan-ad): the operations content that pages (page_id) and modal
 * pop-ups (channel and timing) show. At its start it holds the operator's blocks of each page the app asks for, read
 * from the data file ad-pages.json beside it (each item a placeholder picture where it names none); it keeps what is
 * posted to it after those (a PUT replaces a page's blocks) and answers each GET from that: the blocks of the page,
 * narrowed to the sections asked for, or the modal items of the channel and timing (none until posted).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdEndpoints {
    private static final Map<String, JsonArray> PAGES = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> MODALS = new ConcurrentHashMap<>();
    /** The operator's blocks by page, read at the start (run from the project's folder, as the build runs). */
    private static final String DATA = "stubs/server/ad-pages.json";
    /** The placeholder pictures' grounds, one after another along a block's items. */
    private static final int[] GROUNDS = {0xC62828, 0x1565C0, 0x2E7D32, 0xEF6C00, 0x6A1B9A, 0x00838F};

    private AdEndpoints() {
    }

    public static void install(StandInServer server) throws IOException {
        JsonObject pages = JsonParser.parseString(Files.readString(Paths.get(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            JsonArray blocks = page.getValue().getAsJsonArray();
            for (JsonElement block : blocks) pictures(block.getAsJsonObject());
            PAGES.put(page.getKey(), blocks);
        }
        server.handle("/cesuan-ad/ad", request -> {
            String pageId = request.param("page_id", "");
            if (pageId.isEmpty()) throw new StandInServer.Failure(400, "page_id is required");
            if ("PUT".equals(request.method)) PAGES.put(pageId, new JsonArray());
            JsonArray blocks = PAGES.computeIfAbsent(pageId, k -> new JsonArray());
            if ("POST".equals(request.method) || "PUT".equals(request.method)) add(blocks, request.body);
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

    /** Gives each item of the block that names no picture a plain one: its size (dp) halved, else 96 x 96. */
    private static void pictures(JsonObject block) throws IOException {
        JsonElement items = block.get("adList");
        if (items == null) return;
        int i = 0;
        for (JsonElement element : items.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            int ground = GROUNDS[i++ % GROUNDS.length];
            if (item.has("img")) continue;
            int width = item.has("width") ? item.get("width").getAsInt() / 2 : 96;
            int height = item.has("height") ? item.get("height").getAsInt() / 2 : 96;
            item.addProperty("img", StandInServer.picture("", ground, Math.max(width, 8), Math.max(height, 8)));
        }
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
